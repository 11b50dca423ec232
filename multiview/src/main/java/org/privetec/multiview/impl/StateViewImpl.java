package org.privetec.multiview.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.Region;
import org.privetec.multiview.StateView;
import org.privetec.multiview.Symbol;

/**
 * An implementation of the model object '<em><b>StateView</b></em>'; features are stored reflectively.
 * @generated
 */
public class StateViewImpl extends NamedElementImpl implements StateView {
	protected StateViewImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.STATE_VIEW;
	}

	@SuppressWarnings("unchecked")
	public EList<Region> getStatemachines() {
		return (EList<Region>)eGet(MultiviewPackage.Literals.STATE_VIEW__STATEMACHINES, true);
	}

	@SuppressWarnings("unchecked")
	public EList<Symbol> getAlphabet() {
		return (EList<Symbol>)eGet(MultiviewPackage.Literals.STATE_VIEW__ALPHABET, true);
	}

} //StateViewImpl
