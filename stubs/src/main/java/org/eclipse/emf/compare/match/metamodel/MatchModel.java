/* Stand-in for outside code that no registry serves (model-compare 1.x API), written from its callers in multiview. */
package org.eclipse.emf.compare.match.metamodel;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * The objects of origin and of one working copy paired by their ids.
 */
public class MatchModel {

	private final Resource origin;
	private final Resource workingCopy;
	private final Map<EObject, EObject> toOrigin = new HashMap<EObject, EObject>();
	private final Map<EObject, EObject> toWorkingCopy = new HashMap<EObject, EObject>();

	public MatchModel(Resource origin, Resource workingCopy) {
		this.origin = origin;
		this.workingCopy = workingCopy;
	}

	public void addPair(EObject originObject, EObject workingCopyObject) {
		toOrigin.put(workingCopyObject, originObject);
		toWorkingCopy.put(originObject, workingCopyObject);
	}

	public Resource getOrigin() {
		return origin;
	}

	public Resource getWorkingCopy() {
		return workingCopy;
	}

	/** The origin counterpart of a working-copy object, or null. */
	public EObject getOriginObject(EObject workingCopyObject) {
		return toOrigin.get(workingCopyObject);
	}

	/** The working-copy counterpart of an origin object, or null. */
	public EObject getWorkingCopyObject(EObject originObject) {
		return toWorkingCopy.get(originObject);
	}
}
