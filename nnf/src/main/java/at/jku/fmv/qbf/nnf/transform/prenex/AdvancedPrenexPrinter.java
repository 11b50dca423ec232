package at.jku.fmv.qbf.nnf.transform.prenex;

import at.jku.fmv.qbf.nnf.formula.Formula;
import at.jku.fmv.qbf.nnf.formula.IVar;
import at.jku.fmv.qbf.nnf.formula.QBlock;
import at.jku.fmv.qbf.nnf.formula.QType;
import at.jku.fmv.qbf.nnf.formula.Quantifiers;

import java.util.HashSet;

/**
 * Computes the prenex prefix of a labelled formula tree bottom-up with a merge strategy and prints
 * it as QDIMACS prefix lines, outermost block first.
 */
public class AdvancedPrenexPrinter {

	private IQMerger merger;
	private Formula root;

	public AdvancedPrenexPrinter(IQMerger merger, Formula root) {
		this.merger = merger;
		this.root = root;
	}

	/**
	 * Prints one line per block ("e 2 3 0", "a 4 0"); empty blocks are left out, so neighbouring
	 * blocks of one type share a line, and every variable is printed once.
	 */
	public void printPrefix() {
		Quantifiers q = prefix(root);
		merger.addTseitinAtBack(q);
		HashSet<Integer> printed = new HashSet<Integer>();
		QType type = null;
		StringBuilder line = null;
		for (QBlock b : q.getQuantifierBlocks()) {
			for (IVar v : b.getVars()) {
				if (!printed.add(v.getName()))
					continue;
				if (b.getQType() != type) {
					if (line != null)
						System.out.println(line.append("0"));
					type = b.getQType();
					line = new StringBuilder(type == QType.EXISTS ? "e " : "a ");
				}
				line.append(v.getName()).append(" ");
			}
		}
		if (line != null)
			System.out.println(line.append("0"));
	}

	/**
	 * The prefixes of the subformulas merged, then f's own blocks and Tseitin variable put in
	 * front of them.
	 */
	private Quantifiers prefix(Formula f) {
		Quantifiers q = null;
		for (Formula sf : f.getSubformulas()) {
			Quantifiers s = prefix(sf);
			q = q == null ? s : merger.merge(f.getQuantifiers(), q, s);
		}
		return merger.addPrenex(f, q == null ? new Quantifiers(f) : q);
	}
}
