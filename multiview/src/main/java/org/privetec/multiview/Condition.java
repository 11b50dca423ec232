package org.privetec.multiview;

/**
 * 
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Condition</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface Condition extends LifelineElement {
} // Condition
