package at.jku.fmv.qbf.nnf.transform.matrix;

import at.jku.fmv.qbf.nnf.formula.CType;
import at.jku.fmv.qbf.nnf.formula.Formula;
import at.jku.fmv.qbf.nnf.formula.FormulaData;
import at.jku.fmv.qbf.nnf.formula.TseitinVar;
import at.jku.fmv.qbf.nnf.formula.VOccurrence;
import at.jku.fmv.qbf.nnf.parser.ParseException;
import at.jku.fmv.qbf.nnf.parser.Parser;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Tseitin-encodes the formula DAG and prints the CNF as clause lines ending in " 0". Call label()
 * before any print or count method, because definedLabels is only created there.
 */
public class FormulaToCNF {
    private Formula formulaRoot;
    private LinkedList<Formula> recent;
    private LinkedList<Formula> next;
    private HashMap<Integer,TseitinVar> labels;
    private int varNumber;
    private int counter;
    FormulaData fd;
    private boolean[] definedLabels;
    private int cl;
    private boolean doHashing = true;

    public FormulaToCNF(FormulaData fd, boolean hashing) {
        this.fd = fd;
        doHashing = hashing;
        formulaRoot = fd.getFormula();
        next = new LinkedList<>();
        recent = new LinkedList<>();
        varNumber = fd.getVarNumber();
        // Label names start just past the input variables so they never clash. For example, with
        // 10 variables the first label is 11.
        counter = varNumber + 1;
        labels = new HashMap<>();
    }

    // this function and the functions it calls are the core of the Tseitin transformation
    public void label() {
        // Leaves are labelled first. Each labelled formula queues its superformula, which
        // labelNonClauses then processes round by round.
        labelClauses(formulaRoot);
        labelNonClauses();
        // Sized after labelling so that every label name, which is always below counter, is a
        // valid index.
        definedLabels = new boolean[counter];
    }

    /**
     * labels all Formulas that are not clauses in the formula dag starting from 'next'
     */
    private void labelNonClauses() {
        // A formula whose subformulas are not all labelled yet is queued again, so the loop ends
        // only once a round queues nothing.
        while(!next.isEmpty()) {
            recent = next;
            next = new LinkedList<Formula>();
            // all formulas in 'next' can be labeled again but this time their subformulas are labeled too
            while(!recent.isEmpty())
                setLabel(recent.poll());
        }
    }

    /**
     * labels all Clauses in formula dag start from Formula f
     * @param f
     */
    private void labelClauses(Formula f) {
        // check the root formula
        if (f.getSubformulas().size() != 0) {
            // check all subformulas of the formula
            for (Formula sf : f.getSubformulas())
                labelClauses(sf);
        }
        // all remaining formulas are clauses
        else setLabel(f);
    }
    /**
     * Builds an order-independent key from the connective flag, the subformula labels and the
     * signed literals. For example, AND with labels 12 and 11 and literals 3 and -2 gives
     * {0,12,11,3,-2}, sorted to {-2,0,3,11,12}. Returns -1 if any subformula is unlabelled.
     */
    private int getHashValue(Formula f) {
        int[] tv = new int[f.getPosLits().size() + f.getNegLits().size() + f.getSubformulas().size() + 1];
        int i = 1;
        tv[0] = f.getConnective() == CType.AND ? 0 : 1;
        for (Formula sf : f.getSubformulas()) {
            if (sf.getTseitinVar() == null) {
                return -1;
            }
            tv[i++] = sf.getTseitinVar().getName();
        }
        for (VOccurrence v : f.getPosLits()) {
            tv[i++] = v.getVariable();
        }
        for (VOccurrence v : f.getNegLits()) {
            tv[i++] = v.getVariable()*-1;
        }
        Arrays.sort(tv);
        // hash code of the array
        int hc = Arrays.hashCode(tv);
        // check for collision
        if (labels.containsKey(hc)) {
            // reuse the hash value if the formulas are equal, else compute a new one
            if (labels.get(hc).getFormulaOccurrences().get(0).comp(f)) {
                return hc;
            } else {
                // Probes by adding 2 to the first element and rehashing, until the key is free or
                // belongs to an equal formula.
                do {
                    tv[0] += 2;
                    hc = Arrays.hashCode(tv);
                    if (!labels.containsKey(hc))
                        return hc;
                } while (!labels.get(hc).getFormulaOccurrences().get(0).comp(f));
                return hc;
            }
        } else return hc;
    }
    
    private void setLabel(Formula f) {
        if (f.getTseitinVar() != null) return;
        int hash = getHashValue(f);
        // Without hashing, the formula is labelled even if a subformula has no label yet.
        if (doHashing && hash == -1) {
            f.push();
            next.add(f);
            return;
        } else f.unpush();
        
        TseitinVar t;
    	// With hashing, structurally equal formulas share one TseitinVar.
    	if(doHashing && labels.containsKey(hash)) { 
            t = labels.get(hash);
            assert (t != null);
        } else {
            t = new TseitinVar(hash,getNextLabelName());
            labels.put(hash, t);
        }

        t.addFormulaOccurrence(f);
        // Counted once per labelled formula, even when the label is shared.
        fd.setVarNumber(fd.getVarNumber() + 1);
        f.setTseitinVar(t);
        
        Formula s = f.getSuperFormula();
        // The push flag keeps a superformula from being queued twice in one round.
        if (s != null && !s.isPushed()) {
            s.push();
            next.add(s);
        }
    }
    private int getNextLabelName() {
    	return counter++;
    }

    public void printCNF2() {
        for (int i=0; i < definedLabels.length; i++)
            definedLabels[i] = false;

        printCNF2(formulaRoot);
    }

    /**
     * Under AND, each literal becomes a unit clause. A disjunction without subformulas is printed
     * as one clause, and any other disjunction gets its Tseitin encoding.
     */
    public void printCNF2(Formula f) {
        if (f.getConnective() == CType.AND) {
            for (VOccurrence v : f.getPosLits()) {
                print(v.getVariable());
                printNewLine();
            }
            for (VOccurrence v : f.getNegLits()) {
                print(v.getVariable()*-1);
                printNewLine();
            }
            for (Formula sf : f.getSubformulas()) {
                printCNF2(sf);
            }
        } else {
            // is a clause
            if (f.getSubformulas().size() == 0) {
                for (VOccurrence v : f.getPosLits()) {
                    print(v.getVariable());
                }
                for (VOccurrence v : f.getNegLits()) {
                    print(v.getVariable()*-1);
                }
                printNewLine();
            } else printCNFMatrix(f);
        }
    }

    public void printCNFMatrix() {
        for (int i=0; i < definedLabels.length; i++)
            definedLabels[i] = false;

        printCNFMatrix(formulaRoot);
    }

    /**
     * The root label is asserted as a unit clause, followed by the definitions of the root and its
     * descendants.
     */
    private void printCNFMatrix(Formula f) {
        print(f.getTseitinVar().getName());
        printNewLine();
        if (f.getConnective() == CType.AND) {
            printConjunction(f);
            for (Formula sf : f.getSubformulas())
                printTseitinEncoding(sf);
        } else {
            // Only the direction label implies formula is encoded: this gives the clause (-t l1
            // ... ln).
            print(f.getTseitinVar().getName() * -1);
            printDisjunction(f);
            for (Formula sf : f.getSubformulas())
                printTseitinEncoding(sf);
        }
    }

    /**
     * definedLabels makes a shared label's clauses print once, however many parents reach it.
     */
    private void printTseitinEncoding(Formula f) {
        if (definedLabels[f.getTseitinVar().getName()])
            return;
        else {
            if (f.getConnective() == CType.AND) {
                printConjunction(f);
            } else {
                print(f.getTseitinVar().getName() * -1);
                printDisjunction(f);
            }
            definedLabels[f.getTseitinVar().getName()] = true;
            for (Formula sf : f.getSubformulas())
                printTseitinEncoding(sf);
        }
    }

    /**
     * One binary clause per conjunct. For label 12 with literals 3 and -4, this prints "-12 3 0"
     * and "-12 -4 0".
     */
    private void printConjunction(Formula f) {
        for (VOccurrence v : f.getPosLits()) {
            print(f.getTseitinVar().getName() * -1);
            print(v.getVariable());
            printNewLine();
        }
        for (VOccurrence v : f.getNegLits()) {
            print(f.getTseitinVar().getName() * -1);
            print(v.getVariable()*-1);
            printNewLine();
        }
        for (Formula sf : f.getSubformulas()) {
            print(f.getTseitinVar().getName() * -1);
            print(sf.getTseitinVar().getName());
            printNewLine();
        }
    }

    /**
     * Continues the line on which the caller already printed the negated label.
     */
    private void printDisjunction(Formula f) {
        for (VOccurrence v : f.getPosLits()) {
            print(v.getVariable());
        }
        for (VOccurrence v : f.getNegLits()) {
            print(v.getVariable()*-1);
        }
        for (Formula sf : f.getSubformulas()) {
            print(sf.getTseitinVar().getName());
        }
        printNewLine();
    }

    public int countClauses() {
        // Starts at 1 for the root's unit clause. definedLabels is shared with printing, so it
        // must be reset here.
        cl = 1;
        for (int i=0; i < definedLabels.length; i++)
            definedLabels[i] = false;

        countClauses(formulaRoot);
        return cl;
    }

    /**
     * AND counts one clause per literal and recurses through this same method. Otherwise, the
     * clause itself is counted, and then each descendant definition once.
     */
    private void countClauses(Formula f) {
        if (f.getConnective() == CType.AND) {
            // is a conjunction
            for (VOccurrence v : f.getPosLits())
                cl++;
            for (VOccurrence v : f.getNegLits())
                cl++;
            for (Formula sf : f.getSubformulas())
                countClauses(sf);
        } else {
            countDisjunction(f);
            for (Formula sf : f.getSubformulas())
                countTseitinEncoding(sf);
        }
    }

    private void countTseitinEncoding(Formula f) {
        if (definedLabels[f.getTseitinVar().getName()])
            return;
        else {
            if (f.getConnective() == CType.AND) {
                countConjunction(f);
            } else {
                countDisjunction(f);
            }
            definedLabels[f.getTseitinVar().getName()] = true;
            for (Formula sf : f.getSubformulas())
                countTseitinEncoding(sf);
        }
    }

    /**
     * Matches printConjunction: one clause per literal and per subformula.
     */
    private void countConjunction(Formula f) {
        // each variable has a clause
        for (VOccurrence v : f.getPosLits())
            cl++;
        for (VOccurrence v : f.getNegLits())
            cl++;
        // each subformula has a clause
        for (Formula sf : f.getSubformulas())
            cl++;
    }

    private void countDisjunction(Formula f) {
        cl++;
    }

    /**
     * 0 terminates a clause in DIMACS.
     */
    private void printNewLine() {
        System.out.println(" 0");
    }

    private void print(int var) {
        System.out.print(" " + var);
    }

    public static void main(String[] args) {

        System.out.println("starting parsing");
        try {
            FormulaData fd = Parser.parse(new File("tests/f4.qpro"));
            System.out.println("---");
            FormulaToCNF ftc = new FormulaToCNF(fd,true);

            ftc.label();

            ftc.printCNFMatrix();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
