package at.jku.fmv.qbf.nnf.transform.prenex;

import at.jku.fmv.qbf.nnf.formula.QType;
import at.jku.fmv.qbf.nnf.formula.Quantifiers;

/**
 * Strategy euad: existential quantifiers up, universal ones down. Prefixes that both start
 * universal are aligned at their innermost blocks, all others at their outermost blocks, a
 * universal start yielding to an existential one.
 */
public class EUADMerger extends Merger {

	@Override
	public Quantifiers merge(Quantifiers parent, Quantifiers l, Quantifiers r) {
		boolean bothUniversal = l.size() != 0 && r.size() != 0 && first(l) == QType.FORALL && first(r) == QType.FORALL;
		return mergeAligned(parent, l, r, !bothUniversal, bothUniversal ? QType.EXISTS : QType.FORALL);
	}
}
