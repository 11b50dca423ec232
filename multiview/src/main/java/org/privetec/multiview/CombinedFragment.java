package org.privetec.multiview;

/**
 * 
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Combined Fragment</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface CombinedFragment extends NamedElement {
} // CombinedFragment
