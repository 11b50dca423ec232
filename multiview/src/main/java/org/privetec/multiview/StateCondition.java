package org.privetec.multiview;


/**
 * A representation of the model object '<em><b>StateCondition</b></em>'.
 * @generated
 */
public interface StateCondition extends Condition {
} // StateCondition
