package org.privetec.multiview.diff.encoding.engine;

import java.util.HashMap;
import java.util.Map;

/**
 * Something that records measurements of a merge run (times in milliseconds, sizes, counts).
 * The runners and the engines share the one map below, so what an engine records the runner
 * reads.
 */
public interface ILogObservable {

	public enum LogObservation {
		DIFF_EMF, DIFF_POST, ENC, SAT, DEC, MERGE, VERIFY, MSG_COUNT, ADD_MSG_COUNT, STATE_COUNT,
		TRANSITION_COUNT, CNF_VAR_COUNT, CNF_CLAUSE_COUNT, VALID
	}

	public Map<LogObservation, Long> logObservations = new HashMap<LogObservation, Long>();

	public Long getLogObservation(LogObservation observation);
}
