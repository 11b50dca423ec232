package org.privetec.multiview.conflictreport;

import org.eclipse.emf.ecore.EFactory;
import org.privetec.multiview.conflictreport.impl.ConflictReportFactoryImpl;

/**
 * The <b>Factory</b> for the model.
 * @generated
 */
public interface ConflictReportFactory extends EFactory {
	ConflictReportFactory eINSTANCE = ConflictReportFactoryImpl.init();

	ConflictReport createConflictReport();

	ConflictFragment createConflictFragment();

	MergeOption createMergeOption();

	ConflictReportPackage getConflictReportPackage();

} //ConflictReportFactory
