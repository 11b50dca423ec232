/*
 * Where Merger places newly introduced Tseitin variables in a prefix.
 */
package at.jku.fmv.qbf.nnf.transform.prenex;

public enum TseitinPosition {
	FRONT, MIDDLE, BACK;
}
