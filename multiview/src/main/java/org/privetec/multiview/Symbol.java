package org.privetec.multiview;

import org.eclipse.emf.common.util.EList;

/**
 * A representation of the model object '<em><b>Symbol</b></em>'.
 * @generated
 */
public interface Symbol extends NamedElement {
	/**
	 * Returns the value of the '<em><b>triggers</b></em>' reference list.
	 * @generated
	 */
	EList<Transition> getTriggers();

} // Symbol
