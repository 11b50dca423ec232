package org.privetec.multiview;

import org.eclipse.emf.common.util.EList;

/**
 * A representation of the model object '<em><b>SequenceView</b></em>'.
 * @generated
 */
public interface SequenceView extends NamedElement {
	/**
	 * Returns the value of the '<em><b>lifelines</b></em>' reference list.
	 * @generated
	 */
	EList<Lifeline> getLifelines();

	/**
	 * Returns the value of the '<em><b>messages</b></em>' reference list.
	 * @generated
	 */
	EList<Message> getMessages();

	/**
	 * The messages in the order of their events on the lifelines; a snapshot.
	 * @generated NOT
	 */
	EList<Message> getOrderedMessages();

	/**
	 * True when both are in this view and a comes before b in getOrderedMessages().
	 * @generated NOT
	 */
	boolean isSentBefore(Message a, Message b);

} // SequenceView
