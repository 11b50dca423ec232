package org.privetec.multiview;

import org.eclipse.emf.common.util.EList;

/**
 * 
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Class</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link org.privetec.multiview.Class#getOperations <em>Operations</em>}</li>
 *   <li>{@link org.privetec.multiview.Class#getStatemachine <em>Statemachine</em>}</li>
 *   <li>{@link org.privetec.multiview.Class#getLifelines <em>Lifelines</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public interface Class extends NamedElement {
	/**
	 * Returns the value of the '<em><b>Operations</b></em>' reference list.
	 * The list contents are of type {@link org.privetec.multiview.Operation}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Operations</em>' reference list.
	 * @generated
	 */
	EList<Operation> getOperations();

	/**
	 * Returns the value of the '<em><b>Statemachine</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Statemachine</em>' reference.
	 * @see #setStatemachine(Region)
	 * @generated
	 */
	Region getStatemachine();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.Class#getStatemachine <em>Statemachine</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Statemachine</em>' reference.
	 * @see #getStatemachine()
	 * @generated
	 */
	void setStatemachine(Region value);

	/**
	 * Returns the value of the '<em><b>Lifelines</b></em>' reference list.
	 * The list contents are of type {@link org.privetec.multiview.Lifeline}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Lifelines</em>' reference list.
	 * @generated
	 */
	EList<Lifeline> getLifelines();

} // Class
