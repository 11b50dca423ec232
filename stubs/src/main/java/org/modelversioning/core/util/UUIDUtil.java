/* Stand-in for outside code that no registry serves (model-versioning framework), written from its callers in multiview. */
package org.modelversioning.core.util;

import java.util.Iterator;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;

public class UUIDUtil {

	/**
	 * Gives root and everything it contains a UUID in root's resource; existing ids are kept.
	 */
	public static void addUUIDs(EObject root) {
		XMLResource resource = (XMLResource) root.eResource();
		if (resource.getID(root) == null)
			resource.setID(root, EcoreUtil.generateUUID());
		for (Iterator<EObject> it = root.eAllContents(); it.hasNext();) {
			EObject o = it.next();
			if (resource.getID(o) == null)
				resource.setID(o, EcoreUtil.generateUUID());
		}
	}

	/**
	 * Gives target, in its resource, the id that source has in its own.
	 */
	public static void copyUUID(EObject source, EObject target) {
		((XMLResource) target.eResource()).setID(target, ((XMLResource) source.eResource()).getID(source));
	}
}
