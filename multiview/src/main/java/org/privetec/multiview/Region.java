package org.privetec.multiview;

import org.eclipse.emf.common.util.EList;

/**
 * A representation of the model object '<em><b>Region</b></em>'.
 * @generated
 */
public interface Region extends NamedElement {
	/**
	 * Returns the value of the '<em><b>states</b></em>' reference list.
	 * @generated
	 */
	EList<State> getStates();

	/**
	 * Returns the value of the '<em><b>class</b></em>' reference.
	 * @generated
	 */
	Class getClass_();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.Region#getClass_ <em>class</em>}' reference.
	 * @generated
	 */
	void setClass(Class value);

	/**
	 * Returns the value of the '<em><b>initialTransition</b></em>' reference.
	 * @generated
	 */
	Transition getInitialTransition();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.Region#getInitialTransition <em>initialTransition</em>}' reference.
	 * @generated
	 */
	void setInitialTransition(Transition value);

} // Region
