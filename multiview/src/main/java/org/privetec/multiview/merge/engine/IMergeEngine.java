package org.privetec.multiview.merge.engine;

import org.eclipse.emf.ecore.resource.Resource;
import org.privetec.multiview.merge.MergeAdvice;
import org.modelversioning.conflicts.detection.impl.ThreeWayDiffProvider;

/**
 * Provides methods for performing a merge in EMF Multiview based on a
 * {@link ThreeWayDiffProvider} and {@link MergeAdvice}.
 * 
 */
public interface IMergeEngine {

	/**
	 * Merges the given merged model resource from the diffs contained in the
	 * {@link ThreeWayDiffProvider} following the {@link MergeAdvice} provided.
	 * 
	 * @param threeWayDiff
	 *            three way diffs between the two edited versions and the
	 *            original version
	 * @param mergeAdvice
	 *            the manual specified merge advice
	 * @param mergedModelResource
	 *            the resource where to serialize merged model to
	 */
	public void merge(ThreeWayDiffProvider threeWayDiff, MergeAdvice mergeAdvice, Resource mergedModelResource);

	/**
	 * Merges the given merged model resource from the diffs contained in the
	 * {@link ThreeWayDiffProvider} following the {@link MergeAdvice} provided.
	 * Since the {@link MultiviewMergeEngine} supports merging in several steps
	 * of UserInteraction, it uses a {@link Resource} to store the partially
	 * merged model as well as the manual input provided by the user.
	 * 
	 * @param threeWayDiff
	 *            three way diffs between the two edited versions and the
	 *            original version
	 * @param mergeAdvice
	 *            the manual specified merge advice
	 * @param mergedModelResource
	 *            the resource where to serialize merged model to
	 * @param conflictModelResource
	 *            the resource storing conflicts found as well as the user
	 *            input
	 */
	public void merge(ThreeWayDiffProvider threeWayDiff, MergeAdvice mergeAdvice, Resource mergedModelResource,
			Resource conflictModelResource);
}
