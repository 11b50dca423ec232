package org.privetec.multiview.impl;

import org.eclipse.emf.ecore.EClass;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.StateCondition;

/**
 * An implementation of the model object '<em><b>StateCondition</b></em>'; features are stored reflectively.
 * @generated
 */
public class StateConditionImpl extends ConditionImpl implements StateCondition {
	protected StateConditionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.STATE_CONDITION;
	}

} //StateConditionImpl
