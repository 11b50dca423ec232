/*
 * Writes a three-way merge folder to disk. create builds a model with two lifelines in memory and
 * saves it as origin.mvml. It then reads that file back twice, adds messages to each copy and
 * saves them as working_copy_1.mvml and working_copy_2.mvml. Every message goes through message,
 * which puts a send event on the first lifeline and a receive event on the second at the same
 * position. resourceSet supplies the UUID resource factory used to load and save both the models
 * and the conflict report that SATMergeTest reads back.
 */
package org.privetec.multiview.diff.encoding.test;

import java.io.File;
import java.util.Arrays;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.modelversioning.core.impl.UUIDResourceFactoryImpl;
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

/**
 * Test helper: a merge folder. Lifeline a (one state, sends anything) sends b the origin messages
 * x, y; b's machine is s0 -x-> s1 -y-> s0 with z looping on both. Working copy 1 adds z after x,
 * working copy 2 adds y, x after x: three merged orders are valid.
 */
class MergeFolder {

	private static final MultiviewFactory F = MultiviewFactory.eINSTANCE;

	/**
	 * Each call returns a new resource set, so a file loaded through it is parsed anew and shares
	 * no objects with earlier loads.
	 */
	static ResourceSet resourceSet() {
		ResourceSet rs = new ResourceSetImpl();
		rs.getResourceFactoryRegistry().getExtensionToFactoryMap().put("mvml", new UUIDResourceFactoryImpl());
		rs.getResourceFactoryRegistry().getExtensionToFactoryMap().put("mvcr", new UUIDResourceFactoryImpl());
		return rs;
	}

	/**
	 * Index is used as the same element position on both lifelines, so it only lines the two
	 * events up when both lifelines hold equally many events before it; a negative index means the
	 * end. The body becomes the alphabet symbol named body, the last one if several match, and
	 * stays unset if none matches.
	 */
	static Message message(MultiviewModel m, String body, int index) {
		Message message = F.createMessage();
		m.getSequenceview().getMessages().add(message);
		SendEvent send = F.createSendEvent();
		ReceiveEvent receive = F.createReceiveEvent();
		Lifeline a = m.getSequenceview().getLifelines().get(0), b = m.getSequenceview().getLifelines().get(1);
		a.getElements().add(index < 0 ? a.getElements().size() : index, send);
		b.getElements().add(index < 0 ? b.getElements().size() : index, receive);
		message.setSender(send);
		message.setReceiver(receive);
		for (Symbol s : m.getStateview().getAlphabet())
			if (s.getName().equals(body))
				message.setBody(s);
		return message;
	}

	static File create(File dir) throws Exception {
		dir.mkdirs();
		MultiviewModel m = F.createMultiviewModel();
		m.setClassview(F.createClassView());
		m.setStateview(F.createStateView());
		m.setSequenceview(F.createSequenceView());
		for (String n : Arrays.asList("x", "y", "z")) {
			Symbol s = F.createSymbol();
			s.setName(n);
			m.getStateview().getAlphabet().add(s);
		}
		for (String n : Arrays.asList("a", "b")) {
			org.privetec.multiview.Class c = F.createClass();
			c.setName(n.toUpperCase());
			m.getClassview().getClasses().add(c);
			Region r = F.createRegion();
			r.setName(n.toUpperCase());
			m.getStateview().getStatemachines().add(r);
			c.setStatemachine(r);
			Lifeline l = F.createLifeline();
			l.setName(n);
			l.setClass(c);
			m.getSequenceview().getLifelines().add(l);
		}
		Region a = m.getClassview().getClasses().get(0).getStatemachine(), b = m.getClassview().getClasses().get(1).getStatemachine();
		// Idle goes to region A, while s0 and then s1 go to region B; the 1-based state indices in
		// the table below depend on this order.
		for (String n : Arrays.asList("idle", "s0", "s1")) {
			State s = F.createState();
			s.setName(n);
			(n.equals("idle") ? a : b).getStates().add(s);
		}
		// a: idle loops on x, y, z with every symbol as effect; b: s0 -x-> s1 -y-> s0, z loops
		int[][] transitions = { { 0, 0, 0 }, { 0, 1, 0 }, { 0, 2, 0 }, { 1, 0, 2 }, { 2, 1, 1 }, { 1, 2, 1 }, { 2, 2, 2 } };
		// In each row, t[0] is 0 for region A; otherwise it selects region B and is also the
		// 1-based source state. t[1] is the trigger's alphabet index and t[2] the 1-based target.
		// For example, {1, 0, 2} is s0 -x-> s1 and {2, 1, 1} is s1 -y-> s0. Rows for A ignore t[2]
		// and loop on idle.
		for (int[] t : transitions) {
			Region r = t[0] == 0 ? a : b;
			State source = t[0] == 0 ? r.getStates().get(0) : r.getStates().get(t[0] - 1);
			State target = t[0] == 0 ? r.getStates().get(0) : r.getStates().get(t[2] - 1);
			Transition transition = F.createTransition();
			transition.setSource(source);
			transition.setTarget(target);
			transition.setTrigger(m.getStateview().getAlphabet().get(t[1]));
			if (r == a)
				transition.getEffects().addAll(m.getStateview().getAlphabet());
		}
		// The origin's order is x then y, with each event appended to the end of its lifeline.
		message(m, "x", -1);
		message(m, "y", -1);
		Resource origin = resourceSet().createResource(URI.createFileURI(new File(dir, "origin.mvml").getAbsolutePath()));
		origin.getContents().add(m);
		origin.save(null);
		String[][] additions = { { "z" }, { "y", "x" } };
		for (int i = 0; i < 2; i++) {
			// Each copy is read from the saved origin file rather than rebuilt, in a resource set
			// of its own, so the origin resource created above is not touched.
			Resource wc = resourceSet().getResource(origin.getURI(), true);
			// Index 1 + k puts the k-th addition after the origin's x events and after earlier
			// additions. Copy 1 becomes x z y and copy 2 becomes x y x y.
			for (int k = 0; k < additions[i].length; k++)
				message((MultiviewModel) wc.getContents().get(0), additions[i][k], 1 + k);
			// Changing the URI before saving writes the copy to a new file and leaves origin.mvml
			// as it was saved.
			wc.setURI(URI.createFileURI(new File(dir, "working_copy_" + (i + 1) + ".mvml").getAbsolutePath()));
			wc.save(null);
		}
		return dir;
	}
}
