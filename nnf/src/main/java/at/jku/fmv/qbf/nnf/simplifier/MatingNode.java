package at.jku.fmv.qbf.nnf.simplifier;

import at.jku.fmv.qbf.nnf.formula.VOccurrence;

import java.util.ArrayList;
import java.util.List;

/**
 * A literal occurrence in the mating graph. max is the largest variable seen on a path from a root
 * down to this node.
 */
public class MatingNode {

	private VOccurrence occurrence;
	private List<MatingNode> parents = new ArrayList<MatingNode>();
	private List<MatingNode> children = new ArrayList<MatingNode>();
	private int max;

	public MatingNode(VOccurrence occurrence) {
		this.occurrence = occurrence;
	}

	public List<MatingNode> getParents() {
		return parents;
	}

	public List<MatingNode> getChildren() {
		return children;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	/**
	 * The max handed on to the children: the larger of max and this node's own variable.
	 */
	public int getMaxDown() {
		return Math.max(max, occurrence.getVariable());
	}
}
