/* Stand-in for outside code that no registry serves (model-versioning framework), written from its callers in multiview. */
package org.modelversioning.conflicts.detection;

import java.util.Collection;
import java.util.Set;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.compare.diff.metamodel.DiffElement;
import org.eclipse.emf.compare.match.metamodel.Side;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * The differences of two working copies against their common origin. A deep query also reports
 * the objects contained in the reported ones.
 */
public interface IThreeWayDiffProvider {

	/** Origin objects with at least one difference on that side. */
	EList<EObject> getUpdatedEObjects(Side side, boolean deep);

	boolean isUpdated(EObject originObject, Side side, boolean deep);

	boolean isUpdated(EObject originObject, EStructuralFeature feature, Side side);

	/** That side's differences of the origin object. */
	Set<DiffElement> getUpdateElements(EObject originObject, Side side);

	Collection<? extends DiffElement> getUpdateElements(EObject originObject, EStructuralFeature feature, Side side);

	/**
	 * toOrigin: the origin counterpart of an object of that side's working copy; otherwise that
	 * working copy's counterpart of an origin object. Null where there is none.
	 */
	EObject getMatchingEObject(EObject eObject, Side side, boolean toOrigin);
}
