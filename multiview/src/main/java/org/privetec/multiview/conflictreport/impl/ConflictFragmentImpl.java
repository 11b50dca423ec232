package org.privetec.multiview.conflictreport.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.privetec.multiview.Message;
import org.privetec.multiview.conflictreport.ConflictFragment;
import org.privetec.multiview.conflictreport.ConflictReportPackage;
import org.privetec.multiview.conflictreport.MergeOption;

/**
 * An implementation of the model object '<em><b>Conflict Fragment</b></em>'; features are stored
 * reflectively, mergeOptions with feature id 2 as MergeOptionImpl expects.
 * @generated
 */
public class ConflictFragmentImpl extends MinimalEObjectImpl.Container implements ConflictFragment {
	protected ConflictFragmentImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ConflictReportPackage.Literals.CONFLICT_FRAGMENT;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	public Message getLastOrigin() {
		return (Message)eGet(ConflictReportPackage.Literals.CONFLICT_FRAGMENT__LAST_ORIGIN, true);
	}

	public void setLastOrigin(Message newLastOrigin) {
		eSet(ConflictReportPackage.Literals.CONFLICT_FRAGMENT__LAST_ORIGIN, newLastOrigin);
	}

	public Message getNextOrigin() {
		return (Message)eGet(ConflictReportPackage.Literals.CONFLICT_FRAGMENT__NEXT_ORIGIN, true);
	}

	public void setNextOrigin(Message newNextOrigin) {
		eSet(ConflictReportPackage.Literals.CONFLICT_FRAGMENT__NEXT_ORIGIN, newNextOrigin);
	}

	@SuppressWarnings("unchecked")
	public EList<MergeOption> getMergeOptions() {
		return (EList<MergeOption>)eGet(ConflictReportPackage.Literals.CONFLICT_FRAGMENT__MERGE_OPTIONS, true);
	}

} //ConflictFragmentImpl
