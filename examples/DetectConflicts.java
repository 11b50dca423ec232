/*
 * Loads an origin and two working copies into one resource set, diffs the origin against each
 * copy, and runs the detector on the pair of diffs. The order of steps matters: the package is
 * initialized and the mvml factory registered before any file is read, and UUIDs are added to the
 * copies before they are matched. Each conflict is then printed through the helper elements, which
 * turns each sub-difference into text with the helper text. The printing assumes that every
 * conflict is an UpdateUpdate whose left and right changes are DiffGroups.
 */
import java.io.File;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.compare.diff.metamodel.DiffElement;
import org.eclipse.emf.compare.diff.metamodel.DiffGroup;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.modelversioning.conflictreport.EquivalentChange;
import org.modelversioning.conflictreport.conflict.Conflict;
import org.modelversioning.conflictreport.conflict.UpdateUpdate;
import org.modelversioning.conflicts.detection.impl.ThreeWayDiffProvider;
import org.modelversioning.core.diff.service.DiffService;
import org.modelversioning.core.diff.util.DiffUtil;
import org.modelversioning.core.impl.UUIDResourceFactoryImpl;
import org.modelversioning.core.match.engine.impl.DefaultMatchEngineSelector;
import org.modelversioning.core.match.service.MatchService;
import org.modelversioning.core.util.UUIDUtil;
import org.privetec.conflicts.detection.impl.MultivaluedFeatureUpdateConflictDetector;
import org.privetec.multiview.Message;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.NamedElement;

/**
 * Does the conflict detection framework's part for the detector: loads an origin and two
 * working copies, builds their three-way difference as SATEncodingRunner does, runs
 * MultivaluedFeatureUpdateConflictDetector and prints each conflict with the elements of its left
 * and right change.
 *
 * java -cp <classpath> examples/DetectConflicts.java ORIGIN.mvml WORKING_COPY_1.mvml WORKING_COPY_2.mvml
 */
public class DetectConflicts {

	public static void main(String[] args) throws Exception {
		// Reading eINSTANCE runs MultiviewPackageImpl.init(), so the package is set up before the
		// first getResource call.
		MultiviewPackage.eINSTANCE.eClass();
		ResourceSet resourceSet = new ResourceSetImpl();
		// Must come before the loads so that all three resources are created by
		// UUIDResourceFactoryImpl.
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("mvml", new UUIDResourceFactoryImpl());
		// Needs three arguments; with fewer, args[1] or args[2] throws
		// ArrayIndexOutOfBoundsException.
		Resource origin = resourceSet.getResource(URI.createFileURI(new File(args[0]).getAbsolutePath()), true);
		Resource left = resourceSet.getResource(URI.createFileURI(new File(args[1]).getAbsolutePath()), true);
		// Only the working copies get UUIDs added, starting at their first root; a copy with no
		// contents fails at get(0).
		UUIDUtil.addUUIDs(left.getContents().get(0));
		Resource right = resourceSet.getResource(URI.createFileURI(new File(args[2]).getAbsolutePath()), true);
		UUIDUtil.addUUIDs(right.getContents().get(0));

		MatchService matchService = new MatchService(new DefaultMatchEngineSelector(false));
		DiffService diffService = new DiffService();
		// The first snapshot compares origin with left and the second compares origin with right,
		// so the argument order fixes which side is left.
		ThreeWayDiffProvider threeWayDiff = new ThreeWayDiffProvider(
				diffService.generateComparisonResourceSnapshot(matchService.generateMatchModel(origin, left)),
				diffService.generateComparisonResourceSnapshot(matchService.generateMatchModel(origin, right)));

		MultivaluedFeatureUpdateConflictDetector detector = new MultivaluedFeatureUpdateConflictDetector();
		// Called before detectOverlappingChanges.
		detector.initialize();
		EList<Conflict> conflicts = new BasicEList<Conflict>();
		// The detector adds its findings to conflicts; the equivalent-change list passed in starts
		// empty.
		detector.detectOverlappingChanges(threeWayDiff, conflicts, new BasicEList<EquivalentChange>(), new NullProgressMonitor());

		System.out.println(conflicts.size() + " conflict(s) found by " + detector.getName());
		for (Conflict conflict : conflicts) {
			// Any other kind of conflict throws ClassCastException here.
			UpdateUpdate updateUpdate = (UpdateUpdate) conflict;
			// The feature name comes from the first sub-difference of the left change only; an
			// empty group throws here.
			DiffElement first = ((DiffGroup) updateUpdate.getLeftChange()).getSubDiffElements().get(0);
			System.out.println("Conflict in '" + DiffUtil.getUpdatedFeature(first).getName() + "' of "
					+ text(DiffUtil.getRightParent(updateUpdate.getLeftChange())));
			System.out.println("  left:  " + elements((DiffGroup) updateUpdate.getLeftChange()));
			System.out.println("  right: " + elements((DiffGroup) updateUpdate.getRightChange()));
		}
	}

	/**
	 * Joins the left element of each sub-difference with ", ". The separator is added only after
	 * the first entry, because text never returns an empty string. For elements State Idle and
	 * State Busy the result is "State Idle, State Busy"; an empty group gives "".
	 */
	private static String elements(DiffGroup change) {
		StringBuilder text = new StringBuilder();
		for (DiffElement d : change.getSubDiffElements())
			text.append(text.length() == 0 ? "" : ", ").append(text(DiffUtil.getLeftElement(d)));
		return text.toString();
	}

	private static String text(EObject o) {
		// A NamedElement gives its name and a Message gives its toString(); any other object gets
		// null and is shown by its class name alone.
		String name = o instanceof NamedElement ? ((NamedElement) o).getName() : o instanceof Message ? o.toString() : null;
		// For example, a State named Idle gives "State Idle", and a NamedElement whose name is
		// null gives only "State".
		return o.eClass().getName() + (name == null ? "" : " " + name);
	}
}
