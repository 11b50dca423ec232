package org.privetec.multiview;

import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>NamedElement</b></em>'.
 * @generated
 */
public interface NamedElement extends EObject {
	/**
	 * Returns the value of the '<em><b>name</b></em>' attribute.
	 * @generated
	 */
	String getName();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.NamedElement#getName <em>name</em>}' attribute.
	 * @generated
	 */
	void setName(String value);

} // NamedElement
