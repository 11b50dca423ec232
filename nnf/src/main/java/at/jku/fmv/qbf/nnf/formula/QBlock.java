package at.jku.fmv.qbf.nnf.formula;

import java.util.ArrayList;
import java.util.List;

/**
 * A quantifier block: variables of one quantifier type, held in the prefix (Quantifiers) of a
 * formula.
 */
public class QBlock {

	private QType type;
	private ArrayList<IVar> vars;
	private Quantifiers quantifiers;

	public QBlock(QType type) {
		this.type = type;
		this.vars = new ArrayList<IVar>();
	}

	/**
	 * Creates the block and appends it to the prefix of f.
	 */
	public QBlock(QType type, Formula f) {
		this(type);
		f.addQBlock(this);
		this.quantifiers = f.getQuantifiers();
	}

	public QType getQType() {
		return type;
	}

	public List<IVar> getVars() {
		return vars;
	}

	public void add(IVar v) {
		vars.add(v);
	}

	public void setQuantifiers(Quantifiers q) {
		this.quantifiers = q;
	}

	public Quantifiers getQuantifiers() {
		return quantifiers;
	}
}
