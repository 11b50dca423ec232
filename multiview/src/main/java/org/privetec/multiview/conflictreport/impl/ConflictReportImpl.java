package org.privetec.multiview.conflictreport.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.compare.diff.metamodel.ComparisonResourceSnapshot;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.privetec.multiview.MultiviewModel;
import org.privetec.multiview.conflictreport.ConflictFragment;
import org.privetec.multiview.conflictreport.ConflictReport;
import org.privetec.multiview.conflictreport.ConflictReportPackage;

/**
 * An implementation of the model object '<em><b>Conflict Report</b></em>'; features are stored
 * reflectively.
 * @generated
 */
public class ConflictReportImpl extends MinimalEObjectImpl.Container implements ConflictReport {
	protected ConflictReportImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ConflictReportPackage.Literals.CONFLICT_REPORT;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	public EList<ConflictFragment> getConflicts() {
		return (EList<ConflictFragment>)eGet(ConflictReportPackage.Literals.CONFLICT_REPORT__CONFLICTS, true);
	}

	@SuppressWarnings("unchecked")
	public EList<MultiviewModel> getMergedVersions() {
		return (EList<MultiviewModel>)eGet(ConflictReportPackage.Literals.CONFLICT_REPORT__MERGED_VERSIONS, true);
	}

	public ComparisonResourceSnapshot getLeftComparisonSnapshot() {
		return (ComparisonResourceSnapshot)eGet(ConflictReportPackage.Literals.CONFLICT_REPORT__LEFT_COMPARISON_SNAPSHOT, true);
	}

	public void setLeftComparisonSnapshot(ComparisonResourceSnapshot newLeftComparisonSnapshot) {
		eSet(ConflictReportPackage.Literals.CONFLICT_REPORT__LEFT_COMPARISON_SNAPSHOT, newLeftComparisonSnapshot);
	}

	public ComparisonResourceSnapshot getRightComparisonSnapshot() {
		return (ComparisonResourceSnapshot)eGet(ConflictReportPackage.Literals.CONFLICT_REPORT__RIGHT_COMPARISON_SNAPSHOT, true);
	}

	public void setRightComparisonSnapshot(ComparisonResourceSnapshot newRightComparisonSnapshot) {
		eSet(ConflictReportPackage.Literals.CONFLICT_REPORT__RIGHT_COMPARISON_SNAPSHOT, newRightComparisonSnapshot);
	}

} //ConflictReportImpl
