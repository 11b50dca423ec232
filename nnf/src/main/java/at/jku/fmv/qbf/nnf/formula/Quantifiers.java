/*
 * Ordered list of quantifier blocks attached to one formula node, with a reference back to it; a
 * size of zero marks the node as unquantified for comparison and printing.
 */
package at.jku.fmv.qbf.nnf.formula;

import java.util.ArrayList;
import java.util.List;

/**
 * a Formula can have a list of QuantifierBlocks
 */
public class Quantifiers {

	private Formula f;
	private ArrayList<QBlock> quantBlocks;

	public Quantifiers(Formula f) {
		quantBlocks = new ArrayList<QBlock>();
		this.f = f;
	}

	public Formula getFormula() {
		return f;
	}

	public List<QBlock> getQuantifierBlocks() {
		return quantBlocks;
	}

	public int size() {
		return quantBlocks.size();
	}

	public void addQuantBlock(QBlock q) {
		quantBlocks.add(q);
	}

	public void setFormula(Formula f) {
		this.f = f;
	}
}
