package org.privetec.multiview;


/**
 * A representation of the model object '<em><b>Operation</b></em>'.
 * @generated
 */
public interface Operation extends NamedElement {
} // Operation
