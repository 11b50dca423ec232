package org.privetec.multiview.impl;

import org.eclipse.emf.ecore.EClass;
import org.privetec.multiview.ClassView;
import org.privetec.multiview.MultiviewModel;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.SequenceView;
import org.privetec.multiview.StateView;

/**
 * An implementation of the model object '<em><b>MultiviewModel</b></em>'; features are stored reflectively.
 * @generated
 */
public class MultiviewModelImpl extends NamedElementImpl implements MultiviewModel {
	protected MultiviewModelImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.MULTIVIEW_MODEL;
	}

	public ClassView getClassview() {
		return (ClassView)eGet(MultiviewPackage.Literals.MULTIVIEW_MODEL__CLASSVIEW, true);
	}

	public void setClassview(ClassView newClassview) {
		eSet(MultiviewPackage.Literals.MULTIVIEW_MODEL__CLASSVIEW, newClassview);
	}

	public StateView getStateview() {
		return (StateView)eGet(MultiviewPackage.Literals.MULTIVIEW_MODEL__STATEVIEW, true);
	}

	public void setStateview(StateView newStateview) {
		eSet(MultiviewPackage.Literals.MULTIVIEW_MODEL__STATEVIEW, newStateview);
	}

	public SequenceView getSequenceview() {
		return (SequenceView)eGet(MultiviewPackage.Literals.MULTIVIEW_MODEL__SEQUENCEVIEW, true);
	}

	public void setSequenceview(SequenceView newSequenceview) {
		eSet(MultiviewPackage.Literals.MULTIVIEW_MODEL__SEQUENCEVIEW, newSequenceview);
	}

} //MultiviewModelImpl
