/*
 * Finds update-update conflicts in ordered many-valued features. Each side's updates are grouped
 * under the origin element that comes before them in the feature, and a conflict is reported when
 * both sides have a group under the same origin element. detectOverlappingChanges visits objects
 * updated on both sides and fills one map per side through collectChangeSequences, which finds the
 * key with getLastOrigin and the recursive getLastOriginIndex. checkForConflict then pairs groups
 * that share a key. Both maps live only for one detection call.
 */
package org.privetec.conflicts.detection.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.compare.diff.metamodel.DiffElement;
import org.eclipse.emf.compare.diff.metamodel.DiffGroup;
import org.eclipse.emf.compare.diff.metamodel.DiffPackage;
import org.eclipse.emf.compare.match.metamodel.Side;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.modelversioning.conflictreport.EquivalentChange;
import org.modelversioning.conflictreport.conflict.Conflict;
import org.modelversioning.conflictreport.conflict.UpdateUpdate;
import org.modelversioning.conflicts.detection.IThreeWayDiffProvider;
import org.modelversioning.conflicts.detection.impl.UpdateUpdateConflictDetector;
import org.modelversioning.core.diff.util.DiffUtil;

/**
 * 
 * Detects Conflicts in Updates to ordered multivalued features
 * 
 * 
 */
public class MultivaluedFeatureUpdateConflictDetector extends
		UpdateUpdateConflictDetector {

	private static final String NAME = "Multivalued Feature Update Conflict Detector";
	/**
	 * Consulted by the one-argument shouldIgnore when checkForConflict decides whether to report a
	 * conflict.
	 */
	private Set<DiffElement> ignoredDiffElements = new HashSet<DiffElement>();

	@Override
	public String getId() {
		return "org.modelversioning.conflicts.detection.multivaluedUpdate";
	}

	@Override
	public String getTargetModelNsURI() {
		return "*";
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public void detectOverlappingChanges(IThreeWayDiffProvider threeWayDiff,
			EList<Conflict> conflicts,
			EList<EquivalentChange> equivalentChanges, IProgressMonitor monitor) {
		// group the updates of both sides by the last unchanged origin element
		// preceding them in the updated feature
		EList<EObject> updatedEObjects;
		updatedEObjects = threeWayDiff.getUpdatedEObjects(Side.LEFT, false);

		HashMap<EObject, EList<DiffElement>> leftChangeSequences = new HashMap<EObject, EList<DiffElement>>();
		HashMap<EObject, EList<DiffElement>> rightChangeSequences = new HashMap<EObject, EList<DiffElement>>();

		monitor.beginTask("Searching for Update Update conflicts",
				updatedEObjects.size());
		try {
			for (EObject updatedObject : updatedEObjects) {
				// Right-side updates are queried per feature further down, so here it only checks
				// that the object changed on both sides.
				if (threeWayDiff.isUpdated(updatedObject, Side.RIGHT, false)) {
					Set<DiffElement> leftUpdates = threeWayDiff
							.getUpdateElements(updatedObject, Side.LEFT);

					for (DiffElement leftUpdate : leftUpdates) {
						EStructuralFeature feature = DiffUtil
								.getUpdatedFeature(leftUpdate);
						// Only features updated on both sides that pass
						// shouldRaiseConflictForFeature are grouped.
						if (feature != null
								&& shouldRaiseConflictForFeature(feature)
								&& threeWayDiff.isUpdated(updatedObject,
										feature, Side.RIGHT)) {
							collectChangeSequences(leftChangeSequences,
									leftUpdate, feature, Side.LEFT, threeWayDiff);

							Set<DiffElement> rightUpdates = new HashSet<DiffElement>(
									threeWayDiff.getUpdateElements(
											updatedObject, feature, Side.RIGHT));
							// The right updates of one feature are gathered again for every left
							// update of that feature, and collectChangeSequences drops the
							// repeats.
							for (DiffElement rightUpdate : rightUpdates) {
								collectChangeSequences(rightChangeSequences,
										rightUpdate, feature, Side.RIGHT, threeWayDiff);
							}
						}
					}
				}
				monitor.worked(1);
			}

			// Pairing runs once, after all objects have been visited, so each group is complete
			// before it is compared.
			checkForConflict(leftChangeSequences, rightChangeSequences,
					conflicts);

		} finally {
			monitor.done();
		}
	}

	private void checkForConflict(
			HashMap<EObject, EList<DiffElement>> leftChangeSequences,
			HashMap<EObject, EList<DiffElement>> rightChangeSequences,
			EList<Conflict> conflicts) {

		// check each last origin for conflicts.
		for (EObject lastOrigin : leftChangeSequences.keySet()) {
			// Only keys present in both maps conflict. For example, a left insert after origin
			// element B and a right insert after B give one conflict, while a right insert after C
			// gives none. A null key, meaning no matched predecessor was found, also pairs with
			// null.
			if (rightChangeSequences.containsKey(lastOrigin)) {
				DiffGroup leftUpdate = DiffPackage.eINSTANCE.getDiffFactory()
						.createDiffGroup();
				// The lists are never empty, because collectChangeSequences creates each one
				// holding its first update.
				leftUpdate.setRightParent(DiffUtil.getRightParent(leftChangeSequences.get(lastOrigin).get(0)));
				leftUpdate.getSubDiffElements().addAll(
						leftChangeSequences.get(lastOrigin));

				DiffGroup rightUpdate = DiffPackage.eINSTANCE.getDiffFactory()
						.createDiffGroup();
				rightUpdate.setRightParent(DiffUtil.getRightParent(rightChangeSequences.get(lastOrigin).get(0)));
				rightUpdate.getSubDiffElements().addAll(
						rightChangeSequences.get(lastOrigin));

				// create conflict report and add it to the conflict list
				if (!shouldIgnore(rightUpdate)
						&& !shouldIgnore(leftUpdate, rightUpdate)) {
					UpdateUpdate updateUpdate = CONFLICT_FACTORY
							.createUpdateUpdate();
					updateUpdate.setLeftChange(leftUpdate);
					updateUpdate.setRightChange(rightUpdate);
					conflicts.add(updateUpdate);
				}
			}
		}
	}
	
	@Override
	protected boolean shouldIgnore(DiffElement diffElement) {
		return ignoredDiffElements.contains(diffElement);
	}
	
	@Override
	protected boolean shouldIgnore(DiffElement leftDiffElement, DiffElement rightDiffElement) {
		return false;
	}

	@Override
	protected boolean shouldRaiseConflictForFeature(EStructuralFeature feature) {
		// For example, an ordered list feature gives true, while an unordered or single-valued
		// feature gives false.
		if (feature.isMany()) {
			if (feature.isOrdered()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void initialize() {

	}

	/**
	 * Looks up the feature's values on the updated element's container and on the origin parent.
	 * It returns null when no origin position is found or the index falls outside the origin list.
	 * Both casts expect the feature values to be BasicEList instances.
	 */
	private EObject getLastOrigin(DiffElement update, EStructuralFeature feature,
			Side side, IThreeWayDiffProvider threeWayDiff) {
		EObject lastOrigin = null;

		EObject leftReferenceAddObject = DiffUtil.getLeftElement(update);
		
		EObject leftElement = leftReferenceAddObject.eContainer();
		@SuppressWarnings("unchecked")
		EList<EObject> leftReference = (BasicEList<EObject>) leftElement
				.eGet(feature);

		EObject originElement = DiffUtil.getRightParent(update);
		@SuppressWarnings("unchecked")
		EList<EObject> originReference = (BasicEList<EObject>) originElement
				.eGet(feature);

		int index = getLastOriginIndex(leftReferenceAddObject, leftReference,
				originReference, side, threeWayDiff, -1);
		if(index > -1 && index < originReference.size()){
			lastOrigin = originReference.get(index);
		}

		return lastOrigin;
	}

	/**
	 * The element itself is tried first, so a matched element maps to its own origin position.
	 * Otherwise it recurses on the preceding element, and the recursion is as deep as the run of
	 * unmatched elements. For example, in [A, X, Y] with only A matched at origin index 0, Y
	 * recurses to X and then to A, giving 0. An unmatched first element returns the passed index,
	 * -1.
	 */
	private int getLastOriginIndex(EObject leftReferenceAddObject,
			EList<EObject> leftReference, EList<EObject> originReference,
			Side side, IThreeWayDiffProvider threeWayDiff, int index) {

		// Gives -1 when the element is not in the list, which stops the recursion.
		int leftIndex = leftReference.indexOf(leftReferenceAddObject);
		EObject matchObject = threeWayDiff.getMatchingEObject(
				leftReferenceAddObject, side, true);

		if (matchObject != null) {
			index = originReference.indexOf(matchObject);
		} else if (leftIndex > 0) {
			// walk back to the nearest preceding element that has a match
			return getLastOriginIndex(leftReference.get(leftIndex - 1),
					leftReference, originReference, side, threeWayDiff, index);
		}
		return index;
	}

	private void collectChangeSequences(
			HashMap<EObject, EList<DiffElement>> changeSequence,
			DiffElement update, EStructuralFeature feature, 
			Side side, IThreeWayDiffProvider threeWayDiff) {
		EObject lastOrigin = getLastOrigin(update, feature, side, threeWayDiff);
		// A null lastOrigin is a valid HashMap key, so updates without an origin position share
		// one group.
		if(changeSequence.get(lastOrigin) != null){
			// the right updates of a feature are collected once for each left update of it
			if (!changeSequence.get(lastOrigin).contains(update)) changeSequence.get(lastOrigin).add(update);
		}else{
			EList<DiffElement> changes = new BasicEList<DiffElement>();
			changes.add(update);
			changeSequence.put(lastOrigin, changes);
		}
	}
	

}
