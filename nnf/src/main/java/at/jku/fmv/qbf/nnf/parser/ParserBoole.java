/*
 * Turns a boolean QBF string into a FormulaData with a recursive-descent parser over
 * whitespace-separated tokens. The constructor pads operators with spaces so a Scanner can split
 * them, loads one token of lookahead into nextToken, parses the root formula and then records the
 * final variable counter. Quantified names get fresh integers from 2 upward, and leaving a
 * quantifier's bracket maps them to null. A polarity flag, flipped around each negated bracket,
 * swaps AND/OR, FORALL/EXISTS and positive/negative occurrences, so negation ends up only on
 * variables.
 */
package at.jku.fmv.qbf.nnf.parser;

import at.jku.fmv.qbf.nnf.formula.CType;
import at.jku.fmv.qbf.nnf.formula.Formula;
import at.jku.fmv.qbf.nnf.formula.FormulaData;
import at.jku.fmv.qbf.nnf.formula.QBlock;
import at.jku.fmv.qbf.nnf.formula.QType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

/**
 * Parses a QBF in boolean QBF format and creates a {@link FormulaData}.
 * 
 * <p>
 * Assumes that a variable was introduced exactly once. It is not checked
 * whether the alternation of quantifier blocks holds.
 * </p>
 *
 * 
 */
public class ParserBoole {

	/**
	 * Maps source names to variable numbers; a null value marks a name whose quantifier scope has
	 * ended.
	 */
	private HashMap<String, Integer> vars;
	private Scanner input;
	/**
	 * One-token lookahead; every parse method reads its first token from here on entry.
	 */
	private String nextToken;
	/**
	 * Next free variable number; after parsing it is one past the last number handed out.
	 */
	private int varCounter = 2;
	private FormulaData fd;
	
	/**
	 * True while an even number of negated brackets enclose the current position.
	 */
	private boolean pol = true;

	/**
	 * Creates a new Parser and parses the given formula.
	 *
	 * @param varNumber
	 *            the initial number of variables
	 * @param f
	 *            the formula to be parsed
	 */
	private ParserBoole(int varNumber, String f) {
		Formula root = new Formula();
		
		//splitting up clauses in parts which can be read by the scanner
		f = f.replaceAll("!", " ! ");
		f = f.replaceAll(" > ", " > ");
		f = f.replaceAll("\\&", " \\& ");
		f = f.replaceAll("\\|", " \\| ");
		f = f.replaceAll("\\)", " \\) ");
		// Padding brackets lets nested groups split, e.g. "((a" becomes "(", "(", "a".
		f = f.replaceAll("\\(", " \\( ");
		f = f.replaceAll("\\]", " \\] ");
		f = f.replaceAll("\\[", " \\[ ");
		input = new Scanner(f);
		fd = new FormulaData(varNumber, root);
		// The lookahead must be loaded before parsing, since parseFormula tests nextToken straight
		// away.
		nextToken();
		parseFormula(root);
		// Replaces the size given to the FormulaData constructor with the count of numbers
		// actually used.
		fd.setVarNumber(varCounter);
	}
	
	private FormulaData getFormulaData(){
		return this.fd;
	}

	private void parseFormula(Formula f) {
		vars = new HashMap<String, Integer>();
		if(nextToken.equals("(")){
			parseBrack(f);
		}else if(nextToken.equals("forall") || nextToken.equals("exists")){
			parseQuant(f);
		}else{
			parseConnective(f);
		}
	}
	
	/**
	 * generates a new name for a variable introduced first in a formula 
	 * @return returns the next free name not yet used
	 */
	private int getNewVarName(){
		// Post-increment: the first call returns 2 and leaves the counter at 3.
		return varCounter++;
	}

	/**
	 * Skips "(" and parses one expression; on return nextToken holds the token after the last
	 * operand, normally ")", which the caller steps over.
	 */
	private void parseBrack(Formula f) {
		nextToken();
		parseConnective(f);
		if(!nextToken.equals(")")){
			//here is supposed to be a ')'
		}
	}

	/**
	 * The first operand is added to f before the connective is known; an "&" or "|" after it hands
	 * f to parseConj or parseDisj, which set the connective and read further operands.
	 */
	private void parseConnective(Formula f){
		if (nextToken.equals("forall") || nextToken.equals("exists")) {
			Formula f1 = new Formula();
			parseQuant(f1);
			f.addSubFormula(f1);
		}else{
			if(nextToken.equals("(")){
				Formula f1 = new Formula();
				parseBrack(f1);
				f.addSubFormula(f1);
			}else if(nextToken.equals("!")){
				nextToken();
				if(nextToken.equals("(")){
					//negation of brackets --> changes all the objects in the brackets to the complementary one
					pol = !pol;
					Formula f1 = new Formula();
					parseBrack(f1);
					f.addSubFormula(f1);
					pol = !pol;
				}else{
					//negation on a variable
					assert vars.containsKey(nextToken) : "unknown element";
					assert vars.get(nextToken) != null : "variable not quantified";
					if(pol){
						// Under positive polarity "!x" is a negative occurrence; inside a negated
						// bracket it becomes positive.
						fd.addNegVarOcc(vars.get(nextToken), f);
					}else{
						fd.addPosVarOcc(vars.get(nextToken), f);
					}
				}
			}else{
				assert vars.containsKey(nextToken) : "unknown element";
				assert vars.get(nextToken) != null : "variable not quantified";
				if(pol){
					fd.addPosVarOcc(vars.get(nextToken), f);
				}else{
					fd.addNegVarOcc(vars.get(nextToken), f);
				}
			}
		}
		nextToken();
		if(nextToken.equals("&")){
			parseConj(f);
		}else if(nextToken.equals("|")){
			parseDisj(f);
		}
	}

	/**
	 * Each pass consumes the "|" held in nextToken and one operand; the loop stops at the first
	 * token that is not "|", so "a | b & c" ends the disjunction at "&".
	 */
	private void parseDisj(Formula f){
		if(pol){
			f.setConnective(CType.OR);
		}else{
			f.setConnective(CType.AND);
		}
		do {
			nextToken();
			if (nextToken.equals("forall") || nextToken.equals("exists")) {
				Formula f1 = new Formula();
				parseQuant(f1);
				f.addSubFormula(f1);
			}else{
				if(nextToken.equals("(")){
					Formula f1 = new Formula();
					parseBrack(f1);
					f.addSubFormula(f1);
				}else if(nextToken.equals("!")){
					nextToken();
					if(nextToken.equals("(")){
						pol = !pol;
						Formula f1 = new Formula();
						parseBrack(f1);
						f.addSubFormula(f1);
						pol = !pol;
					}else{
						assert vars.containsKey(nextToken) : "unknown element";
						assert vars.get(nextToken) != null : "variable not quantified";
						if(pol){
							fd.addNegVarOcc(vars.get(nextToken), f);
						}else{
							fd.addPosVarOcc(vars.get(nextToken), f);
						}
					}
				}else{
					assert vars.containsKey(nextToken) : "unknown element";
					if(pol){
						fd.addPosVarOcc(vars.get(nextToken), f);
					}else{
						fd.addNegVarOcc(vars.get(nextToken), f);
					}
				}
			}
			nextToken();
		} while (nextToken.equals("|"));
	}

	private void parseConj(Formula f) {
		if(pol){
			f.setConnective(CType.AND);
		}else{
			// Negative polarity turns a conjunction into a disjunction, by De Morgan.
			f.setConnective(CType.OR);
		}
		do {
			nextToken();
			if (nextToken.equals("forall") || nextToken.equals("exists")) {
				Formula f1 = new Formula();
				parseQuant(f1);
				f.addSubFormula(f1);
			}else{
				if(nextToken.equals("(")){
					Formula f1 = new Formula();
					parseBrack(f1);
					f.addSubFormula(f1);
				}else if(nextToken.equals("!")){
					nextToken();
					if(nextToken.equals("(")){
						pol = !pol;
						Formula f1 = new Formula();
						parseBrack(f1);
						f.addSubFormula(f1);
						pol = !pol;
					}else{
						assert vars.containsKey(nextToken) : "unknown element";
						assert vars.get(nextToken) != null : "variable not quantified";
						if(pol){
							fd.addNegVarOcc(vars.get(nextToken), f);
						}else{
							fd.addPosVarOcc(vars.get(nextToken), f);
						}
						assert vars.containsKey(nextToken) : "unknown element";
					}
				}else{
					assert vars.containsKey(nextToken) : "unknown element";
					assert vars.get(nextToken) != null : "variable not quantified";
					if(pol){
						fd.addPosVarOcc(vars.get(nextToken), f);
					}else{
						fd.addNegVarOcc(vars.get(nextToken), f);
					}
				}
			}
			nextToken();
		} while (nextToken.equals("&"));
	}

	/**
	 * Under negative polarity the quantifier is dualised: "forall" inside "!(...)" yields an
	 * EXISTS block.
	 */
	private void parseQuant(Formula f){
		String quant = nextToken;
		ArrayList<String> quantVars = new ArrayList<String>();
		QBlock qBlock;
		if(quant.equals("forall")){
			if(pol){
				qBlock = new QBlock(QType.FORALL, f);
			}else{
				qBlock = new QBlock(QType.EXISTS, f);
			}
		}else{
			if(pol){
				qBlock = new QBlock(QType.EXISTS, f);
			}else{
				qBlock = new QBlock(QType.FORALL, f);
			}
		}
		nextToken();
		assert nextToken.equals("[") : "unexpected character";
		nextToken();
		do {
			assert !vars.containsKey(nextToken) : "variable already defined";
			// In "exists [a b c d] (forall [x y] ...)", a..d get 2..5 and x, y get 6, 7, leaving
			// the counter at 8.
			int newVar = getNewVarName();
			vars.put(nextToken, newVar);
			quantVars.add(nextToken);
			fd.addVar(newVar, qBlock);
			nextToken();
		} while (!nextToken.equals("]"));
		nextToken();
		// The quantifier's body must be bracketed, since parseBrack skips one token as its "(".
		parseBrack(f);
		//variables leave their scope
		for (String s : quantVars) {
			// Names stay in the map with null, so with assertions enabled, quantifying the same
			// name again fails the check before getNewVarName.
			vars.put(s, null);
		}
	}

	private void nextToken(){
		// After the last token comes the empty one, which ends an unbracketed formula.
		nextToken = input.hasNext() ? input.next() : "";
	}
	
	/**
	 * varNumber only sizes the initial FormulaData; the constructor overwrites it with the final
	 * counter.
	 */
	public static FormulaData parse(int varNumber, String f){
		ParserBoole p = new ParserBoole(varNumber, f);
		return p.getFormulaData();
	}
	
	public static void main(String[] args){
		FormulaData fd = ParserBoole.parse(20, "exists [a b c d] (forall [x y] ((a & b) | !x | !d))");
		fd = ParserBoole.parse(5, "forall [x] (x)");
		
		fd.print();
	}
}
