/*
 * Owns a parsed formula: the root node, the table of quantified variables, and the mapping from
 * input variable numbers to internal indices. addVar is called when a block binds a variable,
 * addPosVarOcc or addNegVarOcc for each literal, and removeVarFromScope when the block is left.
 * The occurrence methods unbox the mapped index, so a variable must be added before any of its
 * literals.
 */
package at.jku.fmv.qbf.nnf.formula;

import java.util.BitSet;
import java.util.HashMap;

public class FormulaData {

	private Variables vars;
	private int varNumber;
	/**
	 * Maps an input variable number to its index in vars, which is also the name stored in each
	 * occurrence.
	 */
	private HashMap<Integer, Integer> nameOfVars;
	private Formula root;
	private BitSet varInScope;

	public FormulaData(int varNumber, Formula rootFormula) {
		this.root = rootFormula;
		this.vars = new Variables();
		this.varNumber = varNumber;
		this.nameOfVars = new HashMap<Integer, Integer>();
		// Indexed by input variable number; the set grows to the highest number used.
		this.varInScope = new BitSet(varNumber);
	}

	public FormulaData(Formula rootFormula) {
		this.root = rootFormula;
		this.vars = new Variables();
		// With no bound known, the size assertions in the occurrence methods cannot fail until
		// setVarNumber narrows the bound.
		this.varNumber = Integer.MAX_VALUE;
		this.nameOfVars = new HashMap<Integer, Integer>();
		this.varInScope = new BitSet();
	}

	public void setVarNumber(int varNumber) {
		this.varNumber = varNumber;
	}

	public int getVarNumber() {
		return this.varNumber;
	}

	public void setFormula(Formula root) {
		this.root = root;
	}

	public Formula getFormula() {
		return this.root;
	}

	public void print() {
		System.out.println("QBF\n" + varNumber);
		root.print();
	}

	public void addPosVarOcc(int v, Formula f) {
		assert (varInScope.get(v)) : "variable not in scope of quantifier";
		assert (v <= varNumber) : "variable too big: " + v;
		assert (nameOfVars.get(v) != 0) : "variable not quantified: " + v;

		VOccurrence vOcc = new VOccurrence(nameOfVars.get(v));
		vars.addPosOccurrence(vOcc);
		f.addPlit(vOcc);
	}

	public void addNegVarOcc(int v, Formula f) {
		assert (varInScope.get(v)) : "variable not in scope of quantifier";
		assert (v <= varNumber) : "variable too big: " + v;
		assert (nameOfVars.get(v) != 0) : "variable not quantified: " + v;

		VOccurrence vOcc = new VOccurrence(nameOfVars.get(v));
		vars.addNegOccurrence(vOcc);

		f.addNlit(vOcc);
	}

	/**
	 * initialize a new quantifier variable
	 */
	public void addVar(int var, QBlock qblock) {
		varInScope.set(var);
		assert (nameOfVars.get(var) == null) : "variable is already quantified: " + var;
		VariableInfo vinfo = new VariableInfo(qblock);
		int vi = vars.addVar(vinfo);
		nameOfVars.put(var, vi);
		qblock.add(vinfo);
	}

	public void removeVarFromScope(int var) {
		varInScope.clear(var);

	}

	public void printBoole() {
		root.printBoole();
	}
}
