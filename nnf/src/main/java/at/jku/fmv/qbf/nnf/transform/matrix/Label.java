package at.jku.fmv.qbf.nnf.transform.matrix;

import at.jku.fmv.qbf.nnf.formula.CType;

import java.util.ArrayList;

/**
 * Label of a formula node with its connective; a label merged into another one is represented
 * by it.
 */
public class Label {

	private int nodeNumber;
	private CType connective;
	private ArrayList<Label> merged = new ArrayList<Label>();

	public Label(int nodeNumber, CType connective) {
		this.nodeNumber = nodeNumber;
		this.connective = connective;
	}

	/**
	 * l and every label merged into l are from now on represented by this label.
	 */
	public void merge(Label l) {
		merged.add(l);
		merged.addAll(l.merged);
	}
}
