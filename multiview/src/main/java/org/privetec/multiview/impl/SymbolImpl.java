package org.privetec.multiview.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.Symbol;
import org.privetec.multiview.Transition;

/**
 * An implementation of the model object '<em><b>Symbol</b></em>'; features are stored reflectively.
 * @generated
 */
public class SymbolImpl extends NamedElementImpl implements Symbol {
	protected SymbolImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.SYMBOL;
	}

	@SuppressWarnings("unchecked")
	public EList<Transition> getTriggers() {
		return (EList<Transition>)eGet(MultiviewPackage.Literals.SYMBOL__TRIGGERS, true);
	}

} //SymbolImpl
