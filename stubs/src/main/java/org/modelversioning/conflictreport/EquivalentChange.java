/* Stand-in for outside code that no registry serves (model-versioning framework), written from its callers in multiview. */
package org.modelversioning.conflictreport;

/**
 * Changes of both sides that do the same.
 */
public class EquivalentChange {
}
