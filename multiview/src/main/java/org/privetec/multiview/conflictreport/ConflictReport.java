package org.privetec.multiview.conflictreport;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.compare.diff.metamodel.ComparisonResourceSnapshot;
import org.eclipse.emf.ecore.EObject;
import org.privetec.multiview.MultiviewModel;

/**
 * A representation of the model object '<em><b>Conflict Report</b></em>'.
 * @generated
 */
public interface ConflictReport extends EObject {
	/**
	 * The conflict fragments, contained.
	 * @generated
	 */
	EList<ConflictFragment> getConflicts();

	/**
	 * The merged models, each in its own resource (not contained).
	 * @generated
	 */
	EList<MultiviewModel> getMergedVersions();

	/**
	 * @generated
	 */
	ComparisonResourceSnapshot getLeftComparisonSnapshot();

	/**
	 * @generated
	 */
	void setLeftComparisonSnapshot(ComparisonResourceSnapshot value);

	/**
	 * @generated
	 */
	ComparisonResourceSnapshot getRightComparisonSnapshot();

	/**
	 * @generated
	 */
	void setRightComparisonSnapshot(ComparisonResourceSnapshot value);

} // ConflictReport
