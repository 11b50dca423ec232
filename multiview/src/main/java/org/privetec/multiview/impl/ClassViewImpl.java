package org.privetec.multiview.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.privetec.multiview.Class;
import org.privetec.multiview.ClassView;
import org.privetec.multiview.MultiviewPackage;

/**
 * An implementation of the model object '<em><b>ClassView</b></em>'; features are stored reflectively.
 * @generated
 */
public class ClassViewImpl extends NamedElementImpl implements ClassView {
	protected ClassViewImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.CLASS_VIEW;
	}

	@SuppressWarnings("unchecked")
	public EList<Class> getClasses() {
		return (EList<Class>)eGet(MultiviewPackage.Literals.CLASS_VIEW__CLASSES, true);
	}

} //ClassViewImpl
