package at.jku.fmv.qbf.nnf.formula;

import java.util.ArrayList;

/**
 * represents a occurrence of a variable in a formula
 * 
 * it actually lives in the plit or nlit list of a formula
 */
public class VOccurrence {

	private Integer name;

	private Formula formula;

	private ArrayList<VOccurrence> lits;

	// position in variable info table
	private Integer position;

	private boolean pol;

	public VOccurrence(int name) {
		this.name = name;
	}

	public Integer getVariable() {
		return name;
	}

	public int getPosition() {
		// Unboxes position, so this throws until the occurrence has been registered with its
		// VariableInfo.
		return position;
	}

	public void setPosition(int pos) {
		this.position = pos;
	}

	/**
	 * set in formula.addPlit or formula.addNlit
	 */
	public void setFormulaPosition(Formula formula, boolean pol) {
		this.formula = formula;
		if (pol)
			lits = (ArrayList<VOccurrence>) formula.getPosLits();
		else
			lits = (ArrayList<VOccurrence>) formula.getNegLits();

		this.pol = pol;
	}

	public Formula getFormula() {
		return formula;
	}

	public ArrayList<VOccurrence> getLitList() {
		return lits;
	}

}
