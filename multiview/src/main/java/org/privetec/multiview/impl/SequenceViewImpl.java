package org.privetec.multiview.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.privetec.multiview.Lifeline;
import org.privetec.multiview.LifelineElement;
import org.privetec.multiview.Message;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.ReceiveEvent;
import org.privetec.multiview.SendEvent;
import org.privetec.multiview.SequenceView;

/**
 * An implementation of the model object '<em><b>SequenceView</b></em>'; features are stored reflectively.
 * @generated
 */
public class SequenceViewImpl extends NamedElementImpl implements SequenceView {
	protected SequenceViewImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.SEQUENCE_VIEW;
	}

	@SuppressWarnings("unchecked")
	public EList<Lifeline> getLifelines() {
		return (EList<Lifeline>)eGet(MultiviewPackage.Literals.SEQUENCE_VIEW__LIFELINES, true);
	}

	@SuppressWarnings("unchecked")
	public EList<Message> getMessages() {
		return (EList<Message>)eGet(MultiviewPackage.Literals.SEQUENCE_VIEW__MESSAGES, true);
	}

	/**
	 * A topological sort of the messages: a message comes after the message of the event before
	 * its own events on any lifeline; among the messages free to go, and to break a cycle, the one
	 * first in getMessages() goes first.
	 * @generated NOT
	 */
	public EList<Message> getOrderedMessages() {
		EList<Message> messages = getMessages();
		Map<Message, Integer> index = new HashMap<Message, Integer>();
		for (int i = 0; i < messages.size(); i++) {
			index.put(messages.get(i), i);
		}
		List<List<Integer>> successors = new ArrayList<List<Integer>>();
		for (int i = 0; i < messages.size(); i++) {
			successors.add(new ArrayList<Integer>());
		}
		int[] predecessors = new int[messages.size()];
		for (Lifeline lifeline : getLifelines()) {
			Integer last = null;
			for (LifelineElement element : lifeline.getElements()) {
				Message message = element instanceof SendEvent ? ((SendEvent) element).getMessage()
						: element instanceof ReceiveEvent ? ((ReceiveEvent) element).getMessage() : null;
				Integer current = index.get(message);
				if (current == null || current.equals(last)) {
					continue;
				}
				if (last != null) {
					successors.get(last).add(current);
					predecessors[current]++;
				}
				last = current;
			}
		}
		PriorityQueue<Integer> ready = new PriorityQueue<Integer>();
		for (int i = 0; i < messages.size(); i++) {
			if (predecessors[i] == 0) ready.add(i);
		}
		boolean[] done = new boolean[messages.size()];
		EList<Message> ordered = new BasicEList<Message>();
		while (ordered.size() < messages.size()) {
			Integer next = ready.poll();
			if (next == null) {
				// a cycle: release the first message not yet placed
				next = 0;
				while (done[next]) next++;
			}
			if (done[next]) continue;
			done[next] = true;
			ordered.add(messages.get(next));
			for (int successor : successors.get(next)) {
				if (--predecessors[successor] == 0 && !done[successor]) ready.add(successor);
			}
		}
		return ordered;
	}

	/**
	 * @generated NOT
	 */
	public boolean isSentBefore(Message a, Message b) {
		EList<Message> ordered = getOrderedMessages();
		int ia = ordered.indexOf(a);
		int ib = ordered.indexOf(b);
		return ia >= 0 && ib >= 0 && ia < ib;
	}

} //SequenceViewImpl
