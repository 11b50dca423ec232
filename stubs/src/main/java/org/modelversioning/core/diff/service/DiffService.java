/* Stand-in for outside code that no registry serves (model-versioning framework), written from its callers in multiview. */
package org.modelversioning.core.diff.service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.compare.diff.metamodel.ComparisonResourceSnapshot;
import org.eclipse.emf.compare.diff.metamodel.DiffElement;
import org.eclipse.emf.compare.diff.metamodel.DifferenceKind;
import org.eclipse.emf.compare.match.metamodel.MatchModel;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Computes the differences of a working copy against origin from their match: for every matched
 * pair and every stored feature, changed values, elements added to or removed from a list, and
 * elements moved into a list or within it. Objects added inside added objects come with them and
 * get no difference of their own, and so do references to added objects whose other end those
 * objects hold.
 */
public class DiffService {

	public ComparisonResourceSnapshot generateComparisonResourceSnapshot(MatchModel match) {
		List<DiffElement> diffs = new ArrayList<DiffElement>();
		for (Iterator<EObject> it = match.getOrigin().getAllContents(); it.hasNext();) {
			EObject o = it.next();
			EObject w = match.getWorkingCopyObject(o);
			if (w == null)
				continue;
			for (EStructuralFeature f : o.eClass().getEAllStructuralFeatures()) {
				if (f.isDerived() || f.isTransient() || !f.isChangeable()
						|| (f instanceof EReference && ((EReference) f).isContainer()))
					continue;
				if (f instanceof EReference)
					compareReference(match, (EReference) f, o, w, diffs);
				else if (!Objects.equals(o.eGet(f), w.eGet(f)))
					diffs.add(new DiffElement(DifferenceKind.CHANGE, f, w, o, null, null));
			}
		}
		return new ComparisonResourceSnapshot(match, diffs);
	}

	@SuppressWarnings("unchecked")
	private void compareReference(MatchModel match, EReference f, EObject o, EObject w, List<DiffElement> diffs) {
		if (!f.isMany()) {
			EObject ov = (EObject) o.eGet(f), wv = (EObject) w.eGet(f);
			EObject wvOrigin = wv == null ? null : match.getOriginObject(wv);
			if (wvOrigin != ov || (wv != null && wvOrigin == null))
				diffs.add(new DiffElement(wv != null && wvOrigin == null && f.isContainment() ? DifferenceKind.ADDITION
						: DifferenceKind.CHANGE, f, w, o, wv, ov));
			return;
		}
		EList<EObject> ol = (EList<EObject>) o.eGet(f), wl = (EList<EObject>) w.eGet(f);
		List<EObject> common = new ArrayList<EObject>();
		for (EObject e : wl) {
			EObject eo = match.getOriginObject(e);
			if (eo == null) {
				// a reference to an added object whose other end that object holds goes with its
				// addition: the merge sets that end on the object's copy
				if (f.isContainment() || f.getEOpposite() == null)
					diffs.add(new DiffElement(DifferenceKind.ADDITION, f, w, o, e, null));
			} else if (!ol.contains(eo))
				diffs.add(new DiffElement(f.isContainment() ? DifferenceKind.MOVE : DifferenceKind.ADDITION, f, w, o, e, eo));
			else
				common.add(e);
		}
		for (EObject eo : ol) {
			EObject e = match.getWorkingCopyObject(eo);
			// an element moved to another list is reported there; a reference to a deleted object
			// goes with its deletion
			if (e == null ? f.isContainment() : !wl.contains(e) && !f.isContainment())
				diffs.add(new DiffElement(DifferenceKind.DELETION, f, w, o, null, eo));
		}
		// elements kept in the list but out of their origin order: those outside a longest common
		// subsequence of the two orders
		List<EObject> kept = new ArrayList<EObject>();
		for (EObject eo : ol) {
			EObject e = match.getWorkingCopyObject(eo);
			if (e != null && common.contains(e))
				kept.add(e);
		}
		int n = common.size();
		int[][] lcs = new int[n + 1][n + 1];
		for (int i = n - 1; i >= 0; i--)
			for (int j = n - 1; j >= 0; j--)
				lcs[i][j] = common.get(i) == kept.get(j) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
		for (int i = 0, j = 0; i < n;) {
			if (j < n && common.get(i) == kept.get(j)) {
				i++;
				j++;
			} else if (j < n && lcs[i][j + 1] >= lcs[i + 1][j]) {
				j++;
			} else {
				diffs.add(new DiffElement(DifferenceKind.MOVE, f, w, o, common.get(i), match.getOriginObject(common.get(i))));
				i++;
			}
		}
	}
}
