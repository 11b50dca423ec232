/*
 * Tests model behaviour through a shared Fixture: opposite references kept in sync on both ends, a
 * message order derived from event positions on lifelines, comparator and natural ordering of
 * messages, creating and undoing a dummy state machine, saving and reloading models and conflict
 * reports by ID, and merge-option lists sorted by position. Each test builds its own Fixture and
 * changes event order with toFront or direct moves before checking the derived results.
 */
package org.privetec.multiview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.junit.Test;
import org.modelversioning.core.impl.UUIDResourceFactoryImpl;
import org.privetec.multiview.conflictreport.ConflictFragment;
import org.privetec.multiview.conflictreport.ConflictReport;
import org.privetec.multiview.conflictreport.ConflictReportFactory;
import org.privetec.multiview.conflictreport.MergeOption;
import org.privetec.multiview.util.MessageComparator;

public class MultiviewModelTest {

	private static final MultiviewFactory F = MultiviewFactory.eINSTANCE;

	/** A model with lifelines a, b (class B with state machine s1 -go-> s2) and messages a->b go, stop, go. */
	static class Fixture {
		MultiviewModel model = F.createMultiviewModel();
		SequenceView view = F.createSequenceView();
		Symbol go = F.createSymbol(), stop = F.createSymbol();
		Class classB = F.createClass();
		Region machine = F.createRegion();
		State s1 = F.createState(), s2 = F.createState();
		Transition transition = F.createTransition();
		Lifeline a = F.createLifeline(), b = F.createLifeline();
		/**
		 * Holds the fixture's messages in creation order, go, stop, go, which is also their
		 * initial derived order.
		 */
		List<Message> messages = new ArrayList<Message>();

		Fixture() {
			model.setClassview(F.createClassView());
			model.setStateview(F.createStateView());
			model.setSequenceview(view);
			go.setName("go");
			stop.setName("stop");
			model.getStateview().getAlphabet().addAll(Arrays.asList(go, stop));
			classB.setName("B");
			model.getClassview().getClasses().add(classB);
			model.getStateview().getStatemachines().add(machine);
			// Setting the machine on the class also sets the class on the machine, as
			// oppositesAreKeptOnBothEnds checks.
			classB.setStatemachine(machine);
			machine.getStates().addAll(Arrays.asList(s1, s2));
			transition.setSource(s1);
			transition.setTarget(s2);
			transition.setTrigger(go);
			a.setName("a");
			b.setName("b");
			view.getLifelines().addAll(Arrays.asList(a, b));
			// Binding b to classB also puts b into classB's lifelines.
			b.setClass(classB);
			for (Symbol body : Arrays.asList(go, stop, go))
				messages.add(message(a, b, body));
		}

		/**
		 * Each event is appended to its lifeline's elements when its lifeline is set, so messages
		 * created later sit after earlier ones on both lifelines.
		 */
		Message message(Lifeline from, Lifeline to, Symbol body) {
			Message m = F.createMessage();
			view.getMessages().add(m);
			SendEvent send = F.createSendEvent();
			send.setLifeline(from);
			ReceiveEvent receive = F.createReceiveEvent();
			receive.setLifeline(to);
			m.setSender(send);
			m.setReceiver(receive);
			m.setBody(body);
			return m;
		}

		/** Moves both events of m to the front of their lifelines. */
		void toFront(Message m) {
			// EList.move(0, object) moves the event to index 0 and shifts the others back by one.
			m.getSender().getLifeline().getElements().move(0, m.getSender());
			m.getReceiver().getLifeline().getElements().move(0, m.getReceiver());
		}
	}

	@Test
	public void oppositesAreKeptOnBothEnds() {
		Fixture f = new Fixture();
		assertEquals(Arrays.asList(f.transition), f.s1.getOutgoing());
		assertEquals(Arrays.asList(f.transition), f.s2.getIncoming());
		assertEquals(Arrays.asList(f.transition), f.go.getTriggers());
		assertSame(f.classB, f.machine.getClass_());
		assertEquals(Arrays.asList(f.b), f.classB.getLifelines());
		Message m = f.messages.get(0);
		assertSame(m, m.getSender().getMessage());
		assertSame(m, m.getReceiver().getMessage());
		assertTrue(f.a.getElements().contains(m.getSender()));
		assertSame(f.view, m.getSequenceView());
	}

	@Test
	public void orderedMessagesFollowTheEventsOnTheLifelines() {
		Fixture f = new Fixture();
		List<Message> m = f.messages;
		assertEquals(m, f.view.getOrderedMessages());
		// After this move the order is m2, m0, m1, and positions count from 1, so m2 is 1 and m1
		// is 3.
		f.toFront(m.get(2));
		assertEquals(Arrays.asList(m.get(2), m.get(0), m.get(1)), f.view.getOrderedMessages());
		assertEquals(1, m.get(2).getPosition());
		assertEquals(3, m.get(1).getPosition());
		assertNull(m.get(2).getPrevious());
		assertSame(m.get(0), m.get(2).getNext());
		assertSame(m.get(2), m.get(0).getPrevious());
		assertNull(m.get(1).getNext());
		assertTrue(f.view.isSentBefore(m.get(2), m.get(0)));
		assertTrue(!f.view.isSentBefore(m.get(0), m.get(2)));
		// a message whose events sit before others on one lifeline only still goes before them
		Lifeline c = F.createLifeline();
		f.view.getLifelines().add(c);
		// toC's receiver is alone on c, so only its sender's place on a decides where toC goes.
		Message toC = f.message(f.a, c, f.stop);
		f.a.getElements().move(0, toC.getSender());
		assertSame(toC, f.view.getOrderedMessages().get(0));
		// events out of order on two lifelines (a cycle) still give every message once
		f.b.getElements().move(0, m.get(1).getReceiver());
		assertEquals(4, new java.util.HashSet<Message>(f.view.getOrderedMessages()).size());
	}

	@Test
	public void comparatorAndTreeSetSortByPosition() {
		Fixture f = new Fixture();
		List<Message> m = f.messages;
		// The order becomes m1, m0, m2, which both the comparator sort and the natural-order
		// TreeSet below must reproduce.
		f.toFront(m.get(1));
		List<Message> sorted = new ArrayList<Message>(Arrays.asList(m.get(0), m.get(2), m.get(1)));
		Collections.sort(sorted, new MessageComparator());
		assertEquals(Arrays.asList(m.get(1), m.get(0), m.get(2)), sorted);
		TreeSet<Message> set = new TreeSet<Message>(Arrays.asList(m.get(2), m.get(0), m.get(1), m.get(2)));
		assertEquals(Arrays.asList(m.get(1), m.get(0), m.get(2)), new ArrayList<Message>(set));
		TreeSet<Message> byComparator = new TreeSet<Message>(new MessageComparator());
		// The duplicate m2 compares equal to itself, so only two elements remain.
		byComparator.addAll(Arrays.asList(m.get(2), m.get(1), m.get(2)));
		assertEquals(2, byComparator.size());
	}

	@Test
	public void dummyStatemachineAcceptsReceivedBodiesAndIsUndoneExactly() {
		Fixture f = new Fixture();
		Lifeline c = F.createLifeline();
		f.view.getLifelines().add(c);
		// c has no class yet, and it receives stop from a and then go from b.
		f.message(f.a, c, f.stop);
		f.message(f.b, c, f.go);
		// Trace: c gets a class whose machine has one state with a self-loop per received body, in
		// receive order stop then go, so go now triggers two transitions.
		c.initDummyStatemachine();
		Region dummy = c.getClass_().getStatemachine();
		assertEquals(1, dummy.getStates().size());
		State state = dummy.getStates().get(0);
		List<Symbol> triggers = new ArrayList<Symbol>();
		for (Transition t : state.getIncoming()) {
			assertSame(state, t.getSource());
			triggers.add(t.getTrigger());
		}
		assertEquals(Arrays.asList(f.stop, f.go), triggers);
		assertEquals(2, f.go.getTriggers().size());
		// Undoing drops the class created for c and both dummy transitions, leaving go with only
		// the fixture's transition.
		c.unsetDummyStatemachine();
		assertNull(c.getClass_());
		assertEquals(Arrays.asList(f.transition), f.go.getTriggers());
		assertTrue(f.stop.getTriggers().isEmpty());
		// A second undo with nothing to undo must not throw.
		c.unsetDummyStatemachine();
		// a class without a state machine keeps its class and loses only the dummy machine
		Class plain = F.createClass();
		c.setClass(plain);
		c.initDummyStatemachine();
		assertSame(plain, c.getClass_());
		c.unsetDummyStatemachine();
		assertSame(plain, c.getClass_());
		assertNull(plain.getStatemachine());
		// a lifeline with a state machine keeps it
		f.b.initDummyStatemachine();
		assertSame(f.machine, f.classB.getStatemachine());
	}

	/**
	 * The model file and the report file both go through the same factory, so the report's
	 * references into the model resolve after reload.
	 */
	private static ResourceSet resourceSet() {
		ResourceSet rs = new ResourceSetImpl();
		rs.getResourceFactoryRegistry().getExtensionToFactoryMap().put("mvml", new UUIDResourceFactoryImpl());
		rs.getResourceFactoryRegistry().getExtensionToFactoryMap().put("mvcr", new UUIDResourceFactoryImpl());
		return rs;
	}

	@Test
	public void savedModelsAndReportsLoadWithTheirIds() throws Exception {
		File dir = Files.createTempDirectory("mvml").toFile();
		Fixture f = new Fixture();
		f.toFront(f.messages.get(2));
		ResourceSet rs = resourceSet();
		Resource model = rs.createResource(URI.createFileURI(new File(dir, "model.mvml").getPath()));
		model.getContents().add(f.model);
		ConflictReport report = ConflictReportFactory.eINSTANCE.createConflictReport();
		ConflictFragment fragment = ConflictReportFactory.eINSTANCE.createConflictFragment();
		report.getConflicts().add(fragment);
		fragment.setLastOrigin(f.messages.get(0));
		fragment.getMergeOptions().add(ConflictReportFactory.eINSTANCE.createMergeOption());
		report.getMergedVersions().add(f.model);
		// Adding the model to the report's merged versions leaves it in its own resource, so that
		// list does not contain it.
		assertSame(model, f.model.eResource());
		Resource reportResource = rs.createResource(URI.createFileURI(new File(dir, "report.mvcr").getPath()));
		reportResource.getContents().add(report);
		model.save(null);
		reportResource.save(null);
		Map<EObject, String> ids = new HashMap<EObject, String>();
		for (Iterator<EObject> it = model.getAllContents(); it.hasNext();) {
			EObject o = it.next();
			ids.put(o, ((XMLResource) model).getID(o));
		}

		ResourceSet fresh = resourceSet();
		Resource loaded = fresh.getResource(model.getURI(), true);
		Map<String, EObject> byId = new HashMap<String, EObject>();
		for (Iterator<EObject> it = loaded.getAllContents(); it.hasNext();) {
			EObject o = it.next();
			byId.put(((XMLResource) loaded).getID(o), o);
		}
		// Equal sizes fail if two loaded objects share an ID, since they would collapse to one map
		// entry.
		assertEquals(ids.size(), byId.size());
		for (Map.Entry<EObject, String> e : ids.entrySet())
			assertEquals(e.getKey().eClass(), byId.get(e.getValue()).eClass());
		MultiviewModel back = (MultiviewModel) loaded.getContents().get(0);
		List<String> order = new ArrayList<String>();
		for (Message m : back.getSequenceview().getOrderedMessages())
			order.add(((XMLResource) loaded).getID(m));
		List<String> expected = new ArrayList<String>();
		for (Message m : f.view.getOrderedMessages())
			expected.add(ids.get(m));
		assertEquals(expected, order);
		// After reload, go still triggers only the fixture's single transition.
		assertEquals(1, back.getStateview().getAlphabet().get(0).getTriggers().size());

		ConflictReport reportBack = (ConflictReport) fresh.getResource(reportResource.getURI(), true).getContents().get(0);
		// The report is loaded into the same fresh set, so its merged version resolves to the very
		// model root loaded above.
		assertSame(back, reportBack.getMergedVersions().get(0));
		ConflictFragment fragmentBack = reportBack.getConflicts().get(0);
		assertSame(byId.get(ids.get(f.messages.get(0))), fragmentBack.getLastOrigin());
		assertSame(fragmentBack, fragmentBack.getMergeOptions().get(0).getConflictFragment());
	}

	@Test
	public void mergeOptionListsAreSortedByPosition() {
		Fixture f = new Fixture();
		List<Message> m = f.messages;
		Message fourth = f.message(f.a, f.b, f.stop);
		// With the fourth message appended, the order becomes m2, m0, m1, fourth.
		f.toFront(m.get(2));
		ResourceSet rs = resourceSet();
		Resource resource = rs.createResource(URI.createFileURI("option.mvml"));
		resource.getContents().add(f.model);
		MergeOption option = ConflictReportFactory.eINSTANCE.createMergeOption();
		resource.getContents().add(option);
		option.getLeftAddedMessages().add(fourth);
		option.getLeftUpdatedMessages().add(m.get(2));
		option.getRightAddedMessages().add(m.get(1));
		option.getRightDeletedMessages().add(m.get(0));
		// Each side merges its added, updated and deleted lists and sorts them by position, so m2
		// precedes fourth and m0 precedes m1.
		assertEquals(Arrays.asList(m.get(2), fourth), option.getLeftMessages());
		assertEquals(Arrays.asList(m.get(0), m.get(1)), option.getRightMessages());
		assertEquals(Arrays.asList(m.get(2), m.get(0), m.get(1), fourth), option.getMessages());
		// an option in no resource lists its messages on every call
		MergeOption loose = ConflictReportFactory.eINSTANCE.createMergeOption();
		loose.getLeftAddedMessages().add(fourth);
		assertEquals(Arrays.asList(fourth), loose.getMessages());
		loose.getRightAddedMessages().add(m.get(1));
		// m1 sits before fourth in the derived order, so the newly added message comes first.
		assertEquals(Arrays.asList(m.get(1), fourth), loose.getMessages());
	}
}
