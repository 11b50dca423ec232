package org.privetec.conflicts.detection.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import org.privetec.multiview.MultiviewFactory;
import org.privetec.multiview.MultiviewModel;
import org.privetec.multiview.Symbol;

public class MultivaluedFeatureUpdateConflictDetectorTest {

	private static final MultiviewFactory F = MultiviewFactory.eINSTANCE;

	private static ResourceSet resourceSet() {
		ResourceSet rs = new ResourceSetImpl();
		rs.getResourceFactoryRegistry().getExtensionToFactoryMap().put("mvml", new UUIDResourceFactoryImpl());
		return rs;
	}

	private static Symbol symbol(String name) {
		Symbol s = F.createSymbol();
		s.setName(name);
		return s;
	}

	private static List<String> names(DiffElement change) {
		List<String> names = new ArrayList<String>();
		for (DiffElement d : ((DiffGroup) change).getSubDiffElements())
			names.add(((Symbol) DiffUtil.getLeftElement(d)).getName());
		return names;
	}

	@Test
	public void insertsAfterTheSameOriginElementConflictAndAfterDifferentOnesNot() throws Exception {
		// origin alphabet a b c; left inserts p p2 after a and r after c, right q after a and s after b
		MultiviewModel m = F.createMultiviewModel();
		m.setStateview(F.createStateView());
		m.getStateview().getAlphabet().addAll(Arrays.asList(symbol("a"), symbol("b"), symbol("c")));
		File file = new File(Files.createTempDirectory("detect").toFile(), "origin.mvml");
		ResourceSet rs = resourceSet();
		Resource origin = rs.createResource(URI.createFileURI(file.getPath()));
		origin.getContents().add(m);
		origin.save(null);
		Object[][] inserts = { { 1, "p", 2, "p2", 5, "r" }, { 1, "q", 3, "s" } };
		List<Resource> copies = new ArrayList<Resource>();
		for (Object[] side : inserts) {
			Resource copy = resourceSet().getResource(origin.getURI(), true);
			EList<Symbol> alphabet = ((MultiviewModel) copy.getContents().get(0)).getStateview().getAlphabet();
			for (int i = 0; i < side.length; i += 2)
				alphabet.add((Integer) side[i], symbol((String) side[i + 1]));
			copies.add(copy);
		}
		MatchService match = new MatchService(new DefaultMatchEngineSelector(false));
		DiffService diff = new DiffService();
		ThreeWayDiffProvider threeWay = new ThreeWayDiffProvider(
				diff.generateComparisonResourceSnapshot(match.generateMatchModel(origin, copies.get(0))),
				diff.generateComparisonResourceSnapshot(match.generateMatchModel(origin, copies.get(1))));

		MultivaluedFeatureUpdateConflictDetector detector = new MultivaluedFeatureUpdateConflictDetector();
		detector.initialize();
		EList<Conflict> conflicts = new BasicEList<Conflict>();
		detector.detectOverlappingChanges(threeWay, conflicts, new BasicEList<EquivalentChange>(), new NullProgressMonitor());

		assertEquals(1, conflicts.size());
		UpdateUpdate conflict = (UpdateUpdate) conflicts.get(0);
		assertEquals(Arrays.asList("p", "p2"), names(conflict.getLeftChange()));
		assertEquals(Arrays.asList("q"), names(conflict.getRightChange()));
		assertSame(m.getStateview(), DiffUtil.getRightParent(conflict.getRightChange()));
	}
}
