/*
 * Reads a quantified Boolean formula written with !, &, |, brackets and forall/exists [names]
 * blocks, and builds a FormulaData tree in negation normal form by recursive descent over
 * whitespace-separated tokens. A polarity flag, flipped around each negated bracket, turns
 * negations into swapped connectives, swapped quantifiers and flipped literal signs, so no
 * negation nodes are built. Names map to numbers from 3 upward in vars, with 1 and 2 fixed for the
 * tokens "1" and "0". Free names belong to an outer existential block, and bound names belong to
 * their own block until it closes. The result can be printed as DIMACS CNF, preceded by comment
 * lines giving each name's number.
 */
package at.jku.fmv.qbf.nnf.parser;

import at.jku.fmv.qbf.nnf.formula.CType;
import at.jku.fmv.qbf.nnf.formula.Formula;
import at.jku.fmv.qbf.nnf.formula.FormulaData;
import at.jku.fmv.qbf.nnf.formula.QBlock;
import at.jku.fmv.qbf.nnf.formula.QType;
import at.jku.fmv.qbf.nnf.transform.matrix.FormulaToCNF;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

/**
 * ParserBooleSAT 
 * Parses a qbf which is given in the boole format.
 * Can convert a given qbf to a dimacs cnf file
 * 
 * !(!(1 & 2) & !(3 & !4)) syntax
 * 
 * forall [1 2] (1 & 2) or !(1 & 2) | !(1 & 2)
 */
public class ParserBooleSAT {
	
	/**
	 * Names currently in scope mapped to internal numbers; a quantifier block removes its names
	 * when its body ends.
	 */
	private HashMap<String, Integer> vars;
	/** Numbers and names of quantified variables whose scope has ended. */
	private HashMap<Integer, String> outOfScope = new HashMap<>();
	/**
	 * Inverse of vars plus outOfScope, keyed by internal number plus one, the numbers shown in the
	 * mapping lines; only the File constructor fills it.
	 */
	private HashMap<Integer, String> variableMap;
	private Scanner input;
	private String nextToken;
	/**
	 * Next free internal number; 1 and 2 are taken by "1" and "0", and after parsing it is one
	 * past the last number handed out.
	 */
	private int varCounter = 3;
	private FormulaData fd;
	/**
	 * True while the current position sits under an even number of negated brackets; every
	 * connective, quantifier and literal sign is chosen from it.
	 */
	private boolean pol = true;
	/**
	 * Existential block, built on the root, that owns every name first met outside a quantifier.
	 */
	private QBlock quant;
	
	/**
	 * Pads every operator and bracket with spaces so the Scanner returns them as separate tokens,
	 * e.g. "!(a&b)" yields ! ( a & b ).
	 */
	private ParserBooleSAT (int varNumber, String f) {
		Formula root = new Formula();
		quant = new QBlock(QType.EXISTS, root );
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
		// varCounter is one past the last number, so with names a and b numbered 3 and 4 the count
		// set here is 5, equal to b's printed number 4+1.
		fd.setVarNumber(varCounter);
	}
	
	/**
	 * Unlike the String constructor, this one does no padding, so tokens in the file must already
	 * be separated by whitespace. A missing file throws UncheckedIOException.
	 */
	public ParserBooleSAT(int varNumber, File f) {
		Formula root = new Formula();
		quant = new QBlock(QType.EXISTS, root);
		
		try {
			input = new Scanner(f);
		} catch (FileNotFoundException e) {
			throw new UncheckedIOException(e);
		}
		
		fd = new FormulaData(varNumber, root);
		nextToken();
		parseFormula(root);
		input.close();
		fd.setVarNumber(varCounter);
		setVariableMap();
	}
	
	/**
	 * Inverts the name-to-number maps, adding one to each number so keys match what printMapping
	 * shows; since numbers are never reused, closed-scope entries cannot overwrite in-scope ones.
	 */
	private void setVariableMap() {
		variableMap = new HashMap<>();
		for (String key: vars.keySet()) {
			variableMap.put(vars.get(key)+1,key);
		}
		for (Integer n: outOfScope.keySet()) {
			variableMap.put(n+1, outOfScope.get(n));
		}
	}
	
	public HashMap<Integer, String> getMap() {
		return variableMap;
	}
	
	public String getVariable(int var) {
		return variableMap.get(var);
	}
	
	/**
	 * Writes one DIMACS comment line per name, in-scope names first and then closed-scope ones;
	 * each number is the internal one plus one, so the first new name, numbered 3, appears as 4.
	 */
	private void printMapping(BufferedWriter out) throws IOException {
		for (String v: vars.keySet()) {
			out.write("c " + v + "\t\t" + (vars.get(v) + 1) + "\n");
		}
		for (Integer n: outOfScope.keySet()) {
			out.write("c " + outOfScope.get(n) + "\t\t" + (n + 1) + "\n");
		}
	}
	
	/**
	 * Same lines as the writer version, sent to standard output.
	 */
	public void printMapping() {
		for (String v: vars.keySet()) {
			System.out.println("c " + v + "\t\t" + (vars.get(v) + 1));
		}
		for (Integer n: outOfScope.keySet()) {
			System.out.println("c " + outOfScope.get(n) + "\t\t" + (n + 1));
		}
	}
	
	private FormulaData getFormulaData() {
		return fd;
	}

	/**
	 * Makes the root a conjunction holding the literal of "1" positively and that of "0"
	 * negatively, then parses the whole input into one child, choosing the start rule by the first
	 * token. vars and varCounter are reset here, so numbering always restarts at 3.
	 */
	private void parseFormula(Formula f) {
		vars = new HashMap<>();
		f.setConnective(CType.AND);
		
		varCounter = 3;
		vars.put("1", 1);
		fd.addVar(1, quant);
		fd.addPosVarOcc(vars.get("1") , f);
		
		vars.put("0", 2);
		fd.addVar(2, quant);
		fd.addNegVarOcc(vars.get("0") , f);
		
		Formula f1 = new Formula();
		f.addSubFormula(f1);
		
		if (nextToken.equals("(")) {
			parseBrack(f1);
		} else if (nextToken.equals("forall") || nextToken.equals("exists")) {
			parseQuant(f1);
		} else {
			parseConnective(f1);
		}
	}
	
	private int getNewVarName() {
		return varCounter++;
	}
	
	/**
	 * Skips the opening bracket and parses its contents into f; the closing bracket stays as the
	 * current token and is consumed by the caller's next nextToken call.
	 */
	private void parseBrack(Formula f) {

		//this token should be a (
		nextToken();
		
		parseConnective(f);
		
		if (!nextToken.equals(")")) {
		}
	}
	
	/**
	 * Parses one operand into f, either a nested formula added as a child or a literal added
	 * directly, then, if the next token is & or |, passes f to the chain parser, which appends the
	 * remaining operands to the same f. A chain thus uses one operator and ends at the first token
	 * that is not that operator.
	 */
	private void parseConnective(Formula f) {
		if (nextToken.equals("forall") || nextToken.equals("exists") ) {
			
			Formula f1 = new Formula();
			parseQuant(f1);
			f.addSubFormula(f1);
			
		} else if (nextToken.equals("(")) {
			
			Formula f1 = new Formula();
			parseBrack(f1);
			f.addSubFormula(f1);
			
		} else if (nextToken.equals("!")) {
			//next should be a "(" -> new formula  
			//can be local variable
			
			nextToken();
			if (nextToken.equals("(")) {

				// Polarity is flipped only while the bracket's contents are parsed and restored
				// afterwards, so later siblings keep the outer polarity.
				pol = !pol;
				Formula f1 = new Formula();
				parseBrack(f1);
				f.addSubFormula(f1);
				pol = !pol;
				
			} else {
				// A negated name under positive polarity is a negative occurrence; under negative
				// polarity the two negations cancel and it is positive.
				if (pol) {
					if (! vars.containsKey(nextToken) ) {
						int newVar = getNewVarName();
						vars.put(nextToken, newVar);
						fd.addVar(newVar, quant);
					}
					fd.addNegVarOcc(vars.get(nextToken),f);
					
				} else {
					if (! vars.containsKey(nextToken) ) {
						int newVar = getNewVarName();
						vars.put(nextToken, newVar);
						fd.addVar(newVar, quant);
					}
					fd.addPosVarOcc(vars.get(nextToken),f);
				} 
			}
			
		} else {
			
			// An unknown name is a new free variable and joins the outer existential block.
			if (! vars.containsKey(nextToken) ) {
				int newVar = getNewVarName();
				vars.put(nextToken, newVar);
				fd.addVar(newVar, quant);
			}
			if (pol) {
				fd.addPosVarOcc(vars.get(nextToken),f);
			} else {
				fd.addNegVarOcc(vars.get(nextToken),f);
			}
		}
		// Moves past the operand just read, or past the closing bracket of a nested formula.
		nextToken();
		
		if (nextToken.equals("&")) {
			
			parseConj(f);
		} else if (nextToken.equals("|")) {
			
			parseDisj(f);
		}
	}
	
	/**
	 * Under negative polarity a disjunction becomes a conjunction by De Morgan. Each loop pass
	 * consumes one | and one operand, so a | b | c leaves three entries in f.
	 */
	private void parseDisj(Formula f) {
		if (pol) {
			f.setConnective(CType.OR);
		} else {
			f.setConnective(CType.AND);
		}
		do {
			
			//This token should be a connective
			nextToken();
			
			if (nextToken.equals("forall") || nextToken.equals("exists") ) {
				
				Formula f1 = new Formula();
				parseQuant(f1);
				f.addSubFormula(f1);
				
			} else if (nextToken.equals("(")) {
				
				Formula f1 = new Formula();
				parseBrack(f1);
				f.addSubFormula(f1);
				
			} else if (nextToken.equals("!")) {
				//next should be a "(" -> new formula  
				//can be local variable
				
				nextToken();
				if (nextToken.equals("(")) {
					
					pol = !pol;
					Formula f1 = new Formula();
					parseBrack(f1);
					f.addSubFormula(f1);
					pol = !pol;
					
				} else {
					if (pol) {
						if (! vars.containsKey(nextToken) ) {
							int newVar = getNewVarName();
							vars.put(nextToken, newVar);
							fd.addVar(newVar, quant);
						}
						fd.addNegVarOcc(vars.get(nextToken),f);
						
					} else {
						if (! vars.containsKey(nextToken) ) {
							int newVar = getNewVarName();
							vars.put(nextToken, newVar);
							fd.addVar(newVar, quant);
						}
						fd.addPosVarOcc(vars.get(nextToken),f); 
					} 
				}
				
			} else {
				
				if (! vars.containsKey(nextToken) ) {
					int newVar = getNewVarName();
					vars.put(nextToken, newVar);
					fd.addVar(newVar, quant);
				}
				if (pol) {
					fd.addPosVarOcc(vars.get(nextToken),f);
				} else {
					fd.addNegVarOcc(vars.get(nextToken),f);
				}
			}
			
			nextToken();
		} while (nextToken.equals("|"));
	}
	
	/**
	 * Mirror of parseDisj: a conjunction becomes a disjunction under negative polarity, and each
	 * pass consumes one & and one operand.
	 */
	private void parseConj(Formula f) {
		if (pol) {
			f.setConnective(CType.AND);
		} else {
			f.setConnective(CType.OR);
		}
		do {
			//This token should be a connective
			nextToken();
			
			if (nextToken.equals("forall") || nextToken.equals("exists") ) {
				
				Formula f1 = new Formula();
				parseQuant(f1);
				f.addSubFormula(f1);
				
			} else if (nextToken.equals("(")) {
				
				Formula f1 = new Formula();
				parseBrack(f1);
				f.addSubFormula(f1);
				
			} else if (nextToken.equals("!")) {
				//next should be a "(" -> new formula  
				//can be local variable
				
				nextToken();
				if (nextToken.equals("(")) {
					
					pol = !pol;
					Formula f1 = new Formula();
					parseBrack(f1);
					f.addSubFormula(f1);
					pol = !pol;
					
				} else {
					if (pol) {
						if (! vars.containsKey(nextToken) ) {
							int newVar = getNewVarName();
							vars.put(nextToken, newVar);
							fd.addVar(newVar, quant);
						}
						fd.addNegVarOcc(vars.get(nextToken),f);
						
					} else {
						if (! vars.containsKey(nextToken) ) {
							int newVar = getNewVarName();
							vars.put(nextToken, newVar);
							fd.addVar(newVar, quant);
						}
						fd.addPosVarOcc(vars.get(nextToken),f); 
					} 
					assert vars.containsKey(nextToken) : "unknown element"; 
				}
				
			} else {
				
				if (! vars.containsKey(nextToken) ) {
					int newVar = getNewVarName();
					vars.put(nextToken, newVar);
					fd.addVar(newVar, quant);
				}
				if (pol) {
					fd.addPosVarOcc(vars.get(nextToken),f);
				} else {
					fd.addNegVarOcc(vars.get(nextToken),f);
				}
			}
			nextToken();
		} while (nextToken.equals("&"));
	}
	
	/**
	 * Builds a new block on f, swapping forall and exists under negative polarity, numbers each
	 * name between [ and ] into that block, and parses the bracketed body into the same f.
	 */
	private void parseQuant(Formula f) {
		
		//this token should be a quantifier
		String quant = nextToken;
		QBlock qBlock;
		ArrayList<String> quantVars = new ArrayList<>();
		
		// The local quant holds the keyword token and hides the field of the same name within this
		// method.
		if (quant.equals("forall")) {
			
			if (pol) {
				qBlock = new QBlock(QType.FORALL, f);
			} else {
				qBlock = new QBlock(QType.EXISTS, f);
			}
			
		} else {
			
			if (pol) {
				qBlock = new QBlock(QType.EXISTS, f);
			} else {
				qBlock = new QBlock(QType.FORALL, f);
			}
		}
		nextToken();
		
		//first token should be [
		assert nextToken.equals("[") : "unexpected character";
		//first should be a variable
		nextToken();
		
		do {
			// Checked only when assertions are enabled; otherwise a rebound name just receives a
			// new number.
			assert ! vars.containsKey(nextToken) : "variable already defined";
			int newVar = getNewVarName(); 
			vars.put(nextToken, newVar);
			quantVars.add(nextToken);
			fd.addVar(newVar, qBlock);
			
			nextToken();
		} while (! nextToken.equals("]"));
		
		//read (
		nextToken();
		parseBrack(f);
		//variables leave their scope, so a later free use of a name is a new variable
		for (String s : quantVars) {
			outOfScope.put(vars.remove(s), s);
		}
	}
	
	private void nextToken() {
		// Scanner splits on whitespace, so brackets, operators and names must be separated by
		// spaces. After the last token comes the empty one, which ends an unbracketed formula.
		nextToken = input.hasNext() ? input.next() : "";
	}	
	
	/**
	 * Writes the mapping comments, then the header, then the clauses into outFile; the clause
	 * count is taken before printing because the header must come first. The writer is closed at
	 * the end of the try block, flushing the file before it is returned.
	 */
	public File toCNF(String outFile) throws IOException {
		try (FileWriter fstream = new FileWriter(outFile);
			BufferedWriter out = new BufferedWriter(fstream)) {
			
			printMapping(out);
			
			FormulaData fd = getFormulaData();
			FormulaToCNF ftc = new FormulaToCNF(fd, true,out);
			ftc.label();
			
			out.write("p cnf " + fd.getVarNumber() + " " + ftc.countCNF2() + "\n");
			ftc.printCNF2();
		}
		return new File(outFile);
	}

	/**
	 * Also prints the name mapping to standard output before returning.
	 */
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
	
	/**
	 * Prints a DIMACS header and the clauses to standard output, after the mapping lines that
	 * parse already printed.
	 */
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
		System.out.println(new StringBuilder("p cnf ").append(fd.getVarNumber()).append(" ").append(ftc.countCNF2()).toString());
		ftc.printCNF2();
	}

	/**
	 * Converts the fixed file encoding.cnf and prints the result to standard output.
	 */
	public static void main(String[] args) {
		toCNF(10000, new File ("encoding.cnf"));
	}
}
