package at.jku.fmv.qbf.nnf.transform.prenex;

import at.jku.fmv.qbf.nnf.formula.Formula;
import at.jku.fmv.qbf.nnf.formula.IVar;
import at.jku.fmv.qbf.nnf.formula.QBlock;
import at.jku.fmv.qbf.nnf.formula.QType;
import at.jku.fmv.qbf.nnf.formula.Quantifiers;
import at.jku.fmv.qbf.nnf.formula.TseitinVar;

import java.util.List;

/**
 * Base for prefix merge strategies. It also tracks where new Tseitin variables are placed.
 */
public abstract class Merger implements IQMerger {

	private TseitinPosition tp = TseitinPosition.FRONT;

	/**
	 * Gathers BACK Tseitin variables across all calls on this merger. Only addTseitinAtBack puts
	 * it into a prefix.
	 */
	private QBlock last = new QBlock(QType.EXISTS);

	/**
	 * Sets the position of the newly introduced Tseitin Variables.
	 * 
	 * @see TseitinPosition
	 */
	@Override
	public void setTseitinPosition(TseitinPosition tp) {
		this.tp = tp;
	}

	/**
	 * Provides the merge algorithm for two Quantifiers with identical number of
	 * Quantifier Blocks.
	 * 
	 * Preconditions:
	 * <br>
	 * The count of the QuantifierBlocks are identical.
	 * 
	 * @param l left side quantifier
	 * @param r right side quantifier
	 * @param preferedType In case of different types of the first Quantifier Blocks the prefered type will be used.
	 */
	protected Quantifiers mergeEqualSize(final Quantifiers l, final Quantifiers r, final QType preferedType) {
		assert (l.getQuantifierBlocks().size() == r.getQuantifierBlocks().size()) : "assertion failed: different size";

		final List<QBlock> qll = l.getQuantifierBlocks();
		final List<QBlock> qlr = r.getQuantifierBlocks();

		// The sizes are equal, so both prefixes are empty here.
		if (qll.size() == 0) {
			return r;
		} else if (qlr.size() == 0) {
			return l;
		}

		// With the same leading type, blocks pair up by level, e.g. [E a, A b] and [E c, A d] give
		// [E a c, A b d]. l is mutated and returned.
		if (qll.get(0).getQType() == qlr.get(0).getQType()) {
			//general case
			for (int i = 0; i < qll.size(); i++) {
				final QBlock qbr = qlr.get(i);
				final QBlock qbl = qll.get(i);
				for (IVar v : qbr.getVars()) {
					qbl.add(v);
				}
			}
			return l;

		} else {
			// With different leading types, the prefix that starts with the non-preferred type
			// stays outer. Each block of the other prefix is merged one level inward, its last
			// block becoming the new innermost one.
			if (preferedType != qll.get(0).getQType()) {
				for (int i = 1; i < qll.size(); i++) {
					final QBlock qbr = qlr.get(i - 1);
					final QBlock qbl = qll.get(i);
					for (IVar v : qbr.getVars()) {
						qbl.add(v);
					}
				}
				l.addQuantBlock(qlr.get(qlr.size() - 1));
				return l;
			} else {
				for (int i = 1; i < qlr.size(); i++) {
					final QBlock qbr = qlr.get(i);
					final QBlock qbl = qll.get(i - 1);
					for (IVar v : qbl.getVars()) {
						qbr.add(v);
					}
				}
				r.addQuantBlock(qll.get(qll.size() - 1));
				return r;
			}

		}

	}

	/**
	 * Merges the non-empty prefixes l and r with mergeEqualSize after padding them with empty
	 * blocks. outer aligns them at their outermost own blocks (see own); if these differ in type,
	 * the prefix leading with yielding starts one level further in. Otherwise they are aligned at
	 * their innermost own blocks; if these differ in type, the prefix ending with yielding ends one
	 * level further out. An empty prefix yields the other one.
	 */
	protected Quantifiers mergeAligned(Quantifiers parent, Quantifiers l, Quantifiers r, boolean outer, QType yielding) {
		Quantifiers m;
		if (l.size() == 0 || r.size() == 0) {
			m = l.size() == 0 ? r : l;
		} else {
			QType tl = ownType(l, outer), tr = ownType(r, outer);
			int shift = tl == tr ? 0 : (tl == yielding) == outer ? 1 : -1;
			int d = own(r, outer) + shift - own(l, outer);
			pad(l, Math.max(d, 0), 0);
			pad(r, Math.max(-d, 0), 0);
			int n = Math.max(l.size(), r.size());
			m = mergeEqualSize(pad(l, 0, n), pad(r, 0, n), yielding);
		}
		m.setFormula(parent.getFormula());
		return m;
	}

	protected static QType first(Quantifiers q) {
		return q.getQuantifierBlocks().get(0).getQType();
	}

	/**
	 * The index of q's first (outer) or last own block: the first or last one that holds a
	 * variable of the input, so that blocks of Tseitin variables only are skipped and every
	 * TseitinPosition arranges the input's blocks alike. That of q's first or last block if none
	 * does.
	 */
	protected static int own(Quantifiers q, boolean outer) {
		List<QBlock> ql = q.getQuantifierBlocks();
		for (int k = 0; k < ql.size(); k++) {
			int i = outer ? k : ql.size() - 1 - k;
			for (IVar v : ql.get(i).getVars()) {
				if (!(v instanceof TseitinVar)) {
					return i;
				}
			}
		}
		return outer ? 0 : ql.size() - 1;
	}

	protected static QType ownType(Quantifiers q, boolean outer) {
		return q.getQuantifierBlocks().get(own(q, outer)).getQType();
	}

	protected static int ownSize(Quantifiers q) {
		return own(q, false) - own(q, true) + 1;
	}

	protected static QType last(Quantifiers q) {
		return q.getQuantifierBlocks().get(q.size() - 1).getQType();
	}

	/**
	 * Puts front empty blocks before the first block of q and empty blocks after its last one
	 * until q has size blocks, all types alternating.
	 */
	private static Quantifiers pad(Quantifiers q, int front, int size) {
		for (int i = 0; i < front; i++) {
			q.getQuantifierBlocks().add(0, emptyBlock(first(q) == QType.EXISTS ? QType.FORALL : QType.EXISTS, q));
		}
		while (q.size() < size) {
			q.addQuantBlock(emptyBlock(last(q) == QType.EXISTS ? QType.FORALL : QType.EXISTS, q));
		}
		return q;
	}

	private static QBlock emptyBlock(QType type, Quantifiers q) {
		final QBlock qb = new QBlock(type);
		qb.setQuantifiers(q);
		return qb;
	}

	/**
	 * Derived classes are able to override this method to provide the desired
	 * functionality for merging prenex.
	 */
	@Override
	public abstract Quantifiers merge(Quantifiers parent, Quantifiers l, Quantifiers r);

	/**
	 * Sets f as the formula of q. If f has no Quantifier Blocks, q becomes the
	 * prefix of f; otherwise the blocks of q are appended to the prefix of f.
	 * The Tseitin Variable of f is added according to the TseitinPosition; for
	 * BACK it is collected in the virtual Block.
	 */
	@Override
	public Quantifiers addPrenex(Formula f, Quantifiers q) {

		q.setFormula(f);
		Quantifiers p;
		// If f already has a prefix, the Tseitin variable goes into it before q's blocks are
		// appended. So MIDDLE places it between f's blocks and q's.
		if (f.getQuantifiers().size() != 0) {
			p = f.getQuantifiers();

		} else {
			p = q;
		}

		switch (tp) {
		case FRONT:
			addTVAtFront(f.getTseitinVar(), p);
			break;
		case MIDDLE:
			addTVAtMiddle(f.getTseitinVar(), p);
			break;
		case BACK:
			addTVAtBack(f.getTseitinVar());
			break;
		default:
			break;
		}

		if (f.getQuantifiers().size() == 0) {
			f.setQuantifier(p);
			return p;
		}

		if (q.size() == 0) {
			return f.getQuantifiers();
		}

		final List<QBlock> ql = q.getQuantifierBlocks();
		final List<QBlock> qf = f.getQuantifiers().getQuantifierBlocks();

		// Adjacent blocks of the same type are fused so the prefix keeps alternating. q's first
		// block object itself is not kept.
		if (qf.get(qf.size() - 1).getQType() == ql.get(0).getQType()) {
			for (IVar v : ql.get(0).getVars()) {
				qf.get(qf.size() - 1).add(v);
			}
			for (int i = 1; i < ql.size(); i++) {
				qf.add(ql.get(i));
			}
		} else {
			for (QBlock qb : ql) {
				f.getQuantifiers().addQuantBlock(qb);
			}
		}
		return f.getQuantifiers();
	}

	/**
	 * Appends the collected Tseitin Variables to the end of q if the
	 * TseitinPosition is BACK.
	 */
	@Override
	public void addTseitinAtBack(Quantifiers q) {
		if (tp != TseitinPosition.BACK)
			return;

		final List<QBlock> ql = q.getQuantifierBlocks();
		// An empty prefix takes the collected block itself.
		if (ql.size() == 0) {
			q.addQuantBlock(last);
			return;
		} else {
			// A trailing existential block absorbs the collected variables instead of getting a
			// second existential block after it.
			if (ql.get(ql.size() - 1).getQType() == QType.EXISTS) {
				ql.get(ql.size() - 1).setQuantifiers(q);
				for (IVar v : last.getVars()) {
					ql.get(ql.size() - 1).add(v);
				}
			} else {
				q.addQuantBlock(last);
			}
			return;
		}
	}

	private void addTVAtBack(final TseitinVar tseitinVar) {
		// isInPrefix ensures a Tseitin variable enters at most one prefix, whichever position is
		// used.
		if (!tseitinVar.isInPrefix()) {
			last.add(tseitinVar);
		}
		tseitinVar.setInPrefix();
	}

	private void addTVAtFront(final TseitinVar tseitinVar, final Quantifiers q) {
		final List<QBlock> ql = q.getQuantifierBlocks();
		if (tseitinVar.isInPrefix()) {
			return;
		}
		tseitinVar.setInPrefix();
		if (ql.size() == 0) {
			final QBlock qb = new QBlock(QType.EXISTS);
			qb.setQuantifiers(q);
			qb.add(tseitinVar);
			q.addQuantBlock(qb);
			return;
		} else if (ql.get(0).getQType() == QType.EXISTS) {
			ql.get(0).add(tseitinVar);
			return;
		} else {
			// The prefix starts universal, so a new existential block goes in front and the
			// Tseitin variable is outermost.
			final QBlock qb = new QBlock(QType.EXISTS);
			qb.setQuantifiers(q);
			qb.add(tseitinVar);
			q.getQuantifierBlocks().add(0, qb);
			return;

		}
	}

	private void addTVAtMiddle(final TseitinVar tseitinVar, final Quantifiers q) {
		final List<QBlock> ql = q.getQuantifierBlocks();
		if (tseitinVar.isInPrefix()) {
			return;
		}
		tseitinVar.setInPrefix();
		if (ql.size() == 0) {
			final QBlock qb = new QBlock(QType.EXISTS);
			qb.setQuantifiers(q);
			qb.add(tseitinVar);
			q.addQuantBlock(qb);
			return;
		} else if (ql.get(ql.size() - 1).getQType() == QType.EXISTS) {
			ql.get(ql.size() - 1).add(tseitinVar);
			return;
		} else {
			// The prefix ends universal, so a new existential block is appended and the Tseitin
			// variable is innermost.
			final QBlock qb = new QBlock(QType.EXISTS);
			qb.setQuantifiers(q);
			qb.add(tseitinVar);
			q.addQuantBlock(qb);
			return;

		}
	}

	@Override
	public void addTseitin(Formula f) {
		switch (tp) {
		case FRONT:
			addTVAtFront(f.getTseitinVar(), f.getQuantifiers());
			break;
		case MIDDLE:
			addTVAtMiddle(f.getTseitinVar(), f.getQuantifiers());
			break;
		case BACK:
			addTVAtBack(f.getTseitinVar());
			break;

		default:
			break;
		}
	}

}
