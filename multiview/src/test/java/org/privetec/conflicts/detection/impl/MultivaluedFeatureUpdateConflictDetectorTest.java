/*
 * Tests the multivalued-feature conflict detector by saving a small multiview model as the origin,
 * loading it again once per edit, applying each edit to its own copy, and feeding the two
 * origin-to-copy diffs through a three-way diff provider into the detector. The insert and
 * addLifeline helpers build those edits, and names reduces a reported change to the names of the
 * left elements of its sub-changes. Each test expects exactly one UpdateUpdate conflict and checks
 * that its right change is anchored in the origin model's own container.
 */
package org.privetec.conflicts.detection.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.compare.diff.metamodel.DiffElement;
import org.eclipse.emf.compare.diff.metamodel.DiffGroup;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.junit.Test;
import org.modelversioning.conflictreport.EquivalentChange;
import org.modelversioning.conflictreport.conflict.Conflict;
import org.modelversioning.conflictreport.conflict.UpdateUpdate;
import org.modelversioning.conflicts.detection.impl.ThreeWayDiffProvider;
import org.modelversioning.core.diff.service.DiffService;
import org.modelversioning.core.diff.util.DiffUtil;
import org.modelversioning.core.impl.UUIDResourceFactoryImpl;
import org.modelversioning.core.match.engine.impl.DefaultMatchEngineSelector;
import org.modelversioning.core.match.service.MatchService;
import org.privetec.multiview.Lifeline;
import org.privetec.multiview.MultiviewFactory;
import org.privetec.multiview.MultiviewModel;
import org.privetec.multiview.NamedElement;
import org.privetec.multiview.Symbol;

public class MultivaluedFeatureUpdateConflictDetectorTest {

	private static final MultiviewFactory F = MultiviewFactory.eINSTANCE;

	private static ResourceSet resourceSet() {
		ResourceSet rs = new ResourceSetImpl();
		// Each call returns a new resource set, so a resource loaded through it is a separate
		// in-memory instance of the saved file.
		rs.getResourceFactoryRegistry().getExtensionToFactoryMap().put("mvml", new UUIDResourceFactoryImpl());
		return rs;
	}

	private static Symbol symbol(String name) {
		Symbol s = F.createSymbol();
		s.setName(name);
		return s;
	}

	/**
	 * The change must be a DiffGroup, or the cast throws, and every sub-change's left element must
	 * be a NamedElement; names come back in sub-change order.
	 */
	private static List<String> names(DiffElement change) {
		List<String> names = new ArrayList<String>();
		for (DiffElement d : ((DiffGroup) change).getSubDiffElements())
			names.add(((NamedElement) DiffUtil.getLeftElement(d)).getName());
		return names;
	}

	/** Saves m as origin, lets each edit change its own copy and runs the detector on the three. */
	@SafeVarargs
	private static EList<Conflict> detect(MultiviewModel m, Consumer<MultiviewModel>... edits) throws Exception {
		// A new temporary directory per call keeps runs from reading each other's origin file.
		File file = new File(Files.createTempDirectory("detect").toFile(), "origin.mvml");
		Resource origin = resourceSet().createResource(URI.createFileURI(file.getPath()));
		origin.getContents().add(m);
		// The origin is saved before any copy is made, because each copy is read back from this
		// file.
		origin.save(null);
		List<Resource> copies = new ArrayList<Resource>();
		for (Consumer<MultiviewModel> edit : edits) {
			// A fresh resource set makes getResource load a new, independent copy rather than
			// return a resource already in memory.
			Resource copy = resourceSet().getResource(origin.getURI(), true);
			edit.accept((MultiviewModel) copy.getContents().get(0));
			copies.add(copy);
		}
		MatchService match = new MatchService(new DefaultMatchEngineSelector(false));
		DiffService diff = new DiffService();
		// Only the first two edits are compared, and fewer than two throw from copies.get; the
		// tests read the first edit's changes as the left side of a conflict.
		ThreeWayDiffProvider threeWay = new ThreeWayDiffProvider(
				diff.generateComparisonResourceSnapshot(match.generateMatchModel(origin, copies.get(0))),
				diff.generateComparisonResourceSnapshot(match.generateMatchModel(origin, copies.get(1))));

		MultivaluedFeatureUpdateConflictDetector detector = new MultivaluedFeatureUpdateConflictDetector();
		detector.initialize();
		EList<Conflict> conflicts = new BasicEList<Conflict>();
		// Conflicts collect into the returned list, while the equivalent-change list is created
		// only to satisfy the call and is dropped.
		detector.detectOverlappingChanges(threeWay, conflicts, new BasicEList<EquivalentChange>(), new NullProgressMonitor());
		return conflicts;
	}

	/**
	 * Trace: the left copy becomes a p p2 b c r and the right one a q b s c, so only the additions
	 * after a overlap.
	 */
	@Test
	public void insertsAfterTheSameOriginElementConflictAndAfterDifferentOnesNot() throws Exception {
		// origin alphabet a b c; left inserts p p2 after a and r after c, right q after a and s after b
		MultiviewModel m = F.createMultiviewModel();
		m.setStateview(F.createStateView());
		m.getStateview().getAlphabet().addAll(Arrays.asList(symbol("a"), symbol("b"), symbol("c")));
		EList<Conflict> conflicts = detect(m, insert(1, "p", 2, "p2", 5, "r"), insert(1, "q", 3, "s"));

		assertEquals(1, conflicts.size());
		UpdateUpdate conflict = (UpdateUpdate) conflicts.get(0);
		assertEquals(Arrays.asList("p", "p2"), names(conflict.getLeftChange()));
		assertEquals(Arrays.asList("q"), names(conflict.getRightChange()));
		assertSame(m.getStateview(), DiffUtil.getRightParent(conflict.getRightChange()));
	}

	/**
	 * Arguments come in index and name pairs, applied in order, so each index counts the symbols
	 * inserted before it; index 5 is the end of a p p2 b c.
	 */
	private static Consumer<MultiviewModel> insert(Object... side) {
		return copy -> {
			for (int i = 0; i < side.length; i += 2)
				copy.getStateview().getAlphabet().add((Integer) side[i], symbol((String) side[i + 1]));
		};
	}

	/**
	 * Both copies insert at index 1, which is right after lifeline a, so the two additions overlap
	 * at the same origin position.
	 */
	@Test
	public void lifelinesOfOneClassAddedAfterTheSameOriginLifelineConflict() throws Exception {
		// origin: class C with lifelines a b; each copy adds a lifeline of C after a
		MultiviewModel m = F.createMultiviewModel();
		m.setClassview(F.createClassView());
		m.setSequenceview(F.createSequenceView());
		org.privetec.multiview.Class c = F.createClass();
		m.getClassview().getClasses().add(c);
		for (String name : new String[] { "a", "b" })
			m.getSequenceview().getLifelines().add(lifeline(name, c));
		EList<Conflict> conflicts = detect(m, addLifeline("x"), addLifeline("y"));

		assertEquals(1, conflicts.size());
		UpdateUpdate conflict = (UpdateUpdate) conflicts.get(0);
		assertEquals(Arrays.asList("x"), names(conflict.getLeftChange()));
		assertEquals(Arrays.asList("y"), names(conflict.getRightChange()));
		assertSame(m.getSequenceview(), DiffUtil.getRightParent(conflict.getRightChange()));
	}

	private static Lifeline lifeline(String name, org.privetec.multiview.Class c) {
		Lifeline l = F.createLifeline();
		l.setName(name);
		l.setClass(c);
		return l;
	}

	private static Consumer<MultiviewModel> addLifeline(String name) {
		// The new lifeline refers to the copy's own first class rather than the origin's class c,
		// so every reference stays within that copy.
		return copy -> copy.getSequenceview().getLifelines().add(1, lifeline(name, copy.getClassview().getClasses().get(0)));
	}
}
