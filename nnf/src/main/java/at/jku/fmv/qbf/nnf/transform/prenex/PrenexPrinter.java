/*
 * Prints the quantifier prefix of a labelled formula as alternating lines that start with "e " or
 * "a " and end with "0", walking the formula's nested prefixes from the outermost inward.
 * Existential blocks and Tseitin variables wait in ex and tseitin, and universal blocks wait in
 * all. printExists and printForall call each other, and each one drains its own queue. Each then
 * queues the next inner block of a prefix, or, at a prefix's end, the first blocks found below it.
 */
package at.jku.fmv.qbf.nnf.transform.prenex;

import at.jku.fmv.qbf.nnf.formula.Formula;
import at.jku.fmv.qbf.nnf.formula.FormulaData;
import at.jku.fmv.qbf.nnf.formula.IVar;
import at.jku.fmv.qbf.nnf.formula.QBlock;
import at.jku.fmv.qbf.nnf.formula.QType;
import at.jku.fmv.qbf.nnf.formula.Quantifiers;
import at.jku.fmv.qbf.nnf.formula.TseitinVar;
import at.jku.fmv.qbf.nnf.parser.ParseException;
import at.jku.fmv.qbf.nnf.parser.Parser;
import at.jku.fmv.qbf.nnf.transform.matrix.FormulaToCNF;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

public class PrenexPrinter {
    FormulaData fd;
    LinkedList<QBlock> ex;
    LinkedList<QBlock> all;
    LinkedList<TseitinVar> tseitin;
    /**
     * Indexed by variable name for Tseitin and input variables alike, so each variable is printed
     * at most once.
     */
    boolean[] printedTseitinVars;

    public PrenexPrinter(FormulaData fd) {
        this.fd = fd;
    }

    public void printPrenex() {
        ex = new LinkedList<QBlock>();
        all = new LinkedList<QBlock>();
        tseitin = new LinkedList<TseitinVar>();
        sublookforQuant(fd.getFormula());
        // Sized from fd's variable count, which label() has already raised, so every Tseitin name
        // fits.
        printedTseitinVars = new boolean[fd.getVarNumber()+1];

        // If nothing existential waits at the front, the first line is universal; otherwise the
        // existential line comes first.
        if (ex.isEmpty() && tseitin.isEmpty())
            printForall();
        else
            printExists();
    }

    private void printExists() {
        // erase all already printed tseitin variables
        while (!tseitin.isEmpty() && printedTseitinVars[tseitin.peek().getName()])
            tseitin.pop();

        // there are no more existential quantifiers
        if (tseitin.isEmpty() && ex.isEmpty())
            return;

        print("e ");

        // get all tseitin
        while (!tseitin.isEmpty()) {
            TseitinVar t = tseitin.pop();
            if (!printedTseitinVars[t.getName()]) {
                print(t.getName() + " ");
                printedTseitinVars[t.getName()] = true;
            }
        }

        // get all quantifier blocks
        while (!ex.isEmpty()) {
            QBlock q = ex.poll();

            for (IVar v : q.getVars()) {
                if (!printedTseitinVars[v.getName()]) {
                    print(v.getName() + " ");
                    printedTseitinVars[v.getName()] = true;
                }
            }

            // The block's position in its own prefix. The next block is one level inward and goes
            // to the other queue. After the last block, the search moves below that prefix's
            // formula.
            int i = q.getQuantifiers().getQuantifierBlocks().indexOf(q);
            if (q.getQuantifiers().getQuantifierBlocks().size() > i+1) {
                all.push(q.getQuantifiers().getQuantifierBlocks().get(i + 1));
            } else lookforQuant(q.getQuantifiers().getFormula());

            // Tseitin variables found by that search join this same existential line.
            while (!tseitin.isEmpty()) {
                TseitinVar t = tseitin.pop();
                if (!printedTseitinVars[t.getName()]) {
                    print(t.getName() + " ");
                    printedTseitinVars[t.getName()] = true;
                }
            }
        }

        print("0\n");

        // now take care of all for all quantified variables
        printForall();
    }

    private void print(String s) {
        System.out.print(s);
    }

    private void printForall() {
        if (all.isEmpty()) return;

        print("a ");

        while (!all.isEmpty()) {
            QBlock q = all.poll();

            for (IVar v : q.getVars()) {
                if (!printedTseitinVars[v.getName()]) {
                    print(v.getName() + " ");
                    printedTseitinVars[v.getName()] = true;
                }
            }

            int i = q.getQuantifiers().getQuantifierBlocks().indexOf(q);
            if (q.getQuantifiers().getQuantifierBlocks().size() > i+1) {
                // Mirrors printExists: the next inner block goes to ex and is printed on the
                // following line.
                ex.push(q.getQuantifiers().getQuantifierBlocks().get(i + 1));
            } else lookforQuant(q.getQuantifiers().getFormula());
        }
        print("0\n");

        printExists();
    }

    private void lookforQuant(Formula f) {
        for (Formula fs : f.getSubformulas())
            // collect quantifier blocks and tseitin variables of the subformulas
            sublookforQuant(fs);
    }

    /**
     * Descends through subformulas that have no prefix. A formula with a prefix contributes only
     * its first block here, and its inner blocks are reached later.
     */
    private void sublookforQuant(Formula f) {
        if (f.getTseitinVar() != null)
            tseitin.add(f.getTseitinVar());
        // if formula has a quantifier block
        if (f.getQuantifiers() == null || f.getQuantifiers().getQuantifierBlocks() == null || f.getQuantifiers().getQuantifierBlocks().size() == 0) {
            for (Formula fs : f.getSubformulas())
                // no quantifier block here, continue with the subformulas
                sublookforQuant(fs);
        } else {
            Quantifiers q1 = f.getQuantifiers();
            ArrayList<QBlock> qb = (ArrayList<QBlock>) q1.getQuantifierBlocks();

            if (qb.size() != 0) {
                QBlock q = qb.get(0);
                // add the new quantifierBlock
                if (q.getQType() == QType.EXISTS)
                    ex.push(q);
                else
                    all.push(q);
            }
        }
    }

    /**
     * label() must run first, because it allocates the array that countClauses uses and raises the
     * variable count used by the header and by printPrenex.
     */
    public static void main(String[] args) {

        try {
            FormulaData fd = Parser.parse(new File("tests/f11"));
            FormulaToCNF ftc = new FormulaToCNF(fd,true);
            ftc.label();
            System.out.println("p cnf " + fd.getVarNumber() + " " + ftc.countClauses());

            PrenexPrinter p = new PrenexPrinter(fd);
            p.printPrenex();

            ftc.printCNFMatrix();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
