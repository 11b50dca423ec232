package at.jku.fmv.qbf.nnf.transform.prenex;

import at.jku.fmv.qbf.nnf.formula.QType;
import at.jku.fmv.qbf.nnf.formula.Quantifiers;

/**
 * Strategy up: quantifiers as far out as possible, the prefixes aligned at their outermost
 * own blocks. If these differ in type, the one with fewer own levels starts one level further in.
 */
public class UpMerger extends Merger {

	@Override
	public Quantifiers merge(Quantifiers parent, Quantifiers l, Quantifiers r) {
		if (l.size() == 0 || r.size() == 0 || ownSize(l) == ownSize(r)) {
			return mergeAligned(parent, l, r, true, QType.FORALL);
		}
		return mergeAligned(parent, l, r, true, ownType(ownSize(l) < ownSize(r) ? l : r, true));
	}
}
