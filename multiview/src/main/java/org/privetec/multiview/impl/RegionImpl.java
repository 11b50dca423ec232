package org.privetec.multiview.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.privetec.multiview.Class;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.Region;
import org.privetec.multiview.State;
import org.privetec.multiview.Transition;

/**
 * An implementation of the model object '<em><b>Region</b></em>'; features are stored reflectively.
 * @generated
 */
public class RegionImpl extends NamedElementImpl implements Region {
	protected RegionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.REGION;
	}

	@SuppressWarnings("unchecked")
	public EList<State> getStates() {
		return (EList<State>)eGet(MultiviewPackage.Literals.REGION__STATES, true);
	}

	public Class getClass_() {
		return (Class)eGet(MultiviewPackage.Literals.REGION__CLASS, true);
	}

	public void setClass(Class newClass) {
		eSet(MultiviewPackage.Literals.REGION__CLASS, newClass);
	}

	public Transition getInitialTransition() {
		return (Transition)eGet(MultiviewPackage.Literals.REGION__INITIAL_TRANSITION, true);
	}

	public void setInitialTransition(Transition newInitialTransition) {
		eSet(MultiviewPackage.Literals.REGION__INITIAL_TRANSITION, newInitialTransition);
	}

} //RegionImpl
