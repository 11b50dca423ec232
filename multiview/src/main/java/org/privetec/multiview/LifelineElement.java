package org.privetec.multiview;

import org.eclipse.emf.ecore.EObject;

/**
 * 
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Lifeline Element</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link org.privetec.multiview.LifelineElement#getLifeline <em>Lifeline</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public interface LifelineElement extends EObject {
	/**
	 * Returns the value of the '<em><b>Lifeline</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Lifeline</em>' reference.
	 * @see #setLifeline(Lifeline)
	 * @generated
	 */
	Lifeline getLifeline();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.LifelineElement#getLifeline <em>Lifeline</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Lifeline</em>' reference.
	 * @see #getLifeline()
	 * @generated
	 */
	void setLifeline(Lifeline value);

} // LifelineElement
