/*
 * A merge engine whose two merge methods each throw UnsupportedOperationException without reading
 * their arguments, so a merge through it never writes a merged model or a conflict resource.
 */
package org.privetec.multiview.merge.engine.impl;

import org.eclipse.emf.ecore.resource.Resource;
import org.privetec.multiview.merge.MergeAdvice;
import org.privetec.multiview.merge.engine.IMergeEngine;
import org.modelversioning.conflicts.detection.impl.ThreeWayDiffProvider;

public class DefaultMergeEngine implements IMergeEngine {

	@Override
	public void merge(ThreeWayDiffProvider threeWayDiff, MergeAdvice mergeAdvice,
			Resource mergedModelResource) {
		throw new UnsupportedOperationException();

	}

	@Override
	public void merge(ThreeWayDiffProvider threeWayDiff, MergeAdvice mergeAdvice,
			Resource mergedModelResource, Resource conflictModelResource) {
		throw new UnsupportedOperationException();
	}
}
