package at.jku.fmv.qbf.nnf.transform.prenex;

import at.jku.fmv.qbf.nnf.formula.QType;
import at.jku.fmv.qbf.nnf.formula.Quantifiers;

/**
 * Strategy down: quantifiers as far in as possible, the prefixes aligned at their innermost
 * blocks. If these differ in type, the shorter prefix ends one level further out.
 */
public class DownMerger extends Merger {

	@Override
	public Quantifiers merge(Quantifiers parent, Quantifiers l, Quantifiers r) {
		if (l.size() == 0 || r.size() == 0 || l.size() == r.size()) {
			return mergeAligned(parent, l, r, false, QType.EXISTS);
		}
		return mergeAligned(parent, l, r, false, last(l.size() < r.size() ? l : r));
	}
}
