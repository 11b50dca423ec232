package at.jku.fmv.qbf.nnf.transform.prenex;

import at.jku.fmv.qbf.nnf.formula.QType;
import at.jku.fmv.qbf.nnf.formula.Quantifiers;

/**
 * Strategy euad: existential quantifiers up, universal ones down. Prefixes that both start
 * universal are aligned at their innermost own blocks (see Merger.own), all others at their
 * outermost ones, a universal start yielding to an existential one.
 */
public class EUADMerger extends Merger {

	@Override
	public Quantifiers merge(Quantifiers parent, Quantifiers l, Quantifiers r) {
		boolean bothUniversal = l.size() != 0 && r.size() != 0 && ownType(l, true) == QType.FORALL && ownType(r, true) == QType.FORALL;
		return mergeAligned(parent, l, r, !bothUniversal, bothUniversal ? QType.EXISTS : QType.FORALL);
	}
}
