package org.privetec.multiview;

import org.eclipse.emf.common.util.EList;

/**
 * 
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Lifeline</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link org.privetec.multiview.Lifeline#getElements <em>Elements</em>}</li>
 *   <li>{@link org.privetec.multiview.Lifeline#getClass_ <em>Class</em>}</li>
 *   <li>{@link org.privetec.multiview.Lifeline#getSequenceView <em>Sequence View</em>}</li>
 *   <li>{@link org.privetec.multiview.Lifeline#getDefault_statemachine_name <em>Default statemachine name</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public interface Lifeline extends NamedElement {
	/**
	 * Returns the value of the '<em><b>Elements</b></em>' reference list.
	 * The list contents are of type {@link org.privetec.multiview.LifelineElement}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Elements</em>' reference list.
	 * @generated
	 */
	EList<LifelineElement> getElements();

	/**
	 * Returns the value of the '<em><b>Class</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Class</em>' reference.
	 * @see #setClass(Class)
	 * @generated
	 */
	Class getClass_();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.Lifeline#getClass_ <em>Class</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Class</em>' reference.
	 * @see #getClass_()
	 * @generated
	 */
	void setClass(Class value);

	/**
	 * Returns the value of the '<em><b>Sequence View</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Sequence View</em>' reference.
	 * @see #setSequenceView(SequenceView)
	 * @generated
	 */
	SequenceView getSequenceView();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.Lifeline#getSequenceView <em>Sequence View</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Sequence View</em>' reference.
	 * @see #getSequenceView()
	 * @generated
	 */
	void setSequenceView(SequenceView value);

	/**
	 * Returns the value of the '<em><b>Default statemachine name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Default statemachine name</em>' attribute.
	 * @see #setDefault_statemachine_name(String)
	 * @generated
	 */
	String getDefault_statemachine_name();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.Lifeline#getDefault_statemachine_name <em>Default statemachine name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Default statemachine name</em>' attribute.
	 * @see #getDefault_statemachine_name()
	 * @generated
	 */
	void setDefault_statemachine_name(String value);

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	void initDummyStatemachine();

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	void unsetDummyStatemachine();

} // Lifeline
