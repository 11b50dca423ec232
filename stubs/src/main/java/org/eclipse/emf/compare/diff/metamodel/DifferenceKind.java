/* Stand-in for outside code that no registry serves (model-compare 1.x API), written from its callers in multiview. */
package org.eclipse.emf.compare.diff.metamodel;

/**
 * What a difference does: adds or removes an element, changes a value, or moves an element.
 */
public enum DifferenceKind {
	ADDITION, DELETION, CHANGE, MOVE
}
