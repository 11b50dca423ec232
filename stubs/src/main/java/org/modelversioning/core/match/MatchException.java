/* Stand-in for outside code that no registry serves (model-versioning framework), written from its callers in multiview. */
package org.modelversioning.core.match;

public class MatchException extends Exception {

	private static final long serialVersionUID = 1L;

	public MatchException(String message) {
		super(message);
	}
}
