/*
 * A node of a quantified Boolean formula tree. Each node joins its positive literals, negative
 * literals and subformulas with one connective, may carry quantifier blocks, and links to its
 * parent and to an optional Tseitin label. Occurrences added through addPlit and addNlit record
 * which node and list hold them, and addSubFormula sets the child's parent pointer, so children
 * and literals should go in through these methods. comp compares unquantified nodes whose children
 * are already labeled, print writes a nested block format, and printBoole writes an infix one.
 */
package at.jku.fmv.qbf.nnf.formula;

import java.util.ArrayList;
import java.util.List;

public class Formula {

	/**
	 * Parent node, set through addSubFormula or setSuperFormula; it stays null for the root.
	 */
	private Formula superFormula;
	private CType connective;
	private Quantifiers quantifiers;
	/**
	 * Flag switched by push and unpush; this class only stores and reports it.
	 */
	private boolean isPushed;
	private ArrayList<Formula> subFormulas;
	private ArrayList<VOccurrence> plits; // positive literals
	private ArrayList<VOccurrence> nlits; // negative literals
	private TseitinVar tseitinVar; // used for formula rep

	public Formula() {
		superFormula = null;
		isPushed = false;
		subFormulas = new ArrayList<Formula>();
		quantifiers = new Quantifiers(this);
		plits = new ArrayList<VOccurrence>();
		nlits = new ArrayList<VOccurrence>();
		tseitinVar = null;
	}

	/**
	 * no distinction between neg/pos subformula needed
	 */
	public boolean comp(Formula f) {
		// check quantifiers
		if (f.getQuantifiers().size() != 0)
			return false;
		if (getQuantifiers().size() != 0)
			return false;
		// check connective
		if (f.getConnective() != this.getConnective())
			return false;
		// check plits
		if (f.getPosLits().size() != this.plits.size())
			return false;
		// check nlits
		if (f.getNegLits().size() != this.nlits.size())
			return false;
		// check subformulas
		if (f.getSubformulas().size() != this.getSubformulas().size())
			return false;
		// Literals are compared position by position, so the same variables in another order count
		// as different; for example positive literals [3, 5] against [5, 3] give false.
		// Integer.equals compares values, not references.
		for (int i = 0; i < f.getPosLits().size(); i++) {
			if (!f.getPosLits().get(i).getVariable().equals(plits.get(i).getVariable()))
				return false;
		}
		for (int i = 0; i < f.getNegLits().size(); i++) {
			if (!f.getNegLits().get(i).getVariable().equals(nlits.get(i).getVariable()))
				return false;
		}
		for (int i = 0; i < f.getSubformulas().size(); i++) {
			// Children are matched only by the names of their Tseitin labels and their subtrees
			// are not walked, so every subformula of both nodes needs a TseitinVar set, else
			// getName throws a NullPointerException.
			if (f.getSubformulas().get(i).getTseitinVar().getName() != subFormulas.get(i).getTseitinVar().getName())
				return false;
		}
		return true;
	}

	/**
	 * a pushed formula was merged together with its parent
	 */
	public void unpush() {
		isPushed = false;
	}

	//////////////
	// tseitin

	/**
	 * this formula was merged with (shares connective with) its parent
	 */
	public void push() {
		isPushed = true;
	}

	public boolean isPushed() {
		return isPushed;
	}

	public void setTseitinVar(TseitinVar t) {
		this.tseitinVar = t;
	}

	public TseitinVar getTseitinVar() {
		return this.tseitinVar;
	}

	public void setConnective(CType conn) {
		this.connective = conn;
	}

	/////////////////
	// setters/getters

	public List<Formula> getSubformulas() {
		// Returns the live field, not a copy; adding to it directly skips setting the child's
		// parent pointer.
		return subFormulas;
	}

	public List<VOccurrence> getPosLits() {
		return plits;
	}

	public List<VOccurrence> getNegLits() {
		return nlits;
	}

	public Quantifiers getQuantifiers() {
		return quantifiers;
	}

	public void addPlit(VOccurrence v) {
		plits.add(v);
		// Stores in the occurrence this node and the list that now holds it, so the occurrence can
		// later find its place from its own side.
		v.setFormulaPosition(this, true);
	}

	public void addNlit(VOccurrence v) {
		nlits.add(v);
		v.setFormulaPosition(this, false);
	}

	public void addSubFormula(Formula subFormula) {
		// Sets the parent before appending, so the child list and the parent pointer stay in step.
		subFormula.setSuperFormula(this);
		subFormulas.add(subFormula);
	}

	public void setSuperFormula(Formula sf) {
		superFormula = sf;
	}

	public Formula getSuperFormula() {
		return superFormula;
	}

	public CType getConnective() {
		return connective;
	}

	public void addQBlock(QBlock q) {
		quantifiers.addQuantBlock(q);
	}

	/////////////////
	// qpro nnf parser printing routines

	public void print() {
		printFormula(this);
	}

	private void printFormula(Formula f) {
		// A quantified node is printed inside a q block; otherwise any connective other than AND,
		// including an unset one, is printed as a d block.
		if (f.getQuantifiers().size() != 0) {
			printQuantifiers(f);
		} else {
			if (f.getConnective() == CType.AND) {
				printConjunction(f);
			} else {
				printDisjunction(f);
			}
		}
	}

	private void printDisjunction(Formula f) {
		System.out.println("d");
		printConnective(f);
		System.out.println("/d");
	}

	private void printConjunction(Formula f) {
		System.out.println("c");
		printConnective(f);
		System.out.println("/c");
	}

	private void printConnective(Formula f) {
		// Positive literals go on one line and negative literals on the next, and each line is
		// ended even when it is empty; each subformula then follows in order.
		for (VOccurrence v : f.getPosLits()) {
			System.out.print(v.getVariable() + " ");
		}
		System.out.println();
		for (VOccurrence v : f.getNegLits()) {
			System.out.print(v.getVariable() + " ");
		}
		System.out.println();
		for (Formula sf : f.getSubformulas()) {
			printFormula(sf);
		}
	}

	private void printQuantifiers(Formula f) {
		Quantifiers q = f.getQuantifiers();
		System.out.println("q");
		// Each block becomes one line, e or a followed by its variable names; the body is then
		// printed with the node's own connective, and /q closes it.
		for (QBlock b : q.getQuantifierBlocks()) {
			if (b.getQType() == QType.EXISTS) {
				System.out.print("e ");
			} else {
				System.out.print("a ");
			}

			for (IVar v : b.getVars()) {
				System.out.print(v.getName() + " ");
			}
			System.out.println();
		}

		if (f.getConnective() == CType.AND) {
			printConjunction(f);
		} else {
			printDisjunction(f);
		}
		System.out.println("/q");
	}

	public void printBoole() {
		if (quantifiers.size() != 0) {
			printQuantifiers();

		} else {
			printConnective();
		}
	}

	private void printQuantifiers() {
		// count holds how many opening parentheses were printed, so the same number can be closed
		// after the body; a block with no variables prints nothing. Example: a forall block on 2
		// over a conjunction of 2 and 3 gives forall [v2 ](v2 & v3).
		int count = 0;
		for (QBlock qb : quantifiers.getQuantifierBlocks()) {
			if (qb.getVars().size() != 0) {
				if (qb.getQType() == QType.FORALL) {
					System.out.print("forall [");
				} else {
					System.out.print("exists [");
				}
				for (IVar vi : qb.getVars()) {
					System.out.print("v" + vi.getName() + " ");
				}
				System.out.print("](");
				count++;
			}
		}
		printConnective();
		for (int i = 0; i < count; i++) {
			System.out.print(")");
		}
	}

	private void printConnective() {
		char token;
		if (connective == CType.AND)
			token = '&';
		else
			token = '|';

		// count is the number of operands still to print; a separator follows an operand only
		// while more than one remains, so none trails the last one. Example: positive literal 4,
		// negative literal 7 and OR give v4 | !v7.
		int count = plits.size() + nlits.size() + subFormulas.size();
		for (VOccurrence c : plits) {
			System.out.print("v" + c.getVariable());
			if (count > 1)
				System.out.print(" " + token + " ");
			count--;
		}
		for (VOccurrence c : nlits) {
			System.out.print("!v" + c.getVariable());
			if (count > 1)
				System.out.print(" " + token + " ");
			count--;
		}
		for (Formula f : subFormulas) {
			System.out.print("(");
			// Each child recurses through printBoole inside parentheses, so a quantified child
			// prints its own prefix inside them.
			f.printBoole();
			System.out.print(")");
			if (count > 1)
				System.out.print(" " + token + " ");
			count--;
		}
	}

	public void setQuantifier(Quantifiers q) {
		quantifiers = q;
	}
}
