package org.privetec.multiview;

import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Operand</b></em>'.
 * @generated
 */
public interface Operand extends EObject {
} // Operand
