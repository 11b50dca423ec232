/*
 * Label variable for a formula node that always reports existential. It carries a name, a separate
 * hash value, a flag that setInPrefix sets and nothing here clears, and the list of nodes that
 * carry this label.
 */
package at.jku.fmv.qbf.nnf.formula;

import java.util.ArrayList;

public class TseitinVar implements IVar {

	private int name;
	private int hash;
	private boolean inPrefix;

	private ArrayList<Formula> formulas; // which formulas are labeled with this
											// var

	public TseitinVar(int hash, int name) {
		this.inPrefix = false;
		this.formulas = new ArrayList<Formula>();
		this.hash = hash;
		this.name = name;
	}

	public boolean isInPrefix() {
		return inPrefix;
	}

	public void setInPrefix() {
		inPrefix = true;
	}

	public void addFormulaOccurrence(Formula f) {
		formulas.add(f);
	}

	public ArrayList<Formula> getFormulaOccurrences() {
		return formulas;
	}

	public int getName() {
		return name;
	}

	public int getHash() {
		return hash;
	}

	public QType getQType() {
		return QType.EXISTS;
	}

}
