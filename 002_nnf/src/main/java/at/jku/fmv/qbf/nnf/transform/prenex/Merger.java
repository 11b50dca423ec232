package at.jku.fmv.qbf.nnf.transform.prenex;

import at.jku.fmv.qbf.nnf.formula.Formula;
import at.jku.fmv.qbf.nnf.formula.IVar;
import at.jku.fmv.qbf.nnf.formula.QBlock;
import at.jku.fmv.qbf.nnf.formula.QType;
import at.jku.fmv.qbf.nnf.formula.Quantifiers;
import at.jku.fmv.qbf.nnf.formula.TseitinVar;

import java.util.List;

/**
 * Tseitin variables are placed at the FRONT unless setTseitinPosition changes it.
 */
public abstract class Merger implements IQMerger {
	private TseitinPosition tp = TseitinPosition.FRONT;

	@Override
	public void setTseitinPosition(TseitinPosition tp) {
		this.tp = tp;
	}

	/**
	 * merge two quantifications with the same number of quantblocks.
	 * The result is either l or r, the variables of the other one
	 * get added to the quantblocks at their corresponding position
	 * @param l
	 * @param r
	 * @param preferedType
	 * @return either l or r
	 */
	protected Quantifiers mergeEqualSize(Quantifiers l, Quantifiers r, QType preferedType) {
		// The block counts must be equal. This is checked only when assertions are enabled.
		assert(l.getQuantifierBlocks().size() == r.getQuantifierBlocks().size()) : "assertion failed: different size";
		List<QBlock> qll = l.getQuantifierBlocks();
		List<QBlock> qlr = r.getQuantifierBlocks();

		// An empty prefix simply yields the other one.
		if (qll.size() == 0) return r;
		if (qlr.size() == 0) return l;
		
		// With matching leading types, block i of r joins block i of l.
		if (qll.get(0).getQType() == qlr.get(0).getQType()) {
			for (int i = 0; i < qll.size(); i++) {
				// add every QBlock from the right into the corresponding of left
				QBlock qbr = qlr.get(i);
				QBlock qbl = qll.get(i);
				for (IVar v : qbr.getVars()) qbl.add(v);
			}			
			return l;
		} else if (preferedType != qll.get(0).getQType()) {
			// shift right block one to the back
			for (int i = 1; i < qll.size(); i++) {
				// l's leading type is not the preferred one, so l stays outermost and r's block
				// i-1 joins l's block i.
				QBlock qbr = qlr.get(i-1);
				QBlock qbl = qll.get(i);
				for (IVar v : qbr.getVars()) qbl.add(v);
			}
			return l;
		} else {
			// shift left block one to the back
			for (int i = 1; i < qlr.size(); i++) {
				// l's leading type is the preferred one, so r is kept and l's block i-1 joins r's
				// block i.
				QBlock qbr = qlr.get(i);
				QBlock qbl = qll.get(i-1);
				for (IVar v : qbl.getVars()) qbr.add(v);
			}
			return r;
		}
	}

	/**
	 * @see IQMerger#merge(Quantifiers, Quantifiers, Quantifiers)
	 */
	@Override
	abstract public Quantifiers merge(Quantifiers left, Quantifiers right, Quantifiers other);

	@Override
	public Quantifiers addPrenex(Formula f, Quantifiers q) {
		Quantifiers p;
		q.setFormula(f);
		if (f.getQuantifiers().size() != 0) {
			// f already has quantifiers
			p = f.getQuantifiers();
		} else {
			// f has no quantifiers yet
			p = q;
		}

		switch (tp) {
		case FRONT:
			addTVAtFront(f.getTseitinVar(), p);break;
		case MIDDLE:
			addTVAtBack(f.getTseitinVar(), p);break;
		case BACK:
			addTVAtBack(f.getTseitinVar(), q);break;
		}

		if (f.getQuantifiers().size() == 0) {
			// nothing to do
			f.setQuantifier(p);
			return p;
		} else {
			List<QBlock> ql = q.getQuantifierBlocks();
			List<QBlock> qf = f.getQuantifiers().getQuantifierBlocks();
			// if last block of child is of same quantifier type as the first of parent, merge, else just append all
			if (qf.get(qf.size()-1).getQType() == ql.get(0).getQType()) {
				for (IVar v : ql.get(0).getVars()) {
					qf.get(qf.size()-1).add(v);
				}
				for (int i=1; i < ql.size(); i++) {
					qf.add(ql.get(i));
				}
			} else {
				for (QBlock qb : ql) {
					f.getQuantifiers().addQuantBlock(qb);
				}
			}
			return f.getQuantifiers();
		}
	}

	/**
	 * A Tseitin variable enters a prefix at most once, even when it is shared. It goes into the
	 * outermost existential block, creating one if needed.
	 */
	private void addTVAtFront(TseitinVar tseitinVar, Quantifiers q) {
		List<QBlock> ql = q.getQuantifierBlocks();

		if (tseitinVar.isInPrefix())
			return;
		else tseitinVar.setInPrefix();

		if(ql.size() == 0) {
			// add a new exists quantifier
			QBlock qb = new QBlock(QType.EXISTS);
			qb.setQuantifiers(q);
			qb.add(tseitinVar);
			q.addQuantBlock(qb);
			return;
		}

		if (ql.get(0).getQType() == QType.EXISTS) {
			ql.get(0).add(tseitinVar);
		} else {
			// add a new exists quantifier
			QBlock qb = new QBlock(QType.EXISTS);
			qb.setQuantifiers(q);
			qb.add(tseitinVar);
			q.getQuantifierBlocks().add(0, qb);
		}
	}

	/**
	 * Like addTVAtFront, but uses the innermost block.
	 */
	private void addTVAtBack(TseitinVar tseitinVar, Quantifiers q) {
		List<QBlock> ql = q.getQuantifierBlocks();

		if (tseitinVar.isInPrefix()) {
			return;
		} else {
			tseitinVar.setInPrefix();
		}

		if(ql.size() == 0) {
			// add a new exists quantifier
			QBlock qb = new QBlock(QType.EXISTS);
			qb.setQuantifiers(q);
			qb.add(tseitinVar);
			q.addQuantBlock(qb);
			return;
		}
		if (ql.get(ql.size()-1).getQType() == QType.EXISTS) {
			ql.get(ql.size()-1).add(tseitinVar);
		} else {
			// add a new exists quantifier
			QBlock qb = new QBlock(QType.EXISTS);
			qb.setQuantifiers(q);
			qb.add(tseitinVar);
			q.addQuantBlock(qb);
		}
	}

	@Override
	public void addTseitin(Formula f) {
			// MIDDLE and BACK both use the innermost block of f's own prefix.
			switch (tp) {
			case FRONT:
				// add the corresponding tseitin variable
				addTVAtFront(f.getTseitinVar(), f.getQuantifiers());break;
			case MIDDLE:
				addTVAtBack(f.getTseitinVar(), f.getQuantifiers());break;
			case BACK:
				addTVAtBack(f.getTseitinVar(), f.getQuantifiers());break;
			}
	}
}
