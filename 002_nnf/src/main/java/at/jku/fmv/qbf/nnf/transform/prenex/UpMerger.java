package at.jku.fmv.qbf.nnf.transform.prenex;

import at.jku.fmv.qbf.nnf.formula.QType;
import at.jku.fmv.qbf.nnf.formula.Quantifiers;

/**
 * Strategy up: quantifiers as far out as possible, the prefixes aligned at their outermost
 * blocks. If these differ in type, the shorter prefix starts one level further in.
 */
public class UpMerger extends Merger {

	@Override
	public Quantifiers merge(Quantifiers parent, Quantifiers l, Quantifiers r) {
		if (l.size() == 0 || r.size() == 0 || l.size() == r.size()) {
			return mergeAligned(parent, l, r, true, QType.FORALL);
		}
		return mergeAligned(parent, l, r, true, first(l.size() < r.size() ? l : r));
	}
}
