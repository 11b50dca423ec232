package org.privetec.multiview;

import org.eclipse.emf.common.util.EList;

/**
 * A representation of the model object '<em><b>StateView</b></em>'.
 * @generated
 */
public interface StateView extends NamedElement {
	/**
	 * Returns the value of the '<em><b>statemachines</b></em>' reference list.
	 * @generated
	 */
	EList<Region> getStatemachines();

	/**
	 * Returns the value of the '<em><b>alphabet</b></em>' reference list.
	 * @generated
	 */
	EList<Symbol> getAlphabet();

} // StateView
