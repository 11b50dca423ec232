package org.privetec.multiview.conflictreport.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.privetec.multiview.conflictreport.ConflictFragment;
import org.privetec.multiview.conflictreport.ConflictReport;
import org.privetec.multiview.conflictreport.ConflictReportFactory;
import org.privetec.multiview.conflictreport.ConflictReportPackage;
import org.privetec.multiview.conflictreport.MergeOption;

/**
 * An implementation of the model <b>Factory</b>.
 * @generated
 */
public class ConflictReportFactoryImpl extends EFactoryImpl implements ConflictReportFactory {

	public static ConflictReportFactory init() {
		try {
			ConflictReportFactory theConflictReportFactory = (ConflictReportFactory)EPackage.Registry.INSTANCE.getEFactory(ConflictReportPackage.eNS_URI);
			if (theConflictReportFactory != null) {
				return theConflictReportFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new ConflictReportFactoryImpl();
	}

	public ConflictReportFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case ConflictReportPackage.CONFLICT_REPORT: return createConflictReport();
			case ConflictReportPackage.CONFLICT_FRAGMENT: return createConflictFragment();
			case ConflictReportPackage.MERGE_OPTION: return createMergeOption();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	public ConflictReport createConflictReport() {
		ConflictReportImpl conflictReport = new ConflictReportImpl();
		return conflictReport;
	}

	public ConflictFragment createConflictFragment() {
		ConflictFragmentImpl conflictFragment = new ConflictFragmentImpl();
		return conflictFragment;
	}

	public MergeOption createMergeOption() {
		MergeOptionImpl mergeOption = new MergeOptionImpl();
		return mergeOption;
	}

	public ConflictReportPackage getConflictReportPackage() {
		return (ConflictReportPackage)getEPackage();
	}

} //ConflictReportFactoryImpl
