/* Stand-in for outside code that no registry serves (model-versioning framework), written from its callers in multiview. */
package org.modelversioning.core.match.engine.impl;

/**
 * Selects matching by id (xmi:id) of the loaded resources; the flag is kept as given.
 */
public class DefaultMatchEngineSelector {

	private final boolean flag;

	public DefaultMatchEngineSelector(boolean flag) {
		this.flag = flag;
	}
}
