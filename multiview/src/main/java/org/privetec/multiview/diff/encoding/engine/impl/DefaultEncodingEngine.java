package org.privetec.multiview.diff.encoding.engine.impl;

import java.io.File;
import java.io.IOException;

import org.eclipse.emf.common.util.EList;
import org.privetec.multiview.conflictreport.ConflictReport;
import org.privetec.multiview.diff.encoding.engine.IEncodingEngine;
import org.modelversioning.conflictreport.conflict.Conflict;
import org.modelversioning.conflicts.detection.impl.ThreeWayDiffProvider;

/**
 * Default implementation of the {@link IEncodingEngine}.
 * Only throws an {@link UnsupportedOperationException} 
 * and is only meant to be used as fallback when no encoding
 * engines are available.
 */
public class DefaultEncodingEngine implements IEncodingEngine {

	/* (non-Javadoc)
	 * @see org.privetec.multiview.diff.encoding.engine.IEncodingEngine#generateEncoding(org.eclipse.emf.common.util.EList, org.modelversioning.conflicts.detection.impl.ThreeWayDiffProvider, java.io.File)
	 */
	@Override
	public void generateEncoding(EList<Conflict> conflicts,
			ThreeWayDiffProvider threeWayDiffProvider, File output)
			throws IOException {
		// Unchecked, so it escapes callers that catch only IOException; the output file is never
		// created or written, whatever the arguments, null included.
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see org.privetec.multiview.diff.encoding.engine.IEncodingEngine#generateEncoding(org.modelversioning.conflicts.detection.impl.ThreeWayDiffProvider, java.io.File)
	 */
	@Override
	public void generateEncoding(ThreeWayDiffProvider threeWayDiffProvider,
			File output) throws IOException {
		// Every call fails here before the provider or output is read, so no partial encoding can
		// reach the file.
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see org.privetec.multiview.diff.encoding.engine.IEncodingEngine#generateEncoding(org.modelversioning.conflicts.detection.impl.ThreeWayDiffProvider, org.privetec.multiview.conflictreport.ConflictReport, java.io.File)
	 */
	@Override
	public void generateEncoding(ThreeWayDiffProvider threeWayDiffProvider,
			ConflictReport conflictReport, File output) throws IOException {
		// Thrown even for an empty or null conflict report; this engine has no path that produces
		// an encoding.
		throw new UnsupportedOperationException();
	}

}
