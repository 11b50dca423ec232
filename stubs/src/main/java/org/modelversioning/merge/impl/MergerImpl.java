/* Stand-in for outside code that no registry serves (model-versioning framework), written from its callers in multiview. */
package org.modelversioning.merge.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.compare.diff.metamodel.ComparisonResourceSnapshot;
import org.eclipse.emf.compare.diff.metamodel.DiffElement;
import org.eclipse.emf.compare.diff.metamodel.DifferenceKind;
import org.eclipse.emf.compare.match.metamodel.MatchModel;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.modelversioning.conflictreport.ConflictReport;
import org.modelversioning.core.util.UUIDUtil;
import org.modelversioning.merge.IMerger;

/**
 * Copies origin into the merged resource, every object keeping its id, and applies the chosen
 * differences of both sides (all of them without a strategy): added objects are copied with their
 * working-copy ids, deleted ones removed, values set, and elements put after the nearest element
 * that precedes them in the working copy and is in the merged list already. All references end
 * inside the merged model; the inputs stay as they are.
 */
public class MergerImpl implements IMerger {

	private MergeSpecificChangeStrategy strategy;
	private final Map<EObject, EObject> merged = new HashMap<EObject, EObject>();

	public void setMergeStrategy(MergeSpecificChangeStrategy strategy) {
		this.strategy = strategy;
	}

	public EObject getCorrespondingMergedObject(EObject eObject) {
		return merged.get(eObject);
	}

	public void merge(ConflictReport conflictReport, ComparisonResourceSnapshot left, ComparisonResourceSnapshot right,
			Resource mergedModel, IProgressMonitor monitor) {
		merged.clear();
		EcoreUtil.Copier originCopier = new EcoreUtil.Copier();
		Collection<EObject> roots = originCopier.copyAll(left.getMatch().getOrigin().getContents());
		originCopier.copyReferences();
		mergedModel.getContents().addAll(roots);
		for (Map.Entry<EObject, EObject> e : originCopier.entrySet()) {
			UUIDUtil.copyUUID(e.getKey(), e.getValue());
			merged.put(e.getKey(), e.getValue());
		}
		for (ComparisonResourceSnapshot s : List.of(left, right)) {
			MatchModel match = s.getMatch();
			for (EObject o : originCopier.keySet())
				if (match.getWorkingCopyObject(o) != null)
					merged.put(match.getWorkingCopyObject(o), merged.get(o));
		}
		List<DiffElement> diffs = new ArrayList<DiffElement>();
		if (strategy != null && strategy.getChangesToMerge() != null) {
			diffs.addAll(strategy.getChangesToMerge());
		} else {
			diffs.addAll(left.getDifferences());
			diffs.addAll(right.getDifferences());
		}
		monitor.beginTask("Merging", diffs.size());
		// copies of the added objects first, so that any difference can refer to them
		EcoreUtil.Copier addedCopier = new EcoreUtil.Copier();
		for (DiffElement d : diffs)
			if (d.getKind() == DifferenceKind.ADDITION && isContainment(d.getFeature())
					&& !merged.containsKey(d.getLeftElement()))
				addedCopier.copy(d.getLeftElement());
		merged.putAll(addedCopier);
		for (DiffElement d : diffs) {
			apply(d);
			monitor.worked(1);
		}
		for (Map.Entry<EObject, EObject> e : addedCopier.entrySet()) {
			copyReferences(e.getKey(), e.getValue());
			if (e.getValue().eResource() == mergedModel)
				UUIDUtil.copyUUID(e.getKey(), e.getValue());
		}
		monitor.done();
	}

	private static boolean isContainment(EStructuralFeature f) {
		return f instanceof EReference && ((EReference) f).isContainment();
	}

	/** The references of an added object's copy, pointed at the merged objects. */
	@SuppressWarnings("unchecked")
	private void copyReferences(EObject source, EObject copy) {
		for (EReference r : source.eClass().getEAllReferences()) {
			if (r.isContainment() || r.isContainer() || r.isDerived() || r.isTransient() || !r.isChangeable())
				continue;
			if (r.isMany()) {
				EList<EObject> values = (EList<EObject>) copy.eGet(r);
				for (EObject v : (EList<EObject>) source.eGet(r))
					if (merged.get(v) != null && !values.contains(merged.get(v)))
						values.add(merged.get(v));
			} else if (source.eGet(r) != null && merged.get(source.eGet(r)) != null) {
				copy.eSet(r, merged.get(source.eGet(r)));
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void apply(DiffElement d) {
		EObject owner = merged.get(d.getRightParent());
		EStructuralFeature f = d.getFeature();
		if (owner == null || owner.eResource() == null && owner.eContainer() == null)
			return;
		EObject value = d.getLeftElement() == null ? null : merged.get(d.getLeftElement());
		switch (d.getKind()) {
		case CHANGE:
			if (!(f instanceof EReference))
				owner.eSet(f, d.getLeftParent().eGet(f));
			else if (d.getLeftElement() == null || value != null)
				owner.eSet(f, value);
			break;
		case DELETION:
			EObject removed = merged.get(d.getRightElement());
			if (removed == null)
				break;
			if (isContainment(f))
				EcoreUtil.delete(removed, true);
			else
				((EList<EObject>) owner.eGet(f)).remove(removed);
			break;
		case ADDITION:
		case MOVE:
			if (value == null)
				break;
			if (!f.isMany()) {
				owner.eSet(f, value);
				break;
			}
			EList<EObject> list = (EList<EObject>) owner.eGet(f);
			int to = insertionIndex(list, (EList<EObject>) d.getLeftParent().eGet(f), d.getLeftElement());
			if (list.contains(value))
				list.move(list.indexOf(value) < to ? to - 1 : to, value);
			else
				list.add(to, value);
			break;
		}
	}

	/** The index after the nearest element preceding element in the working-copy list that is in list. */
	private int insertionIndex(EList<EObject> list, EList<EObject> workingCopyList, EObject element) {
		for (int i = workingCopyList.indexOf(element) - 1; i >= 0; i--) {
			EObject m = merged.get(workingCopyList.get(i));
			if (m != null && list.contains(m))
				return list.indexOf(m) + 1;
		}
		return 0;
	}
}
