/*
 * Quantifier kinds; convert maps a or e to a kind and swaps the kinds when pol is false.
 */
package at.jku.fmv.qbf.nnf.formula;

public enum QType {

	FORALL, EXISTS;

	public static QType convert(char type, boolean pol) {
		assert (type == 'a' || type == 'e') : "unknown qtype " + type;
		if (pol) {
			if (type == 'a')
				return FORALL;
			return EXISTS;
		} else {
			if (type == 'a')
				return EXISTS;
			return FORALL;
		}
	}
}
