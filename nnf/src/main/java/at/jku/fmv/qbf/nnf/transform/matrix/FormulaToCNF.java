package at.jku.fmv.qbf.nnf.transform.matrix;

import at.jku.fmv.qbf.nnf.formula.CType;
import at.jku.fmv.qbf.nnf.formula.Formula;
import at.jku.fmv.qbf.nnf.formula.FormulaData;
import at.jku.fmv.qbf.nnf.formula.TseitinVar;
import at.jku.fmv.qbf.nnf.formula.VOccurrence;
import at.jku.fmv.qbf.nnf.parser.ParseException;
import at.jku.fmv.qbf.nnf.parser.Parser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

public class FormulaToCNF {
	private Formula formulaRoot;
	private LinkedList<Formula> recent,next;
	private HashMap<Integer,TseitinVar> labels;
	
	private int varNumber;
	private int counter;
	FormulaData fd;
	private boolean[] definedLabels;
	private int cl;
	private boolean doHashing = true;
	//buffed to flush output; without one the CNF goes to standard output
	private BufferedWriter out;
	/*
	 * Class to translate a formula data object to CNF
	 */
	public FormulaToCNF(FormulaData fd, boolean doHashing) {
		this.fd = fd;
		this.doHashing = doHashing;
		formulaRoot = fd.getFormula();
		next =  new LinkedList<>();
		recent = new LinkedList<>();
		varNumber = fd.getVarNumber();
		// Tseitin label names start directly after the input variables.
		counter = varNumber + 1; //new label name
		labels = new HashMap<>();
	}
	
	public FormulaToCNF(FormulaData fd, boolean doHashing, BufferedWriter out) {
		this(fd,doHashing);
		this.out = out;
	}
	/*
	 * Labels all inner Subformulas of the Formula
	 */
	public void label() {
		labelClauses(formulaRoot);
		labelNonClauses();
		// The array is sized after labeling, so every label name is a valid index.
		definedLabels = new boolean[counter];
	}
	
	private void labelNonClauses() {
		// Labeling proceeds in rounds from the leaves upward. Each round labels the formulas whose
		// children were labeled earlier and defers the rest to the next round.
		while (! next.isEmpty()) {
			recent = next;
			next = new LinkedList<>();
			while (! recent.isEmpty()) {
				//labeling every thing bottom up approach
				setLabel(recent.poll());
			}
		}
	}
	
	private void labelClauses(Formula f) {
		if (f.getSubformulas().size() != 0) {
			for (Formula sf: f.getSubformulas()) {
				labelClauses(sf);
			}
		} else {
			setLabel(f);
			return;
		}
	}
	
	private int getHashValue(Formula f){
		//get all elements number all variabels + subformulas and a char at 0
		//could also be put at the end but needs to be reachable
		int[] tv = new int[f.getPosLits().size() + f.getNegLits().size() + f.getSubformulas().size() + 1];
		int i = 1;
		//1 == disjunction 
		tv[0] = (f.getConnective() == CType.AND) ? 0 : 1;
		for (Formula sf: f.getSubformulas()) {
			// Until every child has a label the key cannot be built. The -1 result makes setLabel
			// defer this formula.
			if (sf.getTseitinVar() == null) {
				//subformula is not labeled yet
				return -1;
			}
			tv[i++] = sf.getTseitinVar().getName();
		}
		for (VOccurrence v: f.getPosLits()) {
			tv[i++] = v.getVariable();
		}
		for (VOccurrence v: f.getNegLits()) {
			tv[i++] = v.getVariable() * -1;
		}
		//sort to get out of order equality
		Arrays.sort(tv);
		int hc = Arrays.hashCode(tv);
		if ( !  labels.containsKey(hc)) {
			return hc;
		}
		//check for eqality
		if (labels.get(hc).getFormulaOccurrences().get(0).comp(f)) {
			return hc;
		}
			
		//hash is already taken by a different formula
		//boolen values are 0,1 so I can shift to use same array.
		do {
			tv[0] += 2;
			hc = Arrays.hashCode(tv);
			if ( !  labels.containsKey(hc)) {
				return hc;
			}
		} while ( ! labels.get(hc).getFormulaOccurrences().get(0).comp(f));
			
		return hc;
	}
	private void setLabel(Formula f){
		// A formula reached again through another child has already been labeled and is skipped.
		if (f.getTseitinVar() != null) return;
		
		TseitinVar t;	
		int hash = getHashValue(f);
		
		if (doHashing && hash == -1) {
			//add it to the next polling
			f.push();
			next.add(f);
			return;
		}
		
		f.unpush();
		
		// Equal formulas share one label, and definedLabels keeps its defining clauses to one
		// emission per pass.
		if (doHashing &&  labels.containsKey(hash)) {
			//we found a label and can use that.
			t = labels.get(hash);
			assert t != null;
		} else {
			// did not find a label with the required values create a new one
			t = new TseitinVar(hash,getNextLabelName());
			//put it in the labels so that if there is an equivalent label it will be found
			labels.put(hash, t);
		}
		t.addFormulaOccurrence(f);
		//set the new number.
		//the count is raised for every labeled formula, also for reused labels
		fd.setVarNumber(fd.getVarNumber() + 1);
		
		f.setTseitinVar(t);
		Formula s = f.getSuperFormula(); 
		// The push mark queues a parent only once, even when several of its children are labeled
		// in the same round.
		if (s != null && !s.isPushed()) {
			//mark the new cl. to be considered 
			//and add the super formula to be labeled
			s.push();
			next.add(s);
		} 
	}
	
	private int getNextLabelName() {
		return counter++;
	}
	
	
	public void printCNF2() {
		// Flags are cleared so that printing defines the same labels that countCNF2 counted.
		for (int i=0; i < definedLabels.length; i++) {
			definedLabels[i] = false;
		}
		printCNF2(formulaRoot);
	}
	
	public int countCNF2() {
		for (int i=0; i < definedLabels.length; i++) {
			definedLabels[i] = false;
		}
		cl = 0;
		countCNF2(formulaRoot);
		return cl;
	}
	
	

	/**
	 * This count has to match what printCNF2 writes for the same formula, because it becomes the
	 * clause number in the header.
	 */
	public void countCNF2(Formula f) {

		// Under a conjunction, each literal is its own unit clause.
		if (f.getConnective() == CType.AND) {
			for (VOccurrence v: f.getPosLits()) {
				cl++;
			}
			for (VOccurrence v: f.getNegLits()) {
				cl++;
			}
			for (Formula sf: f.getSubformulas()) {
				countCNF2(sf);
			}
		} else {
			if (f.getSubformulas().size() != 0) {

				countCNFMatrix(f);

			} else {

				// A disjunction without subformulas is exactly one clause.
				cl++;
			}
		}
	}
	
	public void printCNF2(Formula f) {

		if (f.getConnective() == CType.AND) {
			for (VOccurrence v: f.getPosLits()) {
				print(v.getVariable());
				printNewLine();
			}
			for (VOccurrence v: f.getNegLits()) {
				print(v.getVariable() * -1);
				printNewLine();
			}
			for (Formula sf: f.getSubformulas()) {
				printCNF2(sf);
			}
		} else {
			if (f.getSubformulas().size() != 0) {

				printCNFMatrix(f);

			} else {

				for (VOccurrence v: f.getPosLits()) {
					print(v.getVariable());
				}
				for (VOccurrence v: f.getNegLits()) {
					print(v.getVariable() * -1);
				}
				printNewLine();
			}
		}
	}
	
	public void printCNFMatrix() {
		for (int i=0; i < definedLabels.length; i++) {
			definedLabels[i] = false;
		}
		printCNFMatrix(formulaRoot);
	}
	
	private void countCNFMatrix(Formula f) {
		cl++; //add 1 for the unit clause of the label
		if (f.getConnective() == CType.AND) {

			for (Formula sf: f.getSubformulas()) {
				countTseitinEncoding(sf);
			}

		} else {
			//disjunction 
			// -x l1 ... ln

			countDisjunction(f);
			for (Formula sf: f.getSubformulas()) {
				countTseitinEncoding(sf);
			}

		}
	}
	
	private void printCNFMatrix(Formula f) {

		//first line: unit clause of the label
		print(f.getTseitinVar().getName());
		printNewLine();
		
		if (f.getConnective() == CType.AND) {

			printConjunction(f);
			for (Formula sf: f.getSubformulas()) {
				printTseitinEncoding(sf);
			}

		} else {
			//disjunction 
			// -x l1 ... ln
			print(f.getTseitinVar().getName() * -1);
			//need lits in negative
			printDisjunction(f);
			for (Formula sf: f.getSubformulas()) {
				printTseitinEncoding(sf);
			}

		}
	}
	private void printTseitinEncoding(Formula f) {

		// Each label is defined only once per pass, even when it is shared by several parents.
		if ( ! definedLabels[f.getTseitinVar().getName()]) {

			if (f.getConnective() == CType.AND) {
				printConjunction(f);
			} else {
				//disjunction
				//need lits in negative
				print(f.getTseitinVar().getName() * -1);
				printDisjunction(f);
				
			}
			definedLabels[f.getTseitinVar().getName()] = true;
			for (Formula sf: f.getSubformulas()) {
				printTseitinEncoding(sf);
			}
		}
	}
	
	private void printConjunction(Formula f) {

		// Only the direction label implies subformula is encoded. Each literal or child gives one
		// clause. For example, label 9 over AND(3, -4) gives "-9 3 0" and "-9 -4 0".
		for (VOccurrence v: f.getPosLits()) {

			print(f.getTseitinVar().getName() * -1);
			print(v.getVariable());

			printNewLine();
		}
		for (VOccurrence v: f.getNegLits()) {
			print(f.getTseitinVar().getName() * -1);
			print(v.getVariable() * -1);

			printNewLine();
		}
		for (Formula sf: f.getSubformulas()) {
			print(f.getTseitinVar().getName() * -1);
			print(sf.getTseitinVar().getName());
			printNewLine();
		}
	}
	/**
	 * The whole disjunction is one clause after the negated label. For example, label 10 over
	 * OR(3, 5) gives "-10 3 5 0".
	 */
	private void printDisjunction(Formula f) {
		for (VOccurrence v: f.getPosLits()) {
			print(v.getVariable());

		}
		for (VOccurrence v: f.getNegLits()) {
			print(v.getVariable() * -1);

		}
		for (Formula sf: f.getSubformulas()) {
			print(sf.getTseitinVar().getName());
		}
		printNewLine();

	}
	
	
	public int countClauses() {
		// Starts at 1 for the root's unit clause.
		cl = 1;
		for (int i=0; i < definedLabels.length; i++) {
			definedLabels[i] = false;
		}
		countClauses(formulaRoot);
		return cl;
	}
	
	private void countClauses(Formula f) {
		if ( f.getConnective() == CType.AND) {
			
			for (VOccurrence v: f.getPosLits()) {
				cl++;
			}
			for (VOccurrence v: f.getNegLits()) {
				cl++;
			}
			for (Formula sf: f.getSubformulas()) {
				countTseitinEncoding(sf);
				cl++;
			}
		} else {
			countDisjunction(f);
			for (Formula sf: f.getSubformulas()) {
				countTseitinEncoding(sf);
			}
		}
	}
	
	private void countTseitinEncoding(Formula f) {
		if (! definedLabels[f.getTseitinVar().getName()]) {

			if (f.getConnective() == CType.AND) {
				countConjunction(f);
			} else {
				//disjunction
				//need lits in negative
				countDisjunction(f);
			}
			definedLabels[f.getTseitinVar().getName()] = true;
			for (Formula sf: f.getSubformulas()) {
				countTseitinEncoding(sf);
			}
		}
	}
	
	private void countConjunction(Formula f) {
		for (VOccurrence v: f.getPosLits()) {
			cl++;
		}
		for (VOccurrence v: f.getNegLits()) {
			cl++;
		}
		for (Formula sf: f.getSubformulas()) {
			cl++;
		}
	}
	private void countDisjunction(Formula f) {
		cl++; //nur +1 nachdem ich zB.: -x v f1 v f2 
	}
	//functions for the lazy
	private void printNewLine() {
		try {
			// A zero ends each clause in DIMACS, and print puts a space before every literal.
			if (out == null) System.out.println(" 0"); else out.write(" 0\n");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	private void print(int var) {
		try {
			if (out == null) System.out.print(" "+var); else out.write(" "+var);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}

	}
	/*
	 * testing methode
	 */
	public static void main(String[] args) {
		System.out.println("starting parsing");
		try {
			FormulaData fd = Parser.parse(new File("tests/f4.qpro"));
			System.out.println("---");
			//tseitin translatiopn
			FormulaToCNF ftc = new FormulaToCNF(fd, true);
			ftc.label();
			ftc.printCNFMatrix();

			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
