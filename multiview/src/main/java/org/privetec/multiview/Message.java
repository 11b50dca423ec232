package org.privetec.multiview;

import org.eclipse.emf.ecore.EObject;

/**
 * 
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Message</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link org.privetec.multiview.Message#getSender <em>Sender</em>}</li>
 *   <li>{@link org.privetec.multiview.Message#getReceiver <em>Receiver</em>}</li>
 *   <li>{@link org.privetec.multiview.Message#getBody <em>Body</em>}</li>
 *   <li>{@link org.privetec.multiview.Message#getSequenceView <em>Sequence View</em>}</li>
 *   <li>{@link org.privetec.multiview.Message#getPrevious <em>Previous</em>}</li>
 *   <li>{@link org.privetec.multiview.Message#getNext <em>Next</em>}</li>
 *   <li>{@link org.privetec.multiview.Message#getPosition <em>Position</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public interface Message extends EObject {
	/**
	 * Returns the value of the '<em><b>Sender</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Sender</em>' reference.
	 * @see #setSender(SendEvent)
	 * @generated
	 */
	SendEvent getSender();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.Message#getSender <em>Sender</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Sender</em>' reference.
	 * @see #getSender()
	 * @generated
	 */
	void setSender(SendEvent value);

	/**
	 * Returns the value of the '<em><b>Receiver</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Receiver</em>' reference.
	 * @see #setReceiver(ReceiveEvent)
	 * @generated
	 */
	ReceiveEvent getReceiver();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.Message#getReceiver <em>Receiver</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Receiver</em>' reference.
	 * @see #getReceiver()
	 * @generated
	 */
	void setReceiver(ReceiveEvent value);

	/**
	 * Returns the value of the '<em><b>Body</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Body</em>' reference.
	 * @see #setBody(Symbol)
	 * @generated
	 */
	Symbol getBody();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.Message#getBody <em>Body</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Body</em>' reference.
	 * @see #getBody()
	 * @generated
	 */
	void setBody(Symbol value);

	/**
	 * Returns the value of the '<em><b>Sequence View</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Sequence View</em>' reference.
	 * @see #setSequenceView(SequenceView)
	 * @generated
	 */
	SequenceView getSequenceView();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.Message#getSequenceView <em>Sequence View</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Sequence View</em>' reference.
	 * @see #getSequenceView()
	 * @generated
	 */
	void setSequenceView(SequenceView value);

	/**
	 * Returns the value of the '<em><b>Previous</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Previous</em>' reference.
	 * @see org.privetec.multiview.Message#getNext
	 * @generated
	 */
	Message getPrevious();

	/**
	 * Returns the value of the '<em><b>Next</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Next</em>' reference.
	 * @see org.privetec.multiview.Message#getPrevious
	 * @generated
	 */
	Message getNext();

	/**
	 * Returns the value of the '<em><b>Position</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Position</em>' attribute.
	 * @generated
	 */
	int getPosition();

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String toString();

} // Message
