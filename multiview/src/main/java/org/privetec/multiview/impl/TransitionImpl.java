package org.privetec.multiview.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.State;
import org.privetec.multiview.Symbol;
import org.privetec.multiview.Transition;

/**
 * An implementation of the model object '<em><b>Transition</b></em>'; features are stored reflectively.
 * @generated
 */
public class TransitionImpl extends MinimalEObjectImpl.Container implements Transition {
	protected TransitionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.TRANSITION;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	public State getSource() {
		return (State)eGet(MultiviewPackage.Literals.TRANSITION__SOURCE, true);
	}

	public void setSource(State newSource) {
		eSet(MultiviewPackage.Literals.TRANSITION__SOURCE, newSource);
	}

	public State getTarget() {
		return (State)eGet(MultiviewPackage.Literals.TRANSITION__TARGET, true);
	}

	public void setTarget(State newTarget) {
		eSet(MultiviewPackage.Literals.TRANSITION__TARGET, newTarget);
	}

	public Symbol getTrigger() {
		return (Symbol)eGet(MultiviewPackage.Literals.TRANSITION__TRIGGER, true);
	}

	public void setTrigger(Symbol newTrigger) {
		eSet(MultiviewPackage.Literals.TRANSITION__TRIGGER, newTrigger);
	}

	@SuppressWarnings("unchecked")
	public EList<Symbol> getEffects() {
		return (EList<Symbol>)eGet(MultiviewPackage.Literals.TRANSITION__EFFECTS, true);
	}

} //TransitionImpl
