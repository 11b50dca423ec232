/*
 * Builds a QDIMACS-style quantifier prefix for a parsed, Tseitin-labelled formula by merging the
 * quantifier blocks scattered over its formula tree into one prenex sequence. The constructor
 * walks the tree through buildPrefix, collecting each subformula's Tseitin variable into a final
 * existential block, and printPrefix writes one line per block. printPrenex instead prints
 * directly, alternating between existential and universal queues.
 */
package at.jku.fmv.qbf.nnf.transform.prenex;

import at.jku.fmv.qbf.nnf.formula.Formula;
import at.jku.fmv.qbf.nnf.formula.FormulaData;
import at.jku.fmv.qbf.nnf.formula.IVar;
import at.jku.fmv.qbf.nnf.formula.QBlock;
import at.jku.fmv.qbf.nnf.formula.QType;
import at.jku.fmv.qbf.nnf.formula.Quantifiers;
import at.jku.fmv.qbf.nnf.parser.ParseException;
import at.jku.fmv.qbf.nnf.parser.Parser;
import at.jku.fmv.qbf.nnf.transform.matrix.FormulaToCNF;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

public class AppendPrenexPrinter {
	FormulaData fd;
	LinkedList<QBlock> ex;
	LinkedList<QBlock> all;
	/**
	 * Holds the Tseitin variables; it is added after every other block, so they are quantified
	 * innermost.
	 */
	private QBlock last = new QBlock(QType.EXISTS);
	private Quantifiers q;
	/**
	 * Indexed directly by variable name, so its length is varNumber + 1; marks variables already
	 * placed so none is emitted twice.
	 */
	boolean[] printedVars;

	public AppendPrenexPrinter(FormulaData fd) {
		this.fd = fd;
		printedVars = new boolean[fd.getVarNumber() + 1];
		q = new Quantifiers(fd.getFormula());
		buildPrefix(q, fd.getFormula());
		q.addQuantBlock(last);
	}

	public void printPrefix() {
		for (QBlock b : q.getQuantifierBlocks()) {
			if (b.getQType() == QType.EXISTS)
				System.out.print("e");
			else
				System.out.print("a");
			for (IVar v : b.getVars()) {
				System.out.print(" " + v.getName());
			}
			// For example, an existential block with variables 3 and 5 prints "e 3 5 0".
			System.out.println(" 0");
		}
	}

	public void buildPrefix(Quantifiers q, Formula f) {
		for (QBlock qb : f.getQuantifiers().getQuantifierBlocks()) {
			// Only the last block of q can absorb qb: if it is universal with variable 1 and qb is
			// universal with 4, then 4 joins it, while an existential qb opens a new block.
			if (q.size() > 0) {
				QBlock l = q.getQuantifierBlocks().get(q.size() - 1);
				if (l.getQType() == qb.getQType()) {
					for (IVar v : qb.getVars()) {
						l.add(v);
					}
				} else {
					q.addQuantBlock(qb);
				}
			} else {
				q.addQuantBlock(qb);
			}
		}
		if (!printedVars[f.getTseitinVar().getName()]) {
			printedVars[f.getTseitinVar().getName()] = true;
			last.add(f.getTseitinVar());

		}
		for (Formula g : f.getSubformulas()) {
			buildPrefix(q, g);
		}
	}

	public void printPrenex() {
		ex = new LinkedList<QBlock>();
		all = new LinkedList<QBlock>();
		sublookforQuant(fd.getFormula());
		// Reset because sublookforQuant has already marked Tseitin variables in this array.
		printedVars = new boolean[fd.getVarNumber() + 1];
		if (!ex.isEmpty())
			printExists();
		else
			printForall();

	}

	private void printExists() {
		if (!ex.isEmpty()) {
			print("e ");
			while (!ex.isEmpty()) {
				// push and poll both work at the head, so the block found most recently is printed
				// first.
				QBlock q = ex.poll();
				for (IVar v : q.getVars()) {
					if (!printedVars[v.getName()]) {
						print(v.getName() + " "); // if var got already printed
						// dont do again
						printedVars[v.getName()] = true;
					}
				}
				int i = q.getQuantifiers().getQuantifierBlocks().indexOf(q);
				// If the block's own formula has a further block, that block is queued next;
				// otherwise the search moves on to the subformulas.
				if (q.getQuantifiers().getQuantifierBlocks().size() > i + 1) { // merge
					// quantifier
					all.push(q.getQuantifiers().getQuantifierBlocks()
							.get(i + 1));
				} else // reach next subformula
					lookforQuant(q.getQuantifiers().getFormula());
			}
			print("0\n");
			// printExists and printForall call each other until the queue to be printed is empty.
			printForall();
		}
	}

	private void print(String s) {
		System.out.print(s);

	}

	private void printForall() {
		if (!all.isEmpty()) {
			print("a ");
			while (!all.isEmpty()) {
				QBlock q = all.poll();
				for (IVar v : q.getVars()) {
					if (!printedVars[v.getName()]) {
						print(v.getName() + " ");
						printedVars[v.getName()] = true;
					}
				}
				int i = q.getQuantifiers().getQuantifierBlocks().indexOf(q);
				if (q.getQuantifiers().getQuantifierBlocks().size() > i + 1) { // merge
					// quantifier
					ex.push(q.getQuantifiers().getQuantifierBlocks().get(i + 1));
				} else // reach next subformula
					lookforQuant(q.getQuantifiers().getFormula());
			}
			print("0\n");
			printExists();
		}
	}

	private void lookforQuant(Formula f) {
		for (Formula fs : f.getSubformulas()) {
			sublookforQuant(fs);
		}
	}

	private void sublookforQuant(Formula f) {
		if (!printedVars[f.getTseitinVar().getName()]) {
			last.add(f.getTseitinVar());
		}
		printedVars[f.getTseitinVar().getName()] = true;
		// A formula with no quantifier blocks is passed through to its children; otherwise only
		// its first block is queued, and its later blocks are reached once that block is printed.
		if (f.getQuantifiers() == null
				|| f.getQuantifiers().getQuantifierBlocks() == null
				|| f.getQuantifiers().getQuantifierBlocks().size() == 0) {
			for (Formula fs : f.getSubformulas()) {
				sublookforQuant(fs);
			}
		} else {
			Quantifiers q = f.getQuantifiers();
			ArrayList<QBlock> qb = (ArrayList<QBlock>) q.getQuantifierBlocks();
			if (qb.size() != 0) {
				QBlock q2 = qb.get(0);
				if (q2.getQType() == QType.EXISTS)
					ex.push(q2);
				else
					all.push(q2);
			}
		}
	}

	public static void main(String[] args) {
		try {
			FormulaData fd = Parser.parse(new File("tests/a.qpro"));
			FormulaToCNF ftc = new FormulaToCNF(fd, true);
			ftc.label();
			System.out.println("p cnf " + fd.getVarNumber() + " "
					+ ftc.countClauses());
			AppendPrenexPrinter p = new AppendPrenexPrinter(fd);
			p.printPrefix();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

}
