package at.jku.fmv.qbf.nnf.transform.prenex;

import at.jku.fmv.qbf.nnf.formula.Formula;
import at.jku.fmv.qbf.nnf.formula.Quantifiers;

/**
 * Combines the prefixes of subformulas during prenexing. Tseitin variable placement is chosen with
 * setTseitinPosition.
 */
public interface IQMerger 
{
	public abstract Quantifiers merge(Quantifiers parent, Quantifiers l, Quantifiers r); 
	public abstract void addTseitin(Formula f);
	public abstract Quantifiers addPrenex(Formula f, Quantifiers q);
	public void setTseitinPosition(TseitinPosition tp);
	public void addTseitinAtBack(Quantifiers q);
}
