package org.privetec.multiview.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.privetec.multiview.Guard;
import org.privetec.multiview.MultiviewPackage;

/**
 * An implementation of the model object '<em><b>Guard</b></em>'; features are stored reflectively.
 * @generated
 */
public class GuardImpl extends MinimalEObjectImpl.Container implements Guard {
	protected GuardImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.GUARD;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	public String getOclExpression() {
		return (String)eGet(MultiviewPackage.Literals.GUARD__OCL_EXPRESSION, true);
	}

	public void setOclExpression(String newOclExpression) {
		eSet(MultiviewPackage.Literals.GUARD__OCL_EXPRESSION, newOclExpression);
	}

} //GuardImpl
