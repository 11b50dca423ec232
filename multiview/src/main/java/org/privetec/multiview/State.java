package org.privetec.multiview;

import org.eclipse.emf.common.util.EList;

/**
 * A representation of the model object '<em><b>State</b></em>'.
 * @generated
 */
public interface State extends NamedElement {
	/**
	 * Returns the value of the '<em><b>incoming</b></em>' reference list.
	 * @generated
	 */
	EList<Transition> getIncoming();

	/**
	 * Returns the value of the '<em><b>outgoing</b></em>' reference list.
	 * @generated
	 */
	EList<Transition> getOutgoing();

} // State
