/* Stand-in for outside code that no registry serves (model-versioning framework), written from its callers in multiview. */
package org.modelversioning.merge;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.compare.diff.metamodel.ComparisonResourceSnapshot;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.modelversioning.conflictreport.ConflictReport;
import org.modelversioning.merge.impl.MergeSpecificChangeStrategy;

public interface IMerger {

	void setMergeStrategy(MergeSpecificChangeStrategy strategy);

	/**
	 * Puts into mergedModel, as its first root, a copy of origin with the chosen changes of both
	 * working copies applied.
	 */
	void merge(ConflictReport conflictReport, ComparisonResourceSnapshot left, ComparisonResourceSnapshot right,
			Resource mergedModel, IProgressMonitor monitor);

	/** The merged copy of an origin, left or right object, or null. */
	EObject getCorrespondingMergedObject(EObject eObject);
}
