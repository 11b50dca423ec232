package org.privetec.multiview.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.Operand;

/**
 * An implementation of the model object '<em><b>Operand</b></em>'; features are stored reflectively.
 * @generated
 */
public class OperandImpl extends MinimalEObjectImpl.Container implements Operand {
	protected OperandImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.OPERAND;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

} //OperandImpl
