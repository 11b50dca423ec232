/* Stand-in for outside code that no registry serves (model-versioning framework), written from its callers in multiview. */
package org.modelversioning.conflictreport;

/**
 * The framework's report of the conflicts of a merge.
 */
public class ConflictReport {
}
