package org.privetec.multiview.impl;

import org.eclipse.emf.ecore.EClass;
import org.privetec.multiview.Message;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.SendEvent;

/**
 * An implementation of the model object '<em><b>SendEvent</b></em>'; features are stored reflectively.
 * @generated
 */
public class SendEventImpl extends EventImpl implements SendEvent {
	protected SendEventImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.SEND_EVENT;
	}

	public Message getMessage() {
		return (Message)eGet(MultiviewPackage.Literals.SEND_EVENT__MESSAGE, true);
	}

	public void setMessage(Message newMessage) {
		eSet(MultiviewPackage.Literals.SEND_EVENT__MESSAGE, newMessage);
	}

} //SendEventImpl
