package at.jku.fmv.qbf.nnf.transform.prenex;

import at.jku.fmv.qbf.nnf.formula.QType;
import at.jku.fmv.qbf.nnf.formula.Quantifiers;

/**
 * Strategy down: quantifiers as far in as possible, the prefixes aligned at their innermost
 * own blocks. If these differ in type, the one with fewer own levels ends one level further out.
 */
public class DownMerger extends Merger {

	@Override
	public Quantifiers merge(Quantifiers parent, Quantifiers l, Quantifiers r) {
		if (l.size() == 0 || r.size() == 0 || ownSize(l) == ownSize(r)) {
			return mergeAligned(parent, l, r, false, QType.EXISTS);
		}
		return mergeAligned(parent, l, r, false, ownType(ownSize(l) < ownSize(r) ? l : r, false));
	}
}
