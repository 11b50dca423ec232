package org.privetec.multiview;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Transition</b></em>'.
 * @generated
 */
public interface Transition extends EObject {
	/**
	 * Returns the value of the '<em><b>source</b></em>' reference.
	 * @generated
	 */
	State getSource();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.Transition#getSource <em>source</em>}' reference.
	 * @generated
	 */
	void setSource(State value);

	/**
	 * Returns the value of the '<em><b>target</b></em>' reference.
	 * @generated
	 */
	State getTarget();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.Transition#getTarget <em>target</em>}' reference.
	 * @generated
	 */
	void setTarget(State value);

	/**
	 * Returns the value of the '<em><b>trigger</b></em>' reference.
	 * @generated
	 */
	Symbol getTrigger();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.Transition#getTrigger <em>trigger</em>}' reference.
	 * @generated
	 */
	void setTrigger(Symbol value);

	/**
	 * Returns the value of the '<em><b>effects</b></em>' reference list.
	 * @generated
	 */
	EList<Symbol> getEffects();

} // Transition
