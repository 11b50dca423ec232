package org.privetec.multiview.diff.encoding.engine.impl;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.modelversioning.conflictreport.conflict.Conflict;
import org.modelversioning.conflicts.detection.impl.ThreeWayDiffProvider;
import org.privetec.multiview.Lifeline;
import org.privetec.multiview.MultiviewModel;
import org.privetec.multiview.conflictreport.ConflictReport;
import org.privetec.multiview.diff.encoding.engine.IEncodingEngine;

/**
 * Base of the engines that encode the orders of the messages added on both sides.
 */
public abstract class SequenceEncodingEngine implements IEncodingEngine {

	/**
	 * The lifelines of origin and both working copies, one per name, origin's first: the SAT
	 * variables are named by lifeline name.
	 */
	protected EList<Lifeline> lifelines;

	/**
	 * The report that the engines add a conflict fragment to for each group of additions, or null.
	 */
	protected ConflictReport conflictReport;

	/**
	 * Prepares the lifelines; the engines call it first.
	 */
	@Override
	public void generateEncoding(ThreeWayDiffProvider threeWayDiff, File output) throws IOException {
		lifelines = new BasicEList<Lifeline>();
		Set<String> names = new HashSet<String>();
		for (EList<EObject> model : List.of(threeWayDiff.getOriginModel(), threeWayDiff.getLeftModel(),
				threeWayDiff.getRightModel())) {
			for (Lifeline lifeline : ((MultiviewModel) model.get(0)).getSequenceview().getLifelines()) {
				if (names.add(lifeline.getName())) {
					lifelines.add(lifeline);
				}
			}
		}
	}

	@Override
	public void generateEncoding(EList<Conflict> conflicts, ThreeWayDiffProvider threeWayDiff, File output)
			throws IOException {
		generateEncoding(threeWayDiff, output);
	}

	@Override
	public void generateEncoding(ThreeWayDiffProvider threeWayDiff, ConflictReport conflictReport, File output)
			throws IOException {
		this.conflictReport = conflictReport;
		generateEncoding(threeWayDiff, output);
	}
}
