/* Stand-in for outside code that no registry serves (model-versioning framework), written from its callers in multiview. */
package org.modelversioning.core.match.service;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.emf.compare.match.metamodel.MatchModel;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.modelversioning.core.match.MatchException;
import org.modelversioning.core.match.engine.impl.DefaultMatchEngineSelector;

public class MatchService {

	private final DefaultMatchEngineSelector selector;

	public MatchService(DefaultMatchEngineSelector selector) {
		this.selector = selector;
	}

	/**
	 * Pairs the objects of origin and of the working copy that have the same id.
	 */
	public MatchModel generateMatchModel(Resource origin, Resource workingCopy) throws MatchException {
		if (!(origin instanceof XMLResource) || !(workingCopy instanceof XMLResource))
			throw new MatchException("matching needs XML resources with ids");
		Map<String, EObject> originById = new HashMap<String, EObject>();
		for (Iterator<EObject> it = origin.getAllContents(); it.hasNext();) {
			EObject o = it.next();
			String id = ((XMLResource) origin).getID(o);
			if (id != null)
				originById.put(id, o);
		}
		MatchModel match = new MatchModel(origin, workingCopy);
		for (Iterator<EObject> it = workingCopy.getAllContents(); it.hasNext();) {
			EObject w = it.next();
			String id = ((XMLResource) workingCopy).getID(w);
			EObject o = id == null ? null : originById.get(id);
			if (o != null && o.eClass() == w.eClass())
				match.addPair(o, w);
		}
		return match;
	}
}
