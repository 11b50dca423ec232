/*
 * Runs the SAT-based three-way merge on folders built by MergeFolder and checks its output: three
 * merged models, one conflict report and a CNF file. mergeWithEachEngine repeats a whole merge
 * once per encoding engine by swapping the static engine class the runner reads, and
 * assertThreeMerges checks each resulting folder. The remaining tests check the parts separately:
 * parsing and sorting of merge advice, the conflict fragment the encoding engine records, and the
 * merge engine applying a hand-written advice to the diff of origin and working copies.
 */
package org.privetec.multiview.diff.encoding.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.junit.BeforeClass;
import org.junit.Test;
import org.modelversioning.conflicts.detection.impl.ThreeWayDiffProvider;
import org.modelversioning.core.diff.service.DiffService;
import org.modelversioning.core.match.engine.impl.DefaultMatchEngineSelector;
import org.modelversioning.core.match.service.MatchService;
import org.privetec.multiview.Message;
import org.privetec.multiview.MultiviewModel;
import org.privetec.multiview.conflictreport.ConflictFragment;
import org.privetec.multiview.conflictreport.ConflictReport;
import org.privetec.multiview.conflictreport.ConflictReportFactory;
import org.privetec.multiview.diff.encoding.engine.impl.Sequence2SATDIMACSEncodingEngine;
import org.privetec.multiview.diff.encoding.engine.impl.Sequence2SATDIMACSImprovedEncodingEngine;
import org.privetec.multiview.diff.encoding.engine.impl.Sequence2SATEncodingEngine;
import org.privetec.multiview.merge.MergeAdvice;
import org.privetec.multiview.merge.MergePosition;
import org.privetec.multiview.merge.MergeType;
import org.privetec.multiview.merge.engine.impl.MultiviewMergeEngine;

public class SATMergeTest {

	@BeforeClass
	public static void quiet() {
		// Raises the package logger to WARNING once, before any test, to hide informational output
		// from the merge tools.
		Logger.getLogger("org.privetec.multiview").setLevel(Level.WARNING);
	}

	/** The bodies of a model's messages in order, each tagged with the side it was added on. */
	private static List<String> order(File model) {
		MultiviewModel m = (MultiviewModel) MergeFolder.resourceSet().getResource(URI.createFileURI(model.getAbsolutePath()), true)
				.getContents().get(0);
		// Only each body's name is kept, so a list such as [x, z, y, x, y] does not show which x
		// came from the origin and which was added.
		List<String> bodies = new ArrayList<String>();
		for (Message message : m.getSequenceview().getOrderedMessages())
			bodies.add(message.getBody().getName());
		return bodies;
	}

	/** Checks a merged folder: three valid, different orders of all five messages, and the report. */
	private static void assertThreeMerges(File dir) throws Exception {
		Set<List<String>> orders = new HashSet<List<String>>();
		for (int i = 1; i <= 3; i++) {
			File merged = new File(dir, "merged" + i + ".mvml");
			// Each of merged1 to merged3 must verify, hold all five messages, begin with x and end
			// with y.
			assertTrue(new ModelVerifier().verify(merged));
			List<String> order = order(merged);
			assertEquals(5, order.size());
			assertEquals(Arrays.asList("x", "y"), Arrays.asList(order.get(0), order.get(4)));
			orders.add(order);
		}
		// The three interleavings of copy 1's z with copy 2's y, x (z y x, y z x and y x z) must
		// all appear, and no fourth merge file may be written.
		assertEquals(3, orders.size());
		assertFalse(new File(dir, "merged4.mvml").exists());
		ConflictReport report = (ConflictReport) MergeFolder.resourceSet()
				.getResource(URI.createFileURI(new File(dir, "conflictreport.mvcr").getAbsolutePath()), true).getContents().get(0);
		// There must be one conflict, with one merge option and one merged version for each of the
		// three orders.
		assertEquals(1, report.getConflicts().size());
		assertEquals(3, report.getConflicts().get(0).getMergeOptions().size());
		assertEquals(3, report.getMergedVersions().size());
		// the blocking clauses are counted in the header
		List<String> cnf = Files.readAllLines(new File(dir, "out.cnf").toPath());
		int clauses = 0, declared = -1;
		// The p line reads p cnf <variables> <clauses>, so field 3 is the declared clause count.
		// Every other line that is neither a comment nor blank counts as one clause. Without a p
		// line, declared stays -1 and the check fails.
		for (String line : cnf) {
			if (line.startsWith("p"))
				declared = Integer.parseInt(line.trim().split("\\s+")[3]);
			else if (!line.startsWith("c") && !line.trim().isEmpty())
				clauses++;
		}
		assertEquals(declared, clauses);
	}

	/** Merges a fresh folder, first changed by prepare, with each engine and checks the result. */
	private static void mergeWithEachEngine(Consumer<File> prepare) throws Exception {
		for (Class<?> engine : Arrays.asList(Sequence2SATDIMACSEncodingEngine.class,
				Sequence2SATDIMACSImprovedEncodingEngine.class, Sequence2SATEncodingEngine.class)) {
			// Each engine gets a new folder, so no engine sees another engine's output files.
			File dir = MergeFolder.create(Files.createTempDirectory("merge").toFile());
			prepare.accept(dir);
			// The engine choice is a static field on the runner. The old value is restored in
			// finally, so a failing merge does not leave the next test running another engine.
			Class<?> before = SATEncodingRunner.encodingEngineClass;
			SATEncodingRunner.encodingEngineClass = engine;
			try {
				new SATEncodingRunner().performMerge(dir.getPath());
			} finally {
				SATEncodingRunner.encodingEngineClass = before;
			}
			assertThreeMerges(dir);
		}
	}

	@Test
	public void runnerMergesAFolderWithEachEngine() throws Exception {
		mergeWithEachEngine(dir -> {
		});
	}

	@Test
	public void aSenderWithoutClassNeedsNoStateMachine() throws Exception {
		mergeWithEachEngine(dir -> {
			for (String name : Arrays.asList("origin", "working_copy_1", "working_copy_2")) {
				// Only lifeline a's link to class A is cleared; class A and its region stay in the
				// class view.
				Resource r = MergeFolder.resourceSet().getResource(URI.createFileURI(new File(dir, name + ".mvml").getAbsolutePath()), true);
				((MultiviewModel) r.getContents().get(0)).getSequenceview().getLifelines().get(0).setClass(null);
				try {
					r.save(null);
				} catch (IOException e) {
					// Consumer cannot throw checked exceptions, so a save failure is rethrown
					// unchecked.
					throw new UncheckedIOException(e);
				}
			}
		});
	}

	@Test
	public void runnerRunsEveryFolderBelowADirectoryAndPrintsTheSynopsisOtherwise() throws Exception {
		File root = Files.createTempDirectory("tree").toFile();
		MergeFolder.create(new File(root, "one"));
		MergeFolder.create(new File(root, "two/deeper"));
		// The -r flag makes the runner search below root, so it reaches two/deeper even though two
		// itself holds no models.
		SATEncodingRunner.main(new String[] { "-r", root.getPath() });
		for (File dir : Arrays.asList(new File(root, "one"), new File(root, "two/deeper"))) {
			assertThreeMerges(dir);
			String[] timeLogs = dir.list((d, name) -> name.endsWith("_time.log"));
			assertEquals(1, timeLogs.length);
			// Each folder gets exactly one file ending in _time.log, whose first line is a
			// tab-separated header starting with nr and diff_emf.
			assertTrue(Files.readAllLines(new File(dir, timeLogs[0]).toPath()).get(0).startsWith("nr\tdiff_emf"));
		}
		String synopsis = ModelToolsTest.run(() -> {
			try {
				// Called without -r on two, which holds only a subfolder, the runner prints its
				// usage instead of merging.
				SATEncodingRunner.main(new String[] { new File(root, "two").getPath() });
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertTrue(synopsis.startsWith("SYNOPSIS"));
	}

	@Test
	public void testerMergesAFolder() throws Exception {
		File dir = MergeFolder.create(Files.createTempDirectory("tester").toFile());
		new SATEncodingTester().performMerge(dir.getPath());
		assertThreeMerges(dir);
	}

	@Test
	public void mergeAdviceOrdersMessagesByTheirMergedIndex() {
		MergeAdvice advice = new MergeAdvice();
		// The first field of each string is the merged position, the second the side and the third
		// the message index on that side. For example, 2-L-4-y_M gives MergePosition(4, L) at
		// merged position 2, and getMergePositions sorts by the first field whatever order the
		// strings were added in.
		advice.addPosition("3-R-2-a-b_M");
		advice.addPosition("1-O-1-x_M");
		advice.addPosition("2-L-4-y_M");
		assertEquals(Arrays.asList(new MergePosition(1, MergeType.O), new MergePosition(4, MergeType.L), new MergePosition(2, MergeType.R)),
				advice.getMergePositions());
		// For equal indices O sorts before L, and a lower index sorts first even against an O.
		assertTrue(new MergePosition(2, MergeType.O).compareTo(new MergePosition(2, MergeType.L)) < 0);
		assertTrue(new MergePosition(1, MergeType.R).compareTo(new MergePosition(2, MergeType.O)) < 0);
	}

	private static ThreeWayDiffProvider diff(File dir, ResourceSet rs) throws Exception {
		Resource origin = rs.getResource(URI.createFileURI(new File(dir, "origin.mvml").getAbsolutePath()), true);
		MatchService match = new MatchService(new DefaultMatchEngineSelector(false));
		DiffService diff = new DiffService();
		// Working copy 1 is passed first and becomes the left model, and copy 2 the right. Both
		// are matched against the same origin resource in rs.
		return new ThreeWayDiffProvider(
				diff.generateComparisonResourceSnapshot(match.generateMatchModel(origin,
						rs.getResource(URI.createFileURI(new File(dir, "working_copy_1.mvml").getAbsolutePath()), true))),
				diff.generateComparisonResourceSnapshot(match.generateMatchModel(origin,
						rs.getResource(URI.createFileURI(new File(dir, "working_copy_2.mvml").getAbsolutePath()), true))));
	}

	@Test
	public void conflictFragmentLiesBetweenTheOriginMessagesAroundTheAdditions() throws Exception {
		File dir = MergeFolder.create(Files.createTempDirectory("fragment").toFile());
		ResourceSet rs = MergeFolder.resourceSet();
		ThreeWayDiffProvider threeWay = diff(dir, rs);
		ConflictReport report = ConflictReportFactory.eINSTANCE.createConflictReport();
		// The engine writes out.cnf and records the conflict fragments in the report.
		new Sequence2SATDIMACSEncodingEngine().generateEncoding(threeWay, report, new File(dir, "out.cnf"));
		List<Message> origin = ((MultiviewModel) threeWay.getOriginModel().get(0)).getSequenceview().getOrderedMessages();
		assertEquals(1, report.getConflicts().size());
		ConflictFragment fragment = report.getConflicts().get(0);
		// The fragment is bounded by origin x before and origin y after the additions: copy 1's z
		// and copy 2's y, x.
		assertSame(origin.get(0), fragment.getLastOrigin());
		assertSame(origin.get(1), fragment.getNextOrigin());

		// additions before the first origin message have no last origin
		MultiviewModel left = (MultiviewModel) threeWay.getLeftModel().get(0);
		// This changes the left model in memory only, and the encoding is rerun on the same
		// provider without a new diff. In the left copy x z y, ordered message 1 is z. Its receive
		// event and then its send event move to position 0, with message 1 looked up again before
		// moving the sender.
		left.getSequenceview().getLifelines().get(1).getElements().move(0, left.getSequenceview().getOrderedMessages().get(1).getReceiver());
		left.getSequenceview().getLifelines().get(0).getElements().move(0, left.getSequenceview().getOrderedMessages().get(1).getSender());
		// A fresh report keeps the first run's conflict out of the second result.
		report = ConflictReportFactory.eINSTANCE.createConflictReport();
		new Sequence2SATDIMACSEncodingEngine().generateEncoding(threeWay, report, new File(dir, "out.cnf"));
		assertNull(report.getConflicts().get(0).getLastOrigin());
		assertSame(origin.get(0), report.getConflicts().get(0).getNextOrigin());
	}

	@Test
	public void mergeEngineOrdersTheMessagesAsAdvised() throws Exception {
		File dir = MergeFolder.create(Files.createTempDirectory("advice").toFile());
		ResourceSet rs = MergeFolder.resourceSet();
		ThreeWayDiffProvider threeWay = diff(dir, rs);
		// origin x, left z, right y, right x, origin y
		MergeAdvice advice = new MergeAdvice();
		// Each string gives merged position, side and 1-based index on that side: 3-R-2-y_M is
		// copy 2's second message, its y, and 4-R-3-x_M is copy 2's third message, its second x.
		for (String v : Arrays.asList("1-O-1-x_M", "2-L-2-z_M", "3-R-2-y_M", "4-R-3-x_M", "5-O-2-y_M"))
			advice.addPosition(v);
		Resource merged = rs.createResource(URI.createFileURI(new File(dir, "merged.mvml").getAbsolutePath()));
		new MultiviewMergeEngine().merge(threeWay, advice, merged, null);
		merged.save(null);
		List<String> ids = new ArrayList<String>();
		for (Message m : ((MultiviewModel) merged.getContents().get(0)).getSequenceview().getOrderedMessages())
			ids.add(((XMLResource) merged).getID(m));
		List<String> expected = new ArrayList<String>();
		// Advice indices are 1-based, hence index - 1. Each expected id is read from the resource
		// of the side the message came from, so the merged messages must keep those ids in the
		// advised order.
		for (MergePosition p : advice.getMergePositions()) {
			MultiviewModel model = (MultiviewModel) (p.getType() == MergeType.O ? threeWay.getOriginModel()
					: p.getType() == MergeType.L ? threeWay.getLeftModel() : threeWay.getRightModel()).get(0);
			Message m = model.getSequenceview().getOrderedMessages().get(p.getIndex() - 1);
			expected.add(((XMLResource) m.eResource()).getID(m));
		}
		assertEquals(expected, ids);
		assertTrue(new ModelVerifier().verify(new File(dir, "merged.mvml")));
	}
}
