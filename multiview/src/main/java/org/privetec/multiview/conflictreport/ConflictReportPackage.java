package org.privetec.multiview.conflictreport;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.privetec.multiview.conflictreport.impl.ConflictReportPackageImpl;

/**
 * The <b>Package</b> for the conflict report model.
 * @generated
 */
public interface ConflictReportPackage extends EPackage {
	String eNAME = "conflictreport";

	String eNS_URI = "http://www.privetec.org/multiview/conflictreport";

	String eNS_PREFIX = "conflictreport";

	ConflictReportPackage eINSTANCE = ConflictReportPackageImpl.init();

	int CONFLICT_REPORT = 0;
	int CONFLICT_REPORT__CONFLICTS = 0;
	int CONFLICT_REPORT__MERGED_VERSIONS = 1;
	int CONFLICT_REPORT__LEFT_COMPARISON_SNAPSHOT = 2;
	int CONFLICT_REPORT__RIGHT_COMPARISON_SNAPSHOT = 3;
	int CONFLICT_REPORT_FEATURE_COUNT = 4;

	int CONFLICT_FRAGMENT = 1;
	int CONFLICT_FRAGMENT__LAST_ORIGIN = 0;
	int CONFLICT_FRAGMENT__NEXT_ORIGIN = 1;
	int CONFLICT_FRAGMENT__MERGE_OPTIONS = 2;
	int CONFLICT_FRAGMENT_FEATURE_COUNT = 3;

	int MERGE_OPTION = 2;
	int MERGE_OPTION_FEATURE_COUNT = 12;

	int COMPARISON_RESOURCE_SNAPSHOT = 3;

	EClass getConflictReport();
	EReference getConflictReport_Conflicts();
	EReference getConflictReport_MergedVersions();
	EAttribute getConflictReport_LeftComparisonSnapshot();
	EAttribute getConflictReport_RightComparisonSnapshot();
	EClass getConflictFragment();
	EReference getConflictFragment_LastOrigin();
	EReference getConflictFragment_NextOrigin();
	EReference getConflictFragment_MergeOptions();
	EClass getMergeOption();
	EDataType getComparisonResourceSnapshot();

	ConflictReportFactory getConflictReportFactory();

	/**
	 * Defines literals for the meta objects that represent each class and each feature of each
	 * class.
	 * @generated
	 */
	interface Literals {
		EClass CONFLICT_REPORT = eINSTANCE.getConflictReport();
		EReference CONFLICT_REPORT__CONFLICTS = eINSTANCE.getConflictReport_Conflicts();
		EReference CONFLICT_REPORT__MERGED_VERSIONS = eINSTANCE.getConflictReport_MergedVersions();
		EAttribute CONFLICT_REPORT__LEFT_COMPARISON_SNAPSHOT = eINSTANCE.getConflictReport_LeftComparisonSnapshot();
		EAttribute CONFLICT_REPORT__RIGHT_COMPARISON_SNAPSHOT = eINSTANCE.getConflictReport_RightComparisonSnapshot();
		EClass CONFLICT_FRAGMENT = eINSTANCE.getConflictFragment();
		EReference CONFLICT_FRAGMENT__LAST_ORIGIN = eINSTANCE.getConflictFragment_LastOrigin();
		EReference CONFLICT_FRAGMENT__NEXT_ORIGIN = eINSTANCE.getConflictFragment_NextOrigin();
		EReference CONFLICT_FRAGMENT__MERGE_OPTIONS = eINSTANCE.getConflictFragment_MergeOptions();
		EClass MERGE_OPTION = eINSTANCE.getMergeOption();
	}

} //ConflictReportPackage
