/*
 * Builds a MatingGraph over the literal occurrences of a formula and propagates a maximum value
 * downward through it. buildGraph folds each formula's child graphs and one-node literal graphs
 * together, by union under AND and by merge otherwise. The constructor queues the root nodes, and
 * checkURDown drains the queue.
 */
package at.jku.fmv.qbf.nnf.simplifier;

import at.jku.fmv.qbf.nnf.formula.CType;
import at.jku.fmv.qbf.nnf.formula.Formula;
import at.jku.fmv.qbf.nnf.formula.VOccurrence;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class UniversalReduction {

	private Queue<MatingNode> todo = new LinkedBlockingQueue<>();
	private MatingGraph mg;
	
	public UniversalReduction (Formula f) {
		mg = buildGraph(f);
		for (MatingNode m : mg.getRootNodes())
			todo.add(m);
	}
	
	public void checkURDown () {
		while (!todo.isEmpty()) {
			MatingNode n = todo.poll();
			checkNodeDown(n, n.getMaxDown());
		}
	}
	
	/**
	 * Raises each lower child's max to the given value and requeues it, so propagation stops once
	 * no child changes.
	 */
	private void checkNodeDown (MatingNode n, int max) {
		assert n.getParents().size() < n.getMax() :
			"node has not been finished";
		
		for (MatingNode cn: n.getChildren()) {
			if (cn.getMax() < max) {
				cn.setMax(max);
				todo.add(cn);
			}
		}
	}
	
	/**
	 * Folds subformulas first, then positive, then negative literals. A formula with neither
	 * yields null, and each formula's first combine receives null as the accumulated graph.
	 */
	public MatingGraph buildGraph(Formula f) {
		MatingGraph g1 = null;
		//go through subformulas and build matingGraphs for them
		for (Formula fs : f.getSubformulas()) {
			MatingGraph g2 = buildGraph(fs);
			g1 = combine(g2, g1, f.getConnective());
		}
		//go through positive literals
		for (VOccurrence v : f.getPosLits()) {
			MatingGraph g2 = new MatingGraph(new MatingNode(v));
			g1 = combine(g2, g1, f.getConnective());
		}
		//go through negative literals
		for (VOccurrence v : f.getNegLits()) {
			MatingGraph g2 = new MatingGraph(new MatingNode(v));
			g1 = combine(g2, g1, f.getConnective());
		}
		return g1;
	}
	
	private MatingGraph combine(MatingGraph g1, MatingGraph g2, CType connective) {
		if (connective == CType.AND) {
			g1.union(g2);
		} else {
			g1.merge(g2);
		}
		return g1;
	}
	
	public void reduce() {
		
	}
	
}
