package at.jku.fmv.qbf.nnf.transform.prenex;

import at.jku.fmv.qbf.nnf.formula.Formula;
import at.jku.fmv.qbf.nnf.formula.Quantifiers;

/**
 * Strategy for combining quantifier prefixes during prenexing and for placing Tseitin variables.
 */
public interface IQMerger {

	/**
	 * Merge the prefixes l and r of two sibling subformulas of the formula whose prefix is parent.
	 * Return the merged one as result for further merging and continuing chain of prenex operations
	 */
	public abstract Quantifiers merge(Quantifiers parent, Quantifiers l, Quantifiers r);
	
	/**
	 * Adds f's Tseitin variable to f's own prefix.
	 */
	public abstract void addTseitin(Formula f);

	public abstract Quantifiers addPrenex(Formula f, Quantifiers other);

	public abstract void setTseitinPosition(TseitinPosition tp);

	public void addTseitinAtBack(Quantifiers q);

}
