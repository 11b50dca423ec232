package org.privetec.multiview;

import org.eclipse.emf.common.util.EList;

/**
 * 
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Class View</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link org.privetec.multiview.ClassView#getClasses <em>Classes</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public interface ClassView extends NamedElement {
	/**
	 * Returns the value of the '<em><b>Classes</b></em>' reference list.
	 * The list contents are of type {@link org.privetec.multiview.Class}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Classes</em>' reference list.
	 * @generated
	 */
	EList<Class> getClasses();

} // ClassView
