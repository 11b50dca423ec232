/*
 * The two connectives a formula node can join its operands with.
 */
package at.jku.fmv.qbf.nnf.formula;

public enum CType {

	AND, OR;
}
