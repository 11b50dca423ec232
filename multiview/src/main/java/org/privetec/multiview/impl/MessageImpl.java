package org.privetec.multiview.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.privetec.multiview.Message;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.ReceiveEvent;
import org.privetec.multiview.SendEvent;
import org.privetec.multiview.SequenceView;
import org.privetec.multiview.Symbol;

/**
 * An implementation of the model object '<em><b>Message</b></em>'; features are stored reflectively.
 * @generated
 */
public class MessageImpl extends MinimalEObjectImpl.Container implements Message, Comparable<Message> {
	protected MessageImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.MESSAGE;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	public SendEvent getSender() {
		return (SendEvent)eGet(MultiviewPackage.Literals.MESSAGE__SENDER, true);
	}

	public void setSender(SendEvent newSender) {
		eSet(MultiviewPackage.Literals.MESSAGE__SENDER, newSender);
	}

	public ReceiveEvent getReceiver() {
		return (ReceiveEvent)eGet(MultiviewPackage.Literals.MESSAGE__RECEIVER, true);
	}

	public void setReceiver(ReceiveEvent newReceiver) {
		eSet(MultiviewPackage.Literals.MESSAGE__RECEIVER, newReceiver);
	}

	public Symbol getBody() {
		return (Symbol)eGet(MultiviewPackage.Literals.MESSAGE__BODY, true);
	}

	public void setBody(Symbol newBody) {
		eSet(MultiviewPackage.Literals.MESSAGE__BODY, newBody);
	}

	public SequenceView getSequenceView() {
		return (SequenceView)eGet(MultiviewPackage.Literals.MESSAGE__SEQUENCE_VIEW, true);
	}

	public void setSequenceView(SequenceView newSequenceView) {
		eSet(MultiviewPackage.Literals.MESSAGE__SEQUENCE_VIEW, newSequenceView);
	}

	/**
	 * The 1-based index in the view's ordered messages, or 0 outside a view.
	 * @generated NOT
	 */
	public int getPosition() {
		SequenceView view = getSequenceView();
		return view == null ? 0 : view.getOrderedMessages().indexOf(this) + 1;
	}

	/**
	 * The message before this one in the view's ordered messages, or null.
	 * @generated NOT
	 */
	public Message getPrevious() {
		int position = getPosition();
		return position <= 1 ? null : getSequenceView().getOrderedMessages().get(position - 2);
	}

	/**
	 * The message after this one in the view's ordered messages, or null.
	 * @generated NOT
	 */
	public Message getNext() {
		int position = getPosition();
		EList<Message> ordered = position == 0 ? null : getSequenceView().getOrderedMessages();
		return ordered == null || position == ordered.size() ? null : ordered.get(position);
	}

	/**
	 * Messages of one view compare by position; others by a fixed order of their own.
	 * @generated NOT
	 */
	public int compareTo(Message other) {
		if (other == this) {
			return 0;
		}
		if (getSequenceView() != null && getSequenceView() == other.getSequenceView()) {
			return Integer.compare(getPosition(), other.getPosition());
		}
		int result = Integer.compare(System.identityHashCode(this), System.identityHashCode(other));
		return result != 0 ? result : -1;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case MultiviewPackage.MESSAGE__PREVIOUS:
				return getPrevious();
			case MultiviewPackage.MESSAGE__NEXT:
				return getNext();
			case MultiviewPackage.MESSAGE__POSITION:
				return getPosition();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * "position: sender lifeline->receiver lifeline.body"
	 * @generated NOT
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();
		SendEvent sender = getSender();
		ReceiveEvent receiver = getReceiver();
		return getPosition() + ": " + (sender == null || sender.getLifeline() == null ? "?" : sender.getLifeline().getName())
				+ "->" + (receiver == null || receiver.getLifeline() == null ? "?" : receiver.getLifeline().getName())
				+ "." + (getBody() == null ? "?" : getBody().getName());
	}

} //MessageImpl
