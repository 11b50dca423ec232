package at.jku.fmv.qbf.nnf.transform.prenex;

import at.jku.fmv.qbf.nnf.formula.Formula;
import at.jku.fmv.qbf.nnf.formula.Quantifiers;

/**
 * Strategy for combining quantifier prefixes during prenexing and for placing Tseitin variables.
 */
public interface IQMerger {

	/**
	 * Merge two Quantifiers, the left and the right one into the other one.
	 * Return the other one as result for further merging and continuing chain of prenex operations
	 */
	public abstract Quantifiers merge(Quantifiers left, Quantifiers right, Quantifiers other);
	
	/**
	 * Adds f's Tseitin variable to f's own prefix.
	 */
	public abstract void addTseitin(Formula f);

	public abstract Quantifiers addPrenex(Formula f, Quantifiers other);

	public abstract void setTseitinPosition(TseitinPosition tp);

}
