package at.jku.fmv.qbf.nnf.formula;

/**
 * Counts literals and child edges below f; the root itself is not counted. A root with two
 * literals and one child holding three literals gives 6.
 */
public class FormulaStatistics {

	/**
	 * return the size (number of nodes) of the formulatree f
	 */
	public static int countNodes(Formula f) {
		int size = f.getNegLits().size() + f.getPosLits().size() + f.getSubformulas().size();
		for (Formula s : f.getSubformulas()) {
			size += countNodes(s);
		}
		return size;
	}
}
