package org.privetec.multiview.conflictreport.impl;

import org.eclipse.emf.compare.diff.metamodel.ComparisonResourceSnapshot;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.ETypedElement;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.conflictreport.ConflictFragment;
import org.privetec.multiview.conflictreport.ConflictReport;
import org.privetec.multiview.conflictreport.ConflictReportFactory;
import org.privetec.multiview.conflictreport.ConflictReportPackage;
import org.privetec.multiview.conflictreport.MergeOption;

/**
 * An implementation of the model <b>Package</b>, built in code. The comparison snapshots are
 * transient attributes of a data type that is not serialized.
 * @generated
 */
public class ConflictReportPackageImpl extends EPackageImpl implements ConflictReportPackage {
	private EClass conflictReportEClass = null;
	private EClass conflictFragmentEClass = null;
	private EClass mergeOptionEClass = null;
	private EDataType comparisonResourceSnapshotEDataType = null;

	private ConflictReportPackageImpl() {
		super(eNS_URI, ConflictReportFactory.eINSTANCE);
	}

	private static boolean isInited = false;

	public static ConflictReportPackage init() {
		if (isInited) return (ConflictReportPackage)EPackage.Registry.INSTANCE.getEPackage(ConflictReportPackage.eNS_URI);
		Object registeredConflictReportPackage = EPackage.Registry.INSTANCE.get(eNS_URI);
		ConflictReportPackageImpl theConflictReportPackage = registeredConflictReportPackage instanceof ConflictReportPackageImpl ? (ConflictReportPackageImpl)registeredConflictReportPackage : new ConflictReportPackageImpl();
		isInited = true;
		MultiviewPackage.eINSTANCE.eClass();
		theConflictReportPackage.createPackageContents();
		theConflictReportPackage.initializePackageContents();
		theConflictReportPackage.freeze();
		EPackage.Registry.INSTANCE.put(ConflictReportPackage.eNS_URI, theConflictReportPackage);
		return theConflictReportPackage;
	}

	public EClass getConflictReport() {
		return conflictReportEClass;
	}

	public EReference getConflictReport_Conflicts() {
		return (EReference)conflictReportEClass.getEStructuralFeatures().get(0);
	}

	public EReference getConflictReport_MergedVersions() {
		return (EReference)conflictReportEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getConflictReport_LeftComparisonSnapshot() {
		return (EAttribute)conflictReportEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getConflictReport_RightComparisonSnapshot() {
		return (EAttribute)conflictReportEClass.getEStructuralFeatures().get(3);
	}

	public EClass getConflictFragment() {
		return conflictFragmentEClass;
	}

	public EReference getConflictFragment_LastOrigin() {
		return (EReference)conflictFragmentEClass.getEStructuralFeatures().get(0);
	}

	public EReference getConflictFragment_NextOrigin() {
		return (EReference)conflictFragmentEClass.getEStructuralFeatures().get(1);
	}

	public EReference getConflictFragment_MergeOptions() {
		return (EReference)conflictFragmentEClass.getEStructuralFeatures().get(2);
	}

	public EClass getMergeOption() {
		return mergeOptionEClass;
	}

	public EDataType getComparisonResourceSnapshot() {
		return comparisonResourceSnapshotEDataType;
	}

	public ConflictReportFactory getConflictReportFactory() {
		return (ConflictReportFactory)getEFactoryInstance();
	}

	private boolean isCreated = false;

	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		conflictReportEClass = createEClass(CONFLICT_REPORT);
		createEReference(conflictReportEClass, CONFLICT_REPORT__CONFLICTS);
		createEReference(conflictReportEClass, CONFLICT_REPORT__MERGED_VERSIONS);
		createEAttribute(conflictReportEClass, CONFLICT_REPORT__LEFT_COMPARISON_SNAPSHOT);
		createEAttribute(conflictReportEClass, CONFLICT_REPORT__RIGHT_COMPARISON_SNAPSHOT);

		conflictFragmentEClass = createEClass(CONFLICT_FRAGMENT);
		createEReference(conflictFragmentEClass, CONFLICT_FRAGMENT__LAST_ORIGIN);
		createEReference(conflictFragmentEClass, CONFLICT_FRAGMENT__NEXT_ORIGIN);
		createEReference(conflictFragmentEClass, CONFLICT_FRAGMENT__MERGE_OPTIONS);

		mergeOptionEClass = createEClass(MERGE_OPTION);
		for (int i = 0; i < MERGE_OPTION_FEATURE_COUNT; i++) {
			createEReference(mergeOptionEClass, i);
		}

		comparisonResourceSnapshotEDataType = createEDataType(COMPARISON_RESOURCE_SNAPSHOT);
	}

	private boolean isInitialized = false;

	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		MultiviewPackage theMultiviewPackage = MultiviewPackage.eINSTANCE;
		int many = ETypedElement.UNBOUNDED_MULTIPLICITY;

		initEClass(conflictReportEClass, ConflictReport.class, "ConflictReport", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getConflictReport_Conflicts(), this.getConflictFragment(), null, "conflicts", null, 0, many, ConflictReport.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getConflictReport_MergedVersions(), theMultiviewPackage.getMultiviewModel(), null, "mergedVersions", null, 0, many, ConflictReport.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getConflictReport_LeftComparisonSnapshot(), this.getComparisonResourceSnapshot(), "leftComparisonSnapshot", null, 0, 1, ConflictReport.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getConflictReport_RightComparisonSnapshot(), this.getComparisonResourceSnapshot(), "rightComparisonSnapshot", null, 0, 1, ConflictReport.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		EReference mergeOptionConflictFragment = (EReference)mergeOptionEClass.getEStructuralFeatures().get(2);
		initEClass(conflictFragmentEClass, ConflictFragment.class, "ConflictFragment", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getConflictFragment_LastOrigin(), theMultiviewPackage.getMessage(), null, "lastOrigin", null, 0, 1, ConflictFragment.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getConflictFragment_NextOrigin(), theMultiviewPackage.getMessage(), null, "nextOrigin", null, 0, 1, ConflictFragment.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getConflictFragment_MergeOptions(), this.getMergeOption(), mergeOptionConflictFragment, "mergeOptions", null, 0, many, ConflictFragment.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// feature ids 0 to 11 as MergeOptionImpl uses them
		String[] names = { "startMessage", "endMessage", "conflictFragment", "leftMessages", "rightMessages", "leftAddedMessages",
				"rightAddedMessages", "leftDeletedMessages", "rightDeletedMessages", "leftUpdatedMessages", "rightUpdatedMessages", "messages" };
		initEClass(mergeOptionEClass, MergeOption.class, "MergeOption", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		for (int i = 0; i < names.length; i++) {
			EReference reference = (EReference)mergeOptionEClass.getEStructuralFeatures().get(i);
			boolean derived = i == 3 || i == 4 || i == 11;
			if (i == 2) {
				initEReference(reference, this.getConflictFragment(), getConflictFragment_MergeOptions(), names[i], null, 0, 1, MergeOption.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
			} else {
				initEReference(reference, theMultiviewPackage.getMessage(), null, names[i], null, 0, i < 2 ? 1 : many, MergeOption.class, derived, derived, !derived, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, derived, IS_ORDERED);
			}
		}

		initEDataType(comparisonResourceSnapshotEDataType, ComparisonResourceSnapshot.class, "ComparisonResourceSnapshot", !IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

		createResource(eNS_URI);
	}

} //ConflictReportPackageImpl
