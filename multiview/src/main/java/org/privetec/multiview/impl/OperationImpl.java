package org.privetec.multiview.impl;

import org.eclipse.emf.ecore.EClass;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.Operation;

/**
 * An implementation of the model object '<em><b>Operation</b></em>'; features are stored reflectively.
 * @generated
 */
public class OperationImpl extends NamedElementImpl implements Operation {
	protected OperationImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.OPERATION;
	}

} //OperationImpl
