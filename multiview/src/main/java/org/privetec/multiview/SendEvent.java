package org.privetec.multiview;


/**
 * A representation of the model object '<em><b>SendEvent</b></em>'.
 * @generated
 */
public interface SendEvent extends Event {
	/**
	 * Returns the value of the '<em><b>message</b></em>' reference.
	 * @generated
	 */
	Message getMessage();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.SendEvent#getMessage <em>message</em>}' reference.
	 * @generated
	 */
	void setMessage(Message value);

} // SendEvent
