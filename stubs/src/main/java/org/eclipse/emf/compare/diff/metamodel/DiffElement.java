/* Stand-in for outside code that no registry serves (model-compare 1.x API), written from its callers in multiview. */
package org.eclipse.emf.compare.diff.metamodel;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * One difference of a working copy (left) against origin (right) in a feature of one object: the
 * owner in both versions, and the element added, moved or set (left) or removed or replaced
 * (right), where there is one.
 */
public class DiffElement {

	private final DifferenceKind kind;
	private final EStructuralFeature feature;
	private final EObject leftParent;
	protected EObject rightParent;
	private final EObject leftElement;
	private final EObject rightElement;

	public DiffElement(DifferenceKind kind, EStructuralFeature feature, EObject leftParent, EObject rightParent,
			EObject leftElement, EObject rightElement) {
		this.kind = kind;
		this.feature = feature;
		this.leftParent = leftParent;
		this.rightParent = rightParent;
		this.leftElement = leftElement;
		this.rightElement = rightElement;
	}

	public DifferenceKind getKind() {
		return kind;
	}

	public EStructuralFeature getFeature() {
		return feature;
	}

	public EObject getLeftParent() {
		return leftParent;
	}

	public EObject getRightParent() {
		return rightParent;
	}

	public EObject getLeftElement() {
		return leftElement;
	}

	public EObject getRightElement() {
		return rightElement;
	}
}
