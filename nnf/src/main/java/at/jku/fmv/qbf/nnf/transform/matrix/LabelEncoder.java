package at.jku.fmv.qbf.nnf.transform.matrix;

import at.jku.fmv.qbf.nnf.formula.CType;

/**
 * Every Label created by one encoder gets the same nodeNumber.
 */
public class LabelEncoder {
    
    private int nodeNumber;

    public LabelEncoder (int nodeNumber) {
        this.nodeNumber = nodeNumber;
    }

    /**
     * creates a new label for the given connective
     * @param connective
     * @return the new label
     */
    public Label newLabel(CType connective) {
        return new Label(nodeNumber, connective);
    }

    /**
     * l1 is the receiver that l2 is merged into.
     */
    public void merge(Label l1, Label l2) {
        l1.merge(l2);
    }

}
