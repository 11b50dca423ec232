/* Stand-in for outside code that no registry serves (model-versioning framework), written from its callers in multiview. */
package org.modelversioning.conflicts.detection.impl;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.compare.diff.metamodel.ComparisonResourceSnapshot;
import org.eclipse.emf.compare.diff.metamodel.DiffElement;
import org.eclipse.emf.compare.match.metamodel.MatchModel;
import org.eclipse.emf.compare.match.metamodel.Side;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.modelversioning.conflicts.detection.IThreeWayDiffProvider;

/**
 * The three-way difference of the snapshots of both working copies against one origin resource.
 */
public class ThreeWayDiffProvider implements IThreeWayDiffProvider {

	private final ComparisonResourceSnapshot left;
	private final ComparisonResourceSnapshot right;

	public ThreeWayDiffProvider(ComparisonResourceSnapshot left, ComparisonResourceSnapshot right) {
		this.left = left;
		this.right = right;
	}

	public ComparisonResourceSnapshot getComparisonSnapshot(Side side) {
		return side == Side.LEFT ? left : right;
	}

	private MatchModel match(Side side) {
		return getComparisonSnapshot(side).getMatch();
	}

	public EList<EObject> getOriginModel() {
		return left.getMatch().getOrigin().getContents();
	}

	public EList<EObject> getLeftModel() {
		return left.getMatch().getWorkingCopy().getContents();
	}

	public EList<EObject> getRightModel() {
		return right.getMatch().getWorkingCopy().getContents();
	}

	/** Working-copy objects without an origin counterpart. */
	public EList<EObject> getAddedEObjects(Side side, boolean deep) {
		EList<EObject> added = new BasicEList<EObject>();
		for (Iterator<EObject> it = match(side).getWorkingCopy().getAllContents(); it.hasNext();) {
			EObject w = it.next();
			if (match(side).getOriginObject(w) == null)
				added.add(w);
		}
		return deep ? added : outermost(added);
	}

	/** Origin objects without a counterpart in that working copy. */
	public EList<EObject> getDeletedEObjects(Side side, boolean deep) {
		EList<EObject> deleted = new BasicEList<EObject>();
		for (Iterator<EObject> it = match(side).getOrigin().getAllContents(); it.hasNext();) {
			EObject o = it.next();
			if (match(side).getWorkingCopyObject(o) == null)
				deleted.add(o);
		}
		return deep ? deleted : outermost(deleted);
	}

	public EList<EObject> getUpdatedEObjects(Side side, boolean deep) {
		Set<EObject> updated = new LinkedHashSet<EObject>();
		for (DiffElement d : getEffectiveDiffElements(side))
			updated.add(d.getRightParent());
		if (deep)
			for (EObject o : new BasicEList<EObject>(updated))
				for (Iterator<EObject> it = o.eAllContents(); it.hasNext();)
					updated.add(it.next());
		return new BasicEList<EObject>(updated);
	}

	/** The objects of the list that are not contained in another one of the list. */
	private static EList<EObject> outermost(EList<EObject> objects) {
		EList<EObject> result = new BasicEList<EObject>();
		for (EObject o : objects)
			if (!objects.contains(o.eContainer()))
				result.add(o);
		return result;
	}

	public boolean isUpdated(EObject originObject, Side side, boolean deep) {
		return getUpdatedEObjects(side, deep).contains(originObject);
	}

	public boolean isUpdated(EObject originObject, EStructuralFeature feature, Side side) {
		return !getUpdateElements(originObject, feature, side).isEmpty();
	}

	public Set<DiffElement> getUpdateElements(EObject originObject, Side side) {
		return getUpdateElements(originObject, null, side);
	}

	/** That side's differences of the origin object, in the given feature unless it is null. */
	public Set<DiffElement> getUpdateElements(EObject originObject, EStructuralFeature feature, Side side) {
		Set<DiffElement> updates = new LinkedHashSet<DiffElement>();
		for (DiffElement d : getEffectiveDiffElements(side))
			if (d.getRightParent() == originObject && (feature == null || d.getFeature() == feature))
				updates.add(d);
		return updates;
	}

	public EObject getMatchingEObject(EObject eObject, Side side, boolean toOrigin) {
		return toOrigin ? match(side).getOriginObject(eObject) : match(side).getWorkingCopyObject(eObject);
	}

	/** That side's differences, each once; applied to a copy of origin they give the working copy. */
	public Collection<DiffElement> getEffectiveDiffElements(Side side) {
		return getComparisonSnapshot(side).getDifferences();
	}
}
