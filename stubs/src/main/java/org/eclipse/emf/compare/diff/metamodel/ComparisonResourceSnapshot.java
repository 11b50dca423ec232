/* Stand-in for outside code that no registry serves (model-compare 1.x API), written from its callers in multiview. */
package org.eclipse.emf.compare.diff.metamodel;

import java.util.List;

import org.eclipse.emf.compare.match.metamodel.MatchModel;

/**
 * The match of origin and one working copy, and the working copy's differences against origin.
 */
public class ComparisonResourceSnapshot {

	private final MatchModel match;
	private final List<DiffElement> differences;

	public ComparisonResourceSnapshot(MatchModel match, List<DiffElement> differences) {
		this.match = match;
		this.differences = differences;
	}

	public MatchModel getMatch() {
		return match;
	}

	public List<DiffElement> getDifferences() {
		return differences;
	}
}
