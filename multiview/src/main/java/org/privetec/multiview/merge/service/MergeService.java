package org.privetec.multiview.merge.service;

import java.io.IOException;

import org.eclipse.emf.ecore.resource.Resource;
import org.privetec.multiview.merge.MergeAdvice;
import org.privetec.multiview.merge.engine.IMergeEngine;
import org.privetec.multiview.merge.engine.impl.DefaultMergeEngine;
import org.modelversioning.conflicts.detection.impl.ThreeWayDiffProvider;

/**
 * The merge service uses the merge engine to generate a merged model.
 * 
 */
public class MergeService {

	/**
	 * Fixed at construction; both generateMergedModel overloads hand their arguments straight to
	 * this engine.
	 */
	private IMergeEngine mergeEngine;
	
	/**
	 * MergeService Constructor with a specific merge engine
	 * @param mergeEngine
	 */
	public MergeService(IMergeEngine mergeEngine){
		this.mergeEngine = mergeEngine;
	}
	
	/**
	 * DefaultMergeService Constructor that uses the DefaultMergeEngine
	 */
	public MergeService() {
		// With the no-argument constructor, every merge goes through a DefaultMergeEngine.
		this.mergeEngine = new DefaultMergeEngine();
	}

	/**
	 * generates a merged model using the merge engine
	 * @param threeWayDiff
	 * @param mergeAdvice
	 * @param mergedModelResource
	 * @throws IOException
	 */
	public void generateMergedModel(ThreeWayDiffProvider threeWayDiff, MergeAdvice mergeAdvice, Resource mergedModelResource) throws IOException {
		// IOException from the engine is passed on to the caller, not handled here.
		mergeEngine.merge(threeWayDiff, mergeAdvice, mergedModelResource);
	}
	
	/**
	 * generates a merged model and a conflict model using the merge engine
	 * @param threeWayDiff
	 * @param mergeAdvice
	 * @param mergedModelResource
	 * @param conflictModelResource
	 * @throws IOException
	 */
	public void generateMergedModel(ThreeWayDiffProvider threeWayDiff, MergeAdvice mergeAdvice, Resource mergedModelResource, Resource conflictModelResource) throws IOException {
		// Same as the other overload, but the engine also fills conflictModelResource.
		mergeEngine.merge(threeWayDiff, mergeAdvice, mergedModelResource, conflictModelResource);
	}
}
