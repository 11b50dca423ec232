package org.privetec.multiview.diff.encoding.engine;

import java.io.File;
import java.io.IOException;

import org.eclipse.emf.common.util.EList;
import org.privetec.multiview.conflictreport.ConflictReport;
import org.modelversioning.conflictreport.conflict.Conflict;
import org.modelversioning.conflicts.detection.impl.ThreeWayDiffProvider;

/**
 * Interface for generating an encoding for junction structures from which 
 * we can compute merge configurations as for e.g. CNF.
 */
public interface IEncodingEngine {
	
	/**
	 * Generates an encoding for all conflicts of the given 
	 * diffs from the threeWayDiffProvider into the given output file.
	 * 
	 * @param threeWayDiffProvider
	 * @param output
	 * @throws IOException
	 */
	public void generateEncoding(ThreeWayDiffProvider threeWayDiffProvider,
			File output) throws IOException;
	
	/**
	 * Generates an encoding for all given conflicts for the given 
	 * diffs from the threeWayDiffProvider into the given output file.
	 * 
	 * @param conflicts
	 * @param threeWayDiffProvider
	 * @param output
	 * @throws IOException
	 */
	public void generateEncoding(EList<Conflict> conflicts,
			ThreeWayDiffProvider threeWayDiffProvider, File output) throws IOException;

	/**
	 * Generates an encoding for the conflicts contained in the 
	 * {@link ConflictReport} for the given diffs from the 
	 * threeWayDiffProvider into the given output file.
	 * 
	 * @param threeWayDiffProvider
	 * @param conflictReport
	 * @param output
	 * @throws IOException
	 */
	public void generateEncoding(ThreeWayDiffProvider threeWayDiffProvider,
			ConflictReport conflictReport, File output) throws IOException;
}
