/* Stand-in for outside code that no registry serves (model-versioning framework), written from its callers in multiview. */
package org.modelversioning.conflictreport.conflict;

/**
 * Overlapping changes of the two sides.
 */
public abstract class Conflict {
}
