package at.jku.fmv.qbf.nnf.simplifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Graph of literal occurrences: union puts two graphs side by side (AND), merge puts the other
 * graph after this one (OR), every leaf of this one becoming a parent of every root of the other.
 */
public class MatingGraph {

	private List<MatingNode> roots = new ArrayList<MatingNode>();
	private List<MatingNode> leaves = new ArrayList<MatingNode>();

	public MatingGraph(MatingNode n) {
		roots.add(n);
		leaves.add(n);
	}

	/**
	 * A null graph leaves this one as it is.
	 */
	public void union(MatingGraph g) {
		if (g == null)
			return;
		roots.addAll(g.roots);
		leaves.addAll(g.leaves);
	}

	public void merge(MatingGraph g) {
		if (g == null)
			return;
		for (MatingNode l : leaves) {
			for (MatingNode r : g.roots) {
				l.getChildren().add(r);
				r.getParents().add(l);
			}
		}
		leaves = g.leaves;
	}

	public List<MatingNode> getRootNodes() {
		return roots;
	}
}
