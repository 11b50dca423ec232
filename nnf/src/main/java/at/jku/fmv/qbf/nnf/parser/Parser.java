package at.jku.fmv.qbf.nnf.parser;

import at.jku.fmv.qbf.nnf.formula.CType;
import at.jku.fmv.qbf.nnf.formula.Formula;
import at.jku.fmv.qbf.nnf.formula.FormulaData;
import at.jku.fmv.qbf.nnf.formula.QBlock;
import at.jku.fmv.qbf.nnf.formula.QType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

/**
 * Parses a QBF and creates a {@link FormulaData}.
 * 
 */
public class Parser {

	private BufferedReader input;
	private int varNumber;
	private FormulaData fd;
	
	int q1 = 0, q2 = 0, c1 = 0, c2 = 0, d1 = 0, d2 = 0;
	
	/**
	 * Creates a new Parser and reads the given input.
	 *
	 * @param in
	 *            input to be read from
	 */
	private Parser(InputStream in) {
		this.input = new BufferedReader(new InputStreamReader(in));
	}

	/**
	 * Creates a new Parser and reads the given input.
	 *
	 * @param in
	 *            input to be read from
	 */
	private Parser(File in) throws FileNotFoundException {
		this.input = new BufferedReader(new FileReader(in));
	}

	/**
	 * Parses the given input and returns the resulting {@link FormulaData}.
	 *
	 * @param in
	 *            input to be parsed
	 * @return a FormulaData object
	 * @throws IOException
	 *             if an I/O error occurs
	 * @throws ParseException
	 *             if the input does not contain a valid QBF
	 */
	public static FormulaData parse(InputStream in) throws IOException, ParseException {
		Parser p = new Parser(in);
		// Parses with polarity true, so the formula is built as written.
		p.startParsing(true);
		return p.getFormulaData();
	}

	/**
	 * Parses the given input and returns the resulting {@link FormulaData}.
	 *
	 * @param in
	 *            input to be parsed
	 * @return a FormulaData object
	 * @throws IOException
	 *             if an I/O error occurs
	 * @throws ParseException
	 *             if the input does not contain a valid QBF
	 */
	public static FormulaData parse(InputStream in, boolean neg) throws IOException, ParseException {
		// The flag is used as the polarity. false builds the negation by swapping AND/OR and the
		// positive and negative literal lines throughout.
		Parser p = new Parser(in);
		p.startParsing(neg);
		return p.getFormulaData();
	}
	
	/**
	 * Parses the given input and returns the resulting {@link FormulaData}.
	 *
	 * @param in
	 *            input to be parsed
	 * @return a FormulaData object
	 * @throws IOException
	 *             if an I/O error occurs
	 * @throws ParseException
	 *             if the input does not contain a valid QBF
	 */
	public static FormulaData parse(File in) throws IOException, ParseException {
		Parser p = new Parser(in);
		try {
			p.startParsing(true);
		} finally {
			p.input.close();
		}
		return p.getFormulaData();
	}
	
	/**
	 * Parses the given input and returns the resulting {@link FormulaData}.
	 *
	 * @param in
	 *            input to be parsed
	 * @return a FormulaData object
	 * @throws IOException
	 *             if an I/O error occurs
	 * @throws ParseException
	 *             if the input does not contain a valid QBF
	 */
	public static FormulaData parse(File in, boolean neg) throws IOException, ParseException {
		Parser p = new Parser(in);
		try {
			p.startParsing(neg);
		} finally {
			p.input.close();
		}
		return p.getFormulaData();
	}
	
	private FormulaData getFormulaData(){
		return this.fd;
	}
	
	private void startParsing(boolean neg) throws IOException, ParseException{
		String line;

		//skip comments
		while((line = input.readLine()) != null && !line.trim().equals("QBF")){}
		if(line == null){
			throw new ParseException("missing QBF header");
		}
		
		//read number of variables
		this.varNumber = Integer.valueOf(input.readLine());
		assert varNumber >= 1 : "invalid number of variables: "+varNumber;
		// Indices are shifted by two, and parseVars accepts only 2 up to this value. A declared 3
		// becomes 5.
		varNumber += 2;
	
		Formula rootFormula = new Formula();
		this.fd = new FormulaData(this.varNumber, rootFormula);
		
		//parse rest of the input
		line = input.readLine();
		switch (line.charAt(0)) {
		case 'c':
			parseConjunction(rootFormula, neg);
			break;
		case 'd':
			parseDisjunction(rootFormula, neg);
			break;
		case 'q':
			parseQuantifier(rootFormula, neg);
			break;
		default:
			throw new ParseException(line + ": inexpected input");
		}
	}

	/**
	 * Expects one or more quantifier block lines, then a body line (c, d or q), then "/q". A block
	 * line is a type character followed by variable indices.
	 */
	private void parseQuantifier(Formula f, boolean pol) throws IOException, ParseException {
		String q;
		this.q1++;
		
		//create list with variables of this quantifier
		LinkedList<Integer> l = new LinkedList<Integer>();
		
		//parse first block
		q = input.readLine();
		char qtype = q.charAt(0);
		// The block type comes from the leading character together with the polarity. Its
		// variables are collected in l so their scope can be removed after the body.
		parseVars(q.substring(1), QType.convert(qtype, pol), f, l);
		
		while(true){
			q = input.readLine();
			
			//quantifier blocks must be alternating
			if(q.charAt(0) == qtype){
				throw new ParseException("quantifier blocks must be alternating");
			}
			
			qtype = q.charAt(0);
			switch (q.charAt(0)) {
	            case 'c':	            	
	            	parseConjunction(f, pol);
	            	
	            	//unset scopes again
	            	unsetScopes(l);
	            	
	            	//read closing /q
	    			q = input.readLine();
	    			if(!q.equals("/q")){
	    				throw new ParseException("missing closing /q");
	    			}
	    			
	                return;
	            case 'd':
	            	parseDisjunction(f, pol);
	            	
	            	
	            	//read closing /q
	            	q = input.readLine();
	            	if (!q.trim().equals("/q")) {
	    				throw new ParseException("missing closing /q");
	    			}
	            	//unset scopes again
	            	unsetScopes(l);
	            	
	                return;
	            case 'q':
	            	parseQuantifier(f, pol);
	            	
	            	//read closing /q
	            	q = input.readLine();
	            	if (!q.equals("/q")) {
	    				throw new ParseException("missing closing /q");
	    			}
	            	//unset scopes again
	            	unsetScopes(l);
	    			
	                return;
	            default:
	            	// Any leading character other than c, d or q is taken as another quantifier
	            	// block.
	            	parseVars(q.substring(1), QType.convert(qtype, pol), f, l);
	        }
		}
	}

	/**
	 * Removes every variable collected for this quantifier from scope once its body has been
	 * parsed.
	 */
	private void unsetScopes(List<Integer> l) {
		for(Integer i : l){
			this.fd.removeVarFromScope(i);
		}		
	}
	
	private void parseVars(String line, QType type, Formula f, List<Integer> l){
		int var;
		QBlock qb = new QBlock(type, f);
		
		// Indices must be separated by exactly one space. A double space gives an empty token that
		// fails integer conversion.
		String[] vars = line.trim().split(" ");
		
		//empty variable block
		if(line.trim().length() == 0){
			return;
		}
		
		for(int i=0; i<vars.length; i++){
			var = new Integer(vars[i]);
			l.add(var);
			assert var >= 2 : "invalid value for var: "+var;
			assert var <= varNumber : "invalid value for var: "+var;
			fd.addVar(var, qb);
		}
	}

	/**
	 * pol decides whether each literal is recorded as a positive or a negative occurrence in f.
	 */
	private void parseLits(String line, boolean pol, Formula f){
		int lit;
		
		//empty clauses
		if(line.trim().length() == 0){
			return;
		}
		
		String[] lits = line.trim().split(" ");
		for(int i=0; i< lits.length; i++){
			lit = Integer.valueOf(lits[i]);
			
			if(pol){
				fd.addPosVarOcc(lit, f);
			}
			else{
				fd.addNegVarOcc(lit, f);
			}
		}
	}
	
	/**
	 * A clause is two lines, the positive literals and then the negative literals, followed by
	 * subformulas up to "/d". Under negative polarity the connective becomes AND.
	 */
	private void parseDisjunction(Formula f, boolean pol) throws IOException, ParseException{
		String next;
		if(pol){
			f.setConnective(CType.OR);
		}
		else{
			f.setConnective(CType.AND);
		}
		
		//parse clause
		String posLits = input.readLine();
		parseLits(posLits, pol, f);
		
		String negLits = input.readLine();
		parseLits(negLits, !pol, f);
		
		//parse subformulas
		while(!(next = input.readLine()).equals("/d")){
			Formula tmp = new Formula();
			// Only a conjunction or a quantifier may sit directly inside a disjunction. A nested
			// "d" line is rejected.
			switch (next.charAt(0)) {
			case 'c':	//parse conjunction
            	parseConjunction(tmp, pol);
                break;
            case 'q':	//parse quantifier
            	parseQuantifier(tmp, pol);
                break;
            default:
            	throw new ParseException("unexpected token");
			}
			f.addSubFormula(tmp);
		}
	}
	
	private void parseConjunction(Formula f, boolean pol) throws IOException, ParseException{
		String next;
		if(pol){
			f.setConnective(CType.AND);
		}
		else{
			f.setConnective(CType.OR);
		}
		
		//parse clause
		String posLits = input.readLine();
		parseLits(posLits, pol, f);
		
		String negLits = input.readLine();
		parseLits(negLits, !pol, f);
		
		//parse subformulas
		while(!(next = input.readLine()).equals("/c")){
			Formula tmp = new Formula();
			// Only a disjunction or a quantifier may sit directly inside a conjunction. A nested
			// "c" line is rejected.
			switch (next.charAt(0)) {
			case 'd':	//parse disjunction
            	parseDisjunction(tmp, pol);
                break;
            case 'q':	//parse quantifier
            	parseQuantifier(tmp, pol);
                break;
            default:
            	throw new ParseException("unexpected token");
			}
			f.addSubFormula(tmp);
		}
	}

	/**
	 * Parses a fixed test file and prints the elapsed wall time, measured from the same start both
	 * times.
	 */
	public static void main(String[] args){
		long zstVorher = System.currentTimeMillis();
		
		try {
			FormulaData fd = parse(new File("tests/poss9.qpro"));
			fd.print();
		}
		catch (IOException e){
			e.printStackTrace();
		}
		catch (ParseException e){
			e.printStackTrace();
		}
		
		
		long zstNachher = System.currentTimeMillis();
        System.out.println("Zeit benötigt: " + (zstNachher-zstVorher) + " ms");
        
        zstNachher = System.currentTimeMillis();
        System.out.println("\nZeit benötigt: " + (zstNachher-zstVorher) + " ms");
	}
}
