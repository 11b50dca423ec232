package org.privetec.multiview.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.State;
import org.privetec.multiview.Transition;

/**
 * An implementation of the model object '<em><b>State</b></em>'; features are stored reflectively.
 * @generated
 */
public class StateImpl extends NamedElementImpl implements State {
	protected StateImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.STATE;
	}

	@SuppressWarnings("unchecked")
	public EList<Transition> getIncoming() {
		return (EList<Transition>)eGet(MultiviewPackage.Literals.STATE__INCOMING, true);
	}

	@SuppressWarnings("unchecked")
	public EList<Transition> getOutgoing() {
		return (EList<Transition>)eGet(MultiviewPackage.Literals.STATE__OUTGOING, true);
	}

} //StateImpl
