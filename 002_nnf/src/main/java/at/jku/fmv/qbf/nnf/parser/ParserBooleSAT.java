package at.jku.fmv.qbf.nnf.parser;

import at.jku.fmv.qbf.nnf.formula.CType;
import at.jku.fmv.qbf.nnf.formula.Formula;
import at.jku.fmv.qbf.nnf.formula.FormulaData;
import at.jku.fmv.qbf.nnf.formula.QBlock;
import at.jku.fmv.qbf.nnf.formula.QType;
import at.jku.fmv.qbf.nnf.transform.matrix.FormulaToCNF;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

/**
 * Parses a bracketed Boolean formula with quantifiers into negation normal form. Negations are
 * pushed down to literals by tracking the polarity in pol instead of building NOT nodes.
 */
public class ParserBooleSAT {

	private HashMap<String, Integer> vars;
	private Scanner input;
	private String nextToken;
	/**
	 * Numbers 1 and 2 are taken by the constants "1" and "0", so named variables are numbered from
	 * 3 on.
	 */
	private int varCounter = 3;
	private FormulaData fd;
	private boolean pol = true;
	private QBlock quant;
	
	private ParserBooleSAT (int varNumber, String f) {
		Formula root = new Formula();
		quant = new QBlock(QType.EXISTS, root );
		// Spaces around each operator let the Scanner split tokens on whitespace alone, so
		// "!(a&b)" becomes "!", "(", "a", "&", "b", ")".
		f = f.replaceAll("!", " ! ");
		
		f = f.replaceAll(" > ", " > ");
		f = f.replaceAll("\\&", " \\& ");
		f = f.replaceAll("\\|", " \\| ");
		f = f.replaceAll("\\)", " \\) ");
		f = f.replaceAll("\\(", " \\( ");
		f = f.replaceAll("\\]", " \\] ");
		f = f.replaceAll("\\[", " \\[ ");
		input = new Scanner(f);
		fd = new FormulaData(varNumber, root);
		nextToken();
		parseFormula(root);
		// varCounter is the next unused number: two names get 3 and 4, and the stored count is 5.
		fd.setVarNumber(varCounter);
	}
	
	/**
	 * Unlike the String constructor, this one does no padding, so tokens in the file must already
	 * be separated by whitespace. If the file is missing, input stays null and the first
	 * nextToken() throws NullPointerException.
	 */
	private ParserBooleSAT (int varNumber, File f) {
		Formula root = new Formula();
		quant= new QBlock(QType.EXISTS, root );
		
		try {
			input = new Scanner(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		fd = new FormulaData(varNumber, root);
		nextToken();
		parseFormula(root);
		fd.setVarNumber(varCounter);
	}
	
	private void printMapping() {
		for (String v : vars.keySet()) {
			// Lines start with "c " so they read as comments before the "p cnf" header that toCNF
			// prints.
			System.out.println(new StringBuilder("c ").append(v).append("\t\t").append((vars.get(v)+1)).toString());
		}
	}
	
	private FormulaData getFormulaData() {
		return fd;
	}
	
	private void parseFormula (Formula f) {
		vars = new HashMap<String, Integer>();
		f.setConnective(CType.AND);
		// The root conjunction asserts variable 1 positively and variable 2 negatively, which
		// fixes "1" to true and "0" to false wherever they appear.
		varCounter = 3;
		vars.put("1", 1); //constant TRUE
		fd.addVar(1, quant);
		fd.addPosVarOcc(vars.get("1"), f);
		vars.put("0", 2); //constant FALSE
		fd.addVar(2, quant);
		fd.addNegVarOcc(vars.get("0"), f);
		
		Formula f1 = new Formula();
		f.addSubFormula(f1);
		
		// The input must open with "(" or a quantifier; otherwise f1 stays empty.
		if (nextToken.equals("(")) {
			parseBrack(f1);
		} else
		if (nextToken.equals("forall") ||
			nextToken.equals("exists")) {
			parseQuant(f1);
		}
	}
	
	private int getNewVarName() {
		return varCounter++;
	}
	
	/**
	 * Consumes the "(" and returns with the matching ")" as the current token; the caller advances
	 * past it.
	 */
	private void parseBrack (Formula f) {
		nextToken();
		parseConnective(f);
		if (!nextToken.equals(")")) {
		}
	}
	
	private void parseConnective (Formula f) {
		if (nextToken.equals("forall") ||
			nextToken.equals("exists")){
			Formula f1 = new Formula();
			parseQuant(f1);
			f.addSubFormula(f1);
		} else
		if (nextToken.equals("(")){
			Formula f1 = new Formula();
			parseBrack(f1);
			f.addSubFormula(f1);
		} else
		if (nextToken.equals("!")){
			nextToken();
			if (nextToken.equals("(")){
				// Inverts polarity for the bracket and restores it afterwards, so the negation
				// covers exactly that subtree.
				pol = !pol;
				Formula f1 = new Formula();
				parseBrack(f1);
				f.addSubFormula(f1);
				pol = !pol;
			} else {
				if (pol) {
					if (!vars.containsKey(nextToken)){
						int newVar = getNewVarName();
						vars.put(nextToken, newVar);
						fd.addVar(newVar, quant);
					}
					fd.addNegVarOcc(vars.get(nextToken), f);
				} else {
					if (!vars.containsKey(nextToken)){
						int newVar = getNewVarName();
						vars.put(nextToken, newVar);
						fd.addVar(newVar, quant);
					}
					fd.addPosVarOcc(vars.get(nextToken), f);
				}
			}
		} else {
			if (!vars.containsKey(nextToken)){
				int newVar = getNewVarName();
				vars.put(nextToken, newVar);
				fd.addVar(newVar, quant);
			}
			fd.addPosVarOcc(vars.get(nextToken), f);
		}
		nextToken();
		// One bracket uses one operator kind; mixing "&" and "|" needs nested brackets, because
		// each loop stops at the first different token.
		if (nextToken.equals("&")) {
			parseConj(f);
		} else
		if (nextToken.equals("|")) {
			parseDisj(f);
		}
	}
	
	private void parseDisj (Formula f) {
		// Under negation the connective is dualised (De Morgan), so OR becomes AND.
		if (pol)f.setConnective(CType.OR);
		else f.setConnective(CType.AND);
		do {
			nextToken();
			if (nextToken.equals("forall") ||
				nextToken.equals("exists")){
				Formula f1 = new Formula();
				parseQuant(f1);
				f.addSubFormula(f1);
			} else
			if (nextToken.equals("(")){
				Formula f1 = new Formula();
				parseBrack(f1);
				f.addSubFormula(f1);
			} else
			if (nextToken.equals("!")){
				nextToken();
				if (nextToken.equals("(")){
					pol = !pol;
					Formula f1 = new Formula();
					parseBrack(f1);
					f.addSubFormula(f1);
					pol = !pol;
				} else {
					if (pol) {
						if (!vars.containsKey(nextToken)){
							int newVar = getNewVarName();
							vars.put(nextToken, newVar);
							fd.addVar(newVar, quant);
						}
						fd.addNegVarOcc(vars.get(nextToken), f);
					} else {
						if (!vars.containsKey(nextToken)){
							int newVar = getNewVarName();
							vars.put(nextToken, newVar);
							fd.addVar(newVar, quant);
						}
						fd.addPosVarOcc(vars.get(nextToken), f);
					}
				}
			} else {
				if (!vars.containsKey(nextToken)){
					int newVar = getNewVarName();
					vars.put(nextToken, newVar);
					fd.addVar(newVar, quant);
				}
				fd.addPosVarOcc(vars.get(nextToken), f);
			}
			nextToken();
		} while (nextToken.equals("|"));
	}
	
	private void parseConj (Formula f) {
		if (pol)f.setConnective(CType.AND);
		else f.setConnective(CType.OR);
		do{
			nextToken();
			if (nextToken.equals("forall") ||
				nextToken.equals("exists")){
				Formula f1 = new Formula();
				parseQuant(f1);
				f.addSubFormula(f1);
			} else
			if (nextToken.equals("(")){
				Formula f1 = new Formula();
				parseBrack(f1);
				f.addSubFormula(f1);
			} else
			if (nextToken.equals("!")){
				nextToken();			
				if (nextToken.equals("(")){
					pol = !pol;
					Formula f1 = new Formula();
					parseBrack(f1);
					f.addSubFormula(f1);
					pol = !pol;
				} else {
					if (pol) {
						if (!vars.containsKey(nextToken)){
							int newVar = getNewVarName();
							vars.put(nextToken, newVar);
							fd.addVar(newVar, quant);
						}
						fd.addNegVarOcc(vars.get(nextToken), f);
					} else {
						if (!vars.containsKey(nextToken)){
							int newVar = getNewVarName();
							vars.put(nextToken, newVar);
							fd.addVar(newVar, quant);
						}
						fd.addPosVarOcc(vars.get(nextToken), f);
					}
				}
				assert vars.containsKey(nextToken) :
					"unknown element";
			} else {
				if (!vars.containsKey(nextToken)){
					int newVar = getNewVarName();
					vars.put(nextToken, newVar);
					fd.addVar(newVar, quant);
				}
				fd.addPosVarOcc(vars.get(nextToken), f);
			}
			nextToken();
		} while (nextToken.equals("&"));
	}
	
	private void parseQuant (Formula f) {
		// This local String shadows the field quant, which is the outer existential block for free
		// variables.
		String quant = nextToken;
		ArrayList<String> quantVars = new ArrayList<String>();
		QBlock qBlock;
		if (quant.equals("forall")){
			// Under negation the quantifier is dualised, so a negated forall becomes exists.
			if (pol) qBlock = new QBlock(QType.FORALL, f);
			else qBlock = new QBlock(QType.EXISTS, f);
		} else {
			if (pol) qBlock = new QBlock(QType.EXISTS, f);
			else qBlock = new QBlock(QType.FORALL, f);
		}
		nextToken();
		assert nextToken.equals("[") :
			"unexpected character";
		nextToken();
		// The list must hold at least one name, because the loop body runs before the "]" check.
		do {
			assert !vars.containsKey(nextToken) :
				"variable already defined";
			int newVar = getNewVarName();
			vars.put(nextToken, newVar);
			quantVars.add(nextToken);
			fd.addVar(newVar, qBlock);
			nextToken();
		} while (!nextToken.equals("]"));
		nextToken();
		parseBrack(f);
	}
	
	private void nextToken() {
		nextToken = input.next();
	}
	
	public static FormulaData parse(int varNumber, String f) {
		ParserBooleSAT p = new ParserBooleSAT(varNumber, f);
		p.printMapping();
		return p.getFormulaData();
	}
	
	public static FormulaData parse(int varNumber, File f) {
		ParserBooleSAT p = new ParserBooleSAT(varNumber, f);
		p.printMapping();
		return p.getFormulaData();
	}
	
	public static void toCNF(int varNumber, String f) {
		FormulaData fd = parse(varNumber, f);
		FormulaToCNF ftc = new FormulaToCNF(fd, true);
		ftc.label();
		System.out.println(new StringBuilder("p cnf ").append(fd.getVarNumber()).append(" ").append(ftc.countClauses()).toString());
		ftc.printCNFMatrix();
	}

	public static void toCNF(int varNumber, File f) {
		FormulaData fd = parse(varNumber, f);
		FormulaToCNF ftc = new FormulaToCNF(fd, true);
		ftc.label();
		System.out.println(new StringBuilder("p cnf ").append(fd.getVarNumber()).append(" ").append(ftc.countClauses()).toString());
		ftc.printCNF2();
	}

	public static void main(String[] args) {
		toCNF(10000, new File ("encoding.cnf"));
	}

}
