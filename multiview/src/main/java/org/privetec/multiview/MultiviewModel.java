package org.privetec.multiview;

/**
 * 
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Multiview Model</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link org.privetec.multiview.MultiviewModel#getClassview <em>Classview</em>}</li>
 *   <li>{@link org.privetec.multiview.MultiviewModel#getStateview <em>Stateview</em>}</li>
 *   <li>{@link org.privetec.multiview.MultiviewModel#getSequenceview <em>Sequenceview</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public interface MultiviewModel extends NamedElement {
	/**
	 * Returns the value of the '<em><b>Classview</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Classview</em>' reference.
	 * @see #setClassview(ClassView)
	 * @generated
	 */
	ClassView getClassview();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.MultiviewModel#getClassview <em>Classview</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Classview</em>' reference.
	 * @see #getClassview()
	 * @generated
	 */
	void setClassview(ClassView value);

	/**
	 * Returns the value of the '<em><b>Stateview</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Stateview</em>' reference.
	 * @see #setStateview(StateView)
	 * @generated
	 */
	StateView getStateview();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.MultiviewModel#getStateview <em>Stateview</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Stateview</em>' reference.
	 * @see #getStateview()
	 * @generated
	 */
	void setStateview(StateView value);

	/**
	 * Returns the value of the '<em><b>Sequenceview</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Sequenceview</em>' reference.
	 * @see #setSequenceview(SequenceView)
	 * @generated
	 */
	SequenceView getSequenceview();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.MultiviewModel#getSequenceview <em>Sequenceview</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Sequenceview</em>' reference.
	 * @see #getSequenceview()
	 * @generated
	 */
	void setSequenceview(SequenceView value);

} // MultiviewModel
