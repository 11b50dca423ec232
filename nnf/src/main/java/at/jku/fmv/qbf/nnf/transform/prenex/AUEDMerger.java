package at.jku.fmv.qbf.nnf.transform.prenex;

import at.jku.fmv.qbf.nnf.formula.QType;
import at.jku.fmv.qbf.nnf.formula.Quantifiers;

/**
 * Strategy aued: universal quantifiers up, existential ones down. Prefixes that both start
 * existential are aligned at their innermost own blocks (see Merger.own), all others at their
 * outermost ones, an existential start yielding to a universal one.
 */
public class AUEDMerger extends Merger {

	@Override
	public Quantifiers merge(Quantifiers parent, Quantifiers l, Quantifiers r) {
		boolean bothExistential = l.size() != 0 && r.size() != 0 && ownType(l, true) == QType.EXISTS && ownType(r, true) == QType.EXISTS;
		return mergeAligned(parent, l, r, !bothExistential, bothExistential ? QType.FORALL : QType.EXISTS);
	}
}
