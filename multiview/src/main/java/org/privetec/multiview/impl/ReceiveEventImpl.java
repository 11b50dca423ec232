package org.privetec.multiview.impl;

import org.eclipse.emf.ecore.EClass;
import org.privetec.multiview.Message;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.ReceiveEvent;

/**
 * An implementation of the model object '<em><b>ReceiveEvent</b></em>'; features are stored reflectively.
 * @generated
 */
public class ReceiveEventImpl extends EventImpl implements ReceiveEvent {
	protected ReceiveEventImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.RECEIVE_EVENT;
	}

	public Message getMessage() {
		return (Message)eGet(MultiviewPackage.Literals.RECEIVE_EVENT__MESSAGE, true);
	}

	public void setMessage(Message newMessage) {
		eSet(MultiviewPackage.Literals.RECEIVE_EVENT__MESSAGE, newMessage);
	}

} //ReceiveEventImpl
