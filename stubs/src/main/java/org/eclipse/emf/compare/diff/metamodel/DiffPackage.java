/* Stand-in for outside code that no registry serves (model-compare 1.x API), written from its callers in multiview. */
package org.eclipse.emf.compare.diff.metamodel;

public class DiffPackage {

	public static final DiffPackage eINSTANCE = new DiffPackage();

	private final DiffFactory factory = new DiffFactory();

	public DiffFactory getDiffFactory() {
		return factory;
	}
}
