/* Stand-in for outside code that no registry serves (model-compare 1.x API), written from its callers in multiview. */
package org.eclipse.emf.compare.diff.metamodel;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Differences grouped under one origin owner; the group refers to them and does not take them out
 * of their snapshot.
 */
public class DiffGroup extends DiffElement {

	private final EList<DiffElement> subDiffElements = new BasicEList<DiffElement>();

	DiffGroup() {
		super(null, null, null, null, null, null);
	}

	public void setRightParent(EObject rightParent) {
		this.rightParent = rightParent;
	}

	public EList<DiffElement> getSubDiffElements() {
		return subDiffElements;
	}
}
