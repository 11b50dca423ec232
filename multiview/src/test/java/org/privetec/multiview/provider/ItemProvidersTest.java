/*
 * Builds a small model with a state view (a symbol, a region and a state with a self-transition
 * triggered by that symbol) and a sequence view (a lifeline and a message between two events on
 * it, carrying the same symbol). It then checks what the generated item providers report through
 * an AdapterFactoryItemDelegator. First it compares every label and the containment shape as one
 * indented text. Then it reads one property of the state through a descriptor and writes another.
 */
package org.privetec.multiview.provider;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.edit.provider.AdapterFactoryItemDelegator;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.junit.Test;
import org.privetec.multiview.Lifeline;
import org.privetec.multiview.Message;
import org.privetec.multiview.MultiviewFactory;
import org.privetec.multiview.MultiviewModel;
import org.privetec.multiview.ReceiveEvent;
import org.privetec.multiview.Region;
import org.privetec.multiview.SendEvent;
import org.privetec.multiview.State;
import org.privetec.multiview.Symbol;
import org.privetec.multiview.Transition;

public class ItemProvidersTest {

	/**
	 * Depth-first pre-order walk: a node's line comes before its children's, and each level adds
	 * one space, so the joined lines encode the whole tree.
	 */
	private static void tree(AdapterFactoryItemDelegator delegator, Object object, String indent, List<String> lines) {
		lines.add(indent + delegator.getText(object));
		for (Object child : delegator.getChildren(object))
			tree(delegator, child, indent + " ", lines);
	}

	@Test
	public void delegatorShowsTextsChildrenAndProperties() {
		MultiviewFactory f = MultiviewFactory.eINSTANCE;
		MultiviewModel model = f.createMultiviewModel();
		model.setName("m");
		model.setStateview(f.createStateView());
		model.setSequenceview(f.createSequenceView());
		Symbol go = f.createSymbol();
		go.setName("go");
		model.getStateview().getAlphabet().add(go);
		Region region = f.createRegion();
		region.setName("R");
		model.getStateview().getStatemachines().add(region);
		State s = f.createState();
		s.setName("s");
		region.getStates().add(s);
		// The transition is not added to any list here, yet the expected tree shows it under State
		// s.
		Transition t = f.createTransition();
		t.setSource(s);
		t.setTarget(s);
		t.setTrigger(go);
		Lifeline a = f.createLifeline();
		a.setName("a");
		model.getSequenceview().getLifelines().add(a);
		Message m = f.createMessage();
		model.getSequenceview().getMessages().add(m);
		SendEvent send = f.createSendEvent();
		send.setName("snd");
		send.setLifeline(a);
		ReceiveEvent receive = f.createReceiveEvent();
		receive.setName("rcv");
		receive.setLifeline(a);
		m.setSender(send);
		m.setReceiver(receive);
		m.setBody(go);

		AdapterFactoryItemDelegator delegator = new AdapterFactoryItemDelegator(new MultiviewItemProviderAdapterFactory());
		List<String> lines = new ArrayList<String>();
		tree(delegator, model, "", lines);
		assertEquals(String.join("\n", "MultiviewModel m", " StateView", "  Region R", "   State s", "    Transition go", "  Symbol go",
				" SequenceView", "  Lifeline a", "   SendEvent snd", "   ReceiveEvent rcv", "  Message 1: a->a.go"), String.join("\n", lines));

		// The descriptor's label provider renders the outgoing value with the same text the tree
		// shows for the transition.
		IItemPropertyDescriptor outgoing = delegator.getPropertyDescriptor(s, "outgoing");
		assertEquals("Transition go", outgoing.getLabelProvider(s).getText(outgoing.getPropertyValue(s)));
		IItemPropertyDescriptor name = delegator.getPropertyDescriptor(s, "name");
		// Writing through the descriptor changes the state's name, so getText now ends in "t".
		name.setPropertyValue(s, "t");
		assertEquals("State t", delegator.getText(s));
	}
}
