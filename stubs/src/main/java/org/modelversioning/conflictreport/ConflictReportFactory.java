/* Stand-in for outside code that no registry serves (model-versioning framework), written from its callers in multiview. */
package org.modelversioning.conflictreport;

public class ConflictReportFactory {

	public static final ConflictReportFactory eINSTANCE = new ConflictReportFactory();

	public ConflictReport createConflictReport() {
		return new ConflictReport();
	}
}
