/* Stand-in for outside code that no registry serves (model-versioning framework), written from its callers in multiview. */
package org.modelversioning.conflictreport.conflict;

import org.eclipse.emf.compare.diff.metamodel.DiffElement;

/**
 * Both sides update the same thing.
 */
public class UpdateUpdate extends Conflict {

	private DiffElement leftChange;
	private DiffElement rightChange;

	public DiffElement getLeftChange() {
		return leftChange;
	}

	public void setLeftChange(DiffElement leftChange) {
		this.leftChange = leftChange;
	}

	public DiffElement getRightChange() {
		return rightChange;
	}

	public void setRightChange(DiffElement rightChange) {
		this.rightChange = rightChange;
	}
}
