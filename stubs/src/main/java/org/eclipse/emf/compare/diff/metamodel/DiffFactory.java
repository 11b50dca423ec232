/* Stand-in for outside code that no registry serves (model-compare 1.x API), written from its callers in multiview. */
package org.eclipse.emf.compare.diff.metamodel;

public class DiffFactory {

	public DiffGroup createDiffGroup() {
		return new DiffGroup();
	}
}
