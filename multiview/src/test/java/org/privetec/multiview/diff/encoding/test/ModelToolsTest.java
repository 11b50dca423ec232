/*
 * Tests the model tools around the merge: the random state machine and sequence diagram
 * generators, the verifier that replays received messages through the receiver's state machine,
 * and the simplifier. model builds small fixed models in memory, and save writes one to an .mvml
 * file for the tools to read. load and ids read a file back in a fresh resource set, so every
 * check sees the file as it lies on disk. run captures what a tool's main prints, so the tests can
 * check reports and usage text.
 */
package org.privetec.multiview.diff.encoding.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.junit.Test;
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
import org.privetec.multiview.modelgenerator.Bounds;
import org.privetec.multiview.modelgenerator.StatemachineGenerator;

public class ModelToolsTest {

	private static final MultiviewFactory F = MultiviewFactory.eINSTANCE;

	/**
	 * A model whose lifeline "b" (class B) has a state machine with states 0, 1, 2 and the given
	 * transitions {source or -1 for none, trigger, target}; lifeline "a" (no class) sends b the
	 * messages with the given bodies.
	 */
	static MultiviewModel model(String[] symbols, int[][] transitions, String... bodies) {
		MultiviewModel m = F.createMultiviewModel();
		m.setClassview(F.createClassView());
		m.setStateview(F.createStateView());
		m.setSequenceview(F.createSequenceView());
		for (String s : symbols) {
			Symbol symbol = F.createSymbol();
			symbol.setName(s);
			m.getStateview().getAlphabet().add(symbol);
		}
		org.privetec.multiview.Class b = F.createClass();
		b.setName("B");
		m.getClassview().getClasses().add(b);
		Region region = F.createRegion();
		region.setName("B");
		m.getStateview().getStatemachines().add(region);
		b.setStatemachine(region);
		for (int i = 0; i < 3; i++) {
			State s = F.createState();
			s.setName("s" + i);
			region.getStates().add(s);
		}
		// Each transition is linked only to its states and trigger; a row with source -1 gets a
		// target but no source.
		for (int[] t : transitions) {
			Transition transition = F.createTransition();
			transition.setTarget(region.getStates().get(t[2]));
			if (t[0] >= 0)
				transition.setSource(region.getStates().get(t[0]));
			transition.setTrigger(m.getStateview().getAlphabet().get(t[1]));
		}
		Lifeline a = F.createLifeline(), lb = F.createLifeline();
		a.setName("a");
		lb.setName("b");
		lb.setClass(b);
		m.getSequenceview().getLifelines().addAll(Arrays.asList(a, lb));
		for (String body : bodies) {
			Message message = F.createMessage();
			m.getSequenceview().getMessages().add(message);
			// Here events are tied to lifelines with setLifeline instead of being inserted at a
			// position as MergeFolder.message does.
			SendEvent send = F.createSendEvent();
			send.setLifeline(a);
			ReceiveEvent receive = F.createReceiveEvent();
			receive.setLifeline(lb);
			message.setSender(send);
			message.setReceiver(receive);
			// Bodies are found by their position in symbols, so a repeated name resolves to its
			// first entry. A body not in symbols makes indexOf return -1, and get then throws.
			message.setBody(m.getStateview().getAlphabet().get(Arrays.asList(symbols).indexOf(body)));
		}
		return m;
	}

	static File save(MultiviewModel model, File file) throws Exception {
		ResourceSet rs = new ResourceSetImpl();
		rs.getResourceFactoryRegistry().getExtensionToFactoryMap().put("mvml", new UUIDResourceFactoryImpl());
		Resource r = rs.createResource(URI.createFileURI(file.getAbsolutePath()));
		r.getContents().add(model);
		r.save(null);
		return file;
	}

	/**
	 * Nothing is cached between calls, so each call parses the file again and returns its root
	 * object.
	 */
	static MultiviewModel load(File file) {
		ResourceSet rs = new ResourceSetImpl();
		rs.getResourceFactoryRegistry().getExtensionToFactoryMap().put("mvml", new UUIDResourceFactoryImpl());
		return (MultiviewModel) rs.getResource(URI.createFileURI(file.getAbsolutePath()), true).getContents().get(0);
	}

	/**
	 * Collects the XML id of every object in the file; the generator test uses these to check that
	 * a working copy keeps all of the origin's objects under their ids.
	 */
	static Set<String> ids(File file) {
		ResourceSet rs = new ResourceSetImpl();
		rs.getResourceFactoryRegistry().getExtensionToFactoryMap().put("mvml", new UUIDResourceFactoryImpl());
		Resource r = rs.getResource(URI.createFileURI(file.getAbsolutePath()), true);
		Set<String> ids = new HashSet<String>();
		for (Iterator<EObject> it = r.getAllContents(); it.hasNext();)
			ids.add(((XMLResource) r).getID(it.next()));
		return ids;
	}

	/**
	 * The buffer uses autoflush. The finally block restores the real System.out even when main
	 * throws, so later tests print normally. The captured bytes are decoded with the default
	 * charset.
	 */
	static String run(Runnable main) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	public void generatedOriginAndWorkingCopiesAreValidAndShareIds() throws Exception {
		File dir = Files.createTempDirectory("generated").toFile();
		String origin = new File(dir, "origin.mvml").getPath();
		GeneratorTester tester = new GeneratorTester(42);
		// The state machine generator draws from the tester's own Random, so seed 42 fixes the
		// whole origin. The two calls add two machines to the same file, each with 1 to 10 states
		// and 1 to 35 transitions.
		StatemachineGenerator machines = new StatemachineGenerator(origin, tester.random);
		File originFile = null;
		for (int i = 0; i < 2; i++)
			originFile = machines.generateStatemachine(new Bounds(1, 10), new Bounds(1, 35), false, origin);
		// With copy false, the sequence diagram goes into the origin file itself, which must then
		// hold exactly 50 messages.
		originFile = tester.generateSequenceDiagram(8, 50, originFile, false, "");
		assertEquals(50, load(originFile).getSequenceview().getMessages().size());
		// With copy true, the result is written to the given path; both working copies start from
		// the same origin file.
		File wc1 = tester.generateSequenceDiagram(3, 20, originFile, true, new File(dir, "working_copy_1.mvml").getPath());
		File wc2 = tester.generateSequenceDiagram(1, 30, originFile, true, new File(dir, "working_copy_2.mvml").getPath());
		// a seed fixes the working copy, along with the states the origin's messages lead to
		List<String> copies = new ArrayList<String>();
		for (String name : Arrays.asList("again_1.mvml", "again_2.mvml")) {
			MultiviewModel again = load(new GeneratorTester(7).generateSequenceDiagram(3, 20, originFile, true, new File(dir, name).getPath()));
			StringBuilder messages = new StringBuilder();
			// Each message is written as sender, body and receiver names, for example axb for x
			// sent from a to b, so equal strings mean equal message sequences.
			for (Message m : again.getSequenceview().getOrderedMessages())
				messages.append(m.getSender().getLifeline().getName()).append(m.getBody().getName()).append(m.getReceiver().getLifeline().getName()).append(' ');
			copies.add(messages.toString());
		}
		assertEquals(copies.get(0), copies.get(1));
		ModelVerifier verifier = new ModelVerifier();
		for (File f : Arrays.asList(originFile, wc1, wc2))
			assertTrue(f + " is valid", verifier.verify(f));
		// A working copy must hold every origin id plus new ones, and more messages than the
		// origin.
		for (File wc : Arrays.asList(wc1, wc2)) {
			Set<String> wcIds = ids(wc);
			assertTrue(wcIds.containsAll(ids(originFile)));
			assertTrue(wcIds.size() > ids(originFile).size());
			assertTrue(load(wc).getSequenceview().getMessages().size() > load(originFile).getSequenceview().getMessages().size());
		}
	}

	@Test
	public void statemachineGeneratorKeepsToItsInclusiveBounds() throws Exception {
		File dir = Files.createTempDirectory("bounds").toFile();
		// Without a copy, each call appends one machine to m.mvml, so after call i the new machine
		// is at index i.
		StatemachineGenerator generator = new StatemachineGenerator(new File(dir, "m.mvml").getPath(), new Random(3));
		Set<Integer> seen = new HashSet<Integer>();
		for (int i = 0; i < 30; i++) {
			File f = generator.generateStatemachine(new Bounds(2, 4), new Bounds(5, 5), false, "");
			Region last = load(f).getStateview().getStatemachines().get(i);
			seen.add(last.getStates().size());
			int transitions = 0;
			for (State s : last.getStates())
				transitions += s.getIncoming().size();
			assertEquals(5, transitions);
		}
		// Both bounds are inclusive: over 30 seeded draws of Bounds(2, 4), each of 2, 3 and 4
		// states must occur, and no other count. Summing incoming lists counts each targeted
		// transition once, so Bounds(5, 5) means exactly 5.
		assertEquals(new HashSet<Integer>(Arrays.asList(2, 3, 4)), seen);
		// after a copy the generator goes on in the copy, and the first file keeps its machines
		File copy = generator.generateStatemachine(new Bounds(2, 4), new Bounds(5, 5), true, new File(dir, "copy.mvml").getPath());
		assertEquals(copy, generator.generateStatemachine(new Bounds(2, 4), new Bounds(5, 5), false, ""));
		// The copy holds m.mvml's 30 machines plus the 2 added by the last two calls, 32 in all.
		assertEquals(30, load(new File(dir, "m.mvml")).getStateview().getStatemachines().size());
		assertEquals(32, load(copy).getStateview().getStatemachines().size());
	}

	@Test
	public void verifierFollowsTheReceivedMessagesThroughTheStatemachine() throws Exception {
		File dir = Files.createTempDirectory("verify").toFile();
		String[] symbols = { "x", "y", "z" };
		// s0 -x-> s1 -y-> s2, s2 -x-> s0
		int[][] chain = { { 0, 0, 1 }, { 1, 1, 2 }, { 2, 0, 0 } };
		ModelVerifier verifier = new ModelVerifier();
		// x, y, x, x runs s0 to s1 to s2 to s0 to s1. y, y fails because the first y can only be
		// s1 -y-> s2, and s2 has no y transition.
		assertTrue(verifier.verify(save(model(symbols, chain, "x", "y", "x", "x"), new File(dir, "valid.mvml"))));
		File invalid = save(model(symbols, chain, "y", "y"), new File(dir, "invalid.mvml"));
		assertFalse(verifier.verify(invalid));
		// only a transition with a source makes a start state
		assertFalse(verifier.verify(save(model(symbols, new int[][] { { -1, 2, 0 }, { 0, 1, 1 } }, "z", "y"), new File(dir, "initial.mvml"))));
		// of the start states s1 and s2 of z, only s1 goes on with y
		assertTrue(verifier.verify(save(model(symbols, new int[][] { { 1, 2, 2 }, { 0, 2, 1 }, { 1, 1, 0 } }, "z", "y"), new File(dir, "choice.mvml"))));
		// of s0's two x transitions, only the first goes on with y
		assertTrue(verifier.verify(save(model(symbols, new int[][] { { 0, 0, 1 }, { 0, 0, 2 }, { 1, 1, 0 } }, "y", "x", "y"), new File(dir, "branch.mvml"))));

		// For a file argument, the report names the path as given. For a folder, each model is
		// named by its file name alone, one line per model, which makes five lines here.
		assertEquals("Model " + invalid.getPath() + " is INVALID\n", run(() -> ModelVerifier.main(new String[] { invalid.getPath() })));
		String all = run(() -> ModelVerifier.main(new String[] { dir.getPath() }));
		assertEquals(5, all.split("\n").length);
		assertTrue(all.contains("Model valid.mvml is VALID") && all.contains("Model invalid.mvml is INVALID"));
		// With no arguments, only usage text starting with SYNOPSIS is printed.
		assertTrue(run(() -> ModelVerifier.main(new String[0])).startsWith("SYNOPSIS"));
	}

	@Test
	public void simplifierDropsUnusedRegionsTransitionsAndStates() throws Exception {
		// a folder whose name holds "mvml" too
		File dir = new File(Files.createTempDirectory("simplify").toFile(), "amvml");
		dir.mkdirs();
		String[] symbols = { "x", "y", "z" };
		// The machine is s0 -x-> s1, s1 -z-> s2 and s1 -x-> s1. The messages x, x use both x
		// transitions; z is never received, and only the z transition reaches s2.
		MultiviewModel m = model(symbols, new int[][] { { 0, 0, 1 }, { 1, 2, 2 }, { 1, 0, 1 } }, "x", "x");
		// This adds a class with an empty region that no lifeline refers to.
		org.privetec.multiview.Class unused = F.createClass();
		m.getClassview().getClasses().add(unused);
		Region unusedRegion = F.createRegion();
		unusedRegion.setName("unused");
		m.getStateview().getStatemachines().add(unusedRegion);
		unused.setStatemachine(unusedRegion);
		File input = save(m, new File(dir, "model.mvml"));
		byte[] before = Files.readAllBytes(input.toPath());
		StateMachineSimplifyer.main(new String[] { input.getPath() });
		// The simplifier leaves its input byte for byte as it was and writes model_simple.mvml
		// next to it.
		assertTrue(Arrays.equals(before, Files.readAllBytes(input.toPath())));
		MultiviewModel simple = load(new File(dir, "model_simple.mvml"));
		// Only region B remains, the one that lifeline b's class points to.
		assertEquals(1, simple.getStateview().getStatemachines().size());
		Region region = simple.getStateview().getStatemachines().get(0);
		assertEquals("B", region.getName());
		// the z transition s1 -> s2 is gone, and s2 with it
		assertEquals(2, region.getStates().size());
		for (State s : region.getStates())
			for (Transition t : s.getIncoming())
				assertEquals("x", t.getTrigger().getName());
		assertTrue(new ModelVerifier().verify(new File(dir, "model_simple.mvml")));
		assertTrue(run(() -> StateMachineSimplifyer.main(new String[0])).startsWith("SYNOPSIS"));
	}
}
