/* Stand-in for outside code that no registry serves (model-versioning framework), written from its callers in multiview. */
package org.modelversioning.conflicts.detection.impl;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.compare.diff.metamodel.DiffElement;
import org.eclipse.emf.compare.match.metamodel.Side;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.modelversioning.conflictreport.EquivalentChange;
import org.modelversioning.conflictreport.conflict.Conflict;
import org.modelversioning.conflictreport.conflict.ConflictFactory;
import org.modelversioning.conflictreport.conflict.UpdateUpdate;
import org.modelversioning.conflicts.detection.IThreeWayDiffProvider;

/**
 * Raises an update-update conflict for every pair of a left and a right difference in the same
 * feature of the same origin object, unless it is to be ignored.
 */
public class UpdateUpdateConflictDetector {

	protected static final ConflictFactory CONFLICT_FACTORY = new ConflictFactory();

	public String getId() {
		return "org.modelversioning.conflicts.detection.updateUpdate";
	}

	public String getName() {
		return "Update Update Conflict Detector";
	}

	public String getTargetModelNsURI() {
		return "*";
	}

	public void initialize() {
	}

	public void detectOverlappingChanges(IThreeWayDiffProvider threeWayDiff, EList<Conflict> conflicts,
			EList<EquivalentChange> equivalentChanges, IProgressMonitor monitor) {
		EList<EObject> updated = threeWayDiff.getUpdatedEObjects(Side.LEFT, false);
		monitor.beginTask(getName(), updated.size());
		for (EObject o : updated) {
			for (DiffElement l : threeWayDiff.getUpdateElements(o, Side.LEFT)) {
				if (shouldIgnore(l) || l.getFeature() == null || !shouldRaiseConflictForFeature(l.getFeature()))
					continue;
				for (DiffElement r : threeWayDiff.getUpdateElements(o, l.getFeature(), Side.RIGHT)) {
					if (!shouldIgnore(r) && !shouldIgnore(l, r)) {
						UpdateUpdate conflict = CONFLICT_FACTORY.createUpdateUpdate();
						conflict.setLeftChange(l);
						conflict.setRightChange(r);
						conflicts.add(conflict);
					}
				}
			}
			monitor.worked(1);
		}
		monitor.done();
	}

	protected boolean shouldIgnore(DiffElement diffElement) {
		return false;
	}

	protected boolean shouldIgnore(DiffElement leftDiffElement, DiffElement rightDiffElement) {
		return false;
	}

	/** Single-valued features: two updates of one value overlap. */
	protected boolean shouldRaiseConflictForFeature(EStructuralFeature feature) {
		return !feature.isMany();
	}
}
