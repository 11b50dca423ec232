/* Stand-in for outside code that no registry serves (model-versioning framework), written from its callers in multiview. */
package org.modelversioning.conflictreport.conflict;

public class ConflictFactory {

	public UpdateUpdate createUpdateUpdate() {
		return new UpdateUpdate();
	}
}
