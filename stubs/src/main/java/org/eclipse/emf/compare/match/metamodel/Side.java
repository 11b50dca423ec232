/* Stand-in for outside code that no registry serves (model-compare 1.x API), written from its callers in multiview. */
package org.eclipse.emf.compare.match.metamodel;

/**
 * The two working copies of a three-way comparison: LEFT is compared in the first snapshot, RIGHT
 * in the second.
 */
public enum Side {
	LEFT, RIGHT
}
