/* Stand-in for outside code that no registry serves (model-versioning framework), written from its callers in multiview. */
package org.modelversioning.merge.impl;

import java.util.List;

import org.eclipse.emf.compare.diff.metamodel.DiffElement;

/**
 * Merges exactly the given differences, in their order.
 */
public class MergeSpecificChangeStrategy {

	private List<DiffElement> changesToMerge;

	public void setChangesToMerge(List<DiffElement> changesToMerge) {
		this.changesToMerge = changesToMerge;
	}

	List<DiffElement> getChangesToMerge() {
		return changesToMerge;
	}
}
