package org.privetec.multiview.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.privetec.multiview.Lifeline;
import org.privetec.multiview.LifelineElement;
import org.privetec.multiview.MultiviewPackage;

/**
 * An implementation of the model object '<em><b>LifelineElement</b></em>'; features are stored reflectively.
 * @generated
 */
public abstract class LifelineElementImpl extends MinimalEObjectImpl.Container implements LifelineElement {
	protected LifelineElementImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.LIFELINE_ELEMENT;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	public Lifeline getLifeline() {
		return (Lifeline)eGet(MultiviewPackage.Literals.LIFELINE_ELEMENT__LIFELINE, true);
	}

	public void setLifeline(Lifeline newLifeline) {
		eSet(MultiviewPackage.Literals.LIFELINE_ELEMENT__LIFELINE, newLifeline);
	}

} //LifelineElementImpl
