package org.privetec.multiview.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.NamedElement;

/**
 * An implementation of the model object '<em><b>NamedElement</b></em>'; features are stored reflectively.
 * @generated
 */
public class NamedElementImpl extends MinimalEObjectImpl.Container implements NamedElement {
	protected NamedElementImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.NAMED_ELEMENT;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	public String getName() {
		return (String)eGet(MultiviewPackage.Literals.NAMED_ELEMENT__NAME, true);
	}

	public void setName(String newName) {
		eSet(MultiviewPackage.Literals.NAMED_ELEMENT__NAME, newName);
	}

} //NamedElementImpl
