/*
 * Common view of quantified and Tseitin variables: an integer name and a quantifier kind.
 */
package at.jku.fmv.qbf.nnf.formula;

public interface IVar {

	public int getName();

	public QType getQType();
}
