/* Stand-in for outside code that no registry serves (model-versioning framework), written from its callers in multiview. */
package org.modelversioning.core.diff.util;

import org.eclipse.emf.compare.diff.metamodel.DiffElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class DiffUtil {

	/** The working-copy element that the difference adds, moves or sets, or null. */
	public static EObject getLeftElement(DiffElement diff) {
		return diff.getLeftElement();
	}

	/** The origin object whose feature the difference changes. */
	public static EObject getRightParent(DiffElement diff) {
		return diff.getRightParent();
	}

	/** The feature that the difference changes, or null. */
	public static EStructuralFeature getUpdatedFeature(DiffElement diff) {
		return diff.getFeature();
	}
}
