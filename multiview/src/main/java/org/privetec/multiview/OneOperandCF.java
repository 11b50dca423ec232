package org.privetec.multiview;


/**
 * A representation of the model object '<em><b>OneOperandCF</b></em>'.
 * @generated
 */
public interface OneOperandCF extends CombinedFragment {
} // OneOperandCF
