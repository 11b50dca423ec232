package org.privetec.multiview;


/**
 * A representation of the model object '<em><b>ReceiveEvent</b></em>'.
 * @generated
 */
public interface ReceiveEvent extends Event {
	/**
	 * Returns the value of the '<em><b>message</b></em>' reference.
	 * @generated
	 */
	Message getMessage();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.ReceiveEvent#getMessage <em>message</em>}' reference.
	 * @generated
	 */
	void setMessage(Message value);

} // ReceiveEvent
