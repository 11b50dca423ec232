package org.privetec.multiview.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.privetec.multiview.Lifeline;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.Operation;
import org.privetec.multiview.Region;

/**
 * An implementation of the model object '<em><b>Class</b></em>'; features are stored reflectively.
 * @generated
 */
public class ClassImpl extends NamedElementImpl implements org.privetec.multiview.Class {
	protected ClassImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.CLASS;
	}

	@SuppressWarnings("unchecked")
	public EList<Operation> getOperations() {
		return (EList<Operation>)eGet(MultiviewPackage.Literals.CLASS__OPERATIONS, true);
	}

	public Region getStatemachine() {
		return (Region)eGet(MultiviewPackage.Literals.CLASS__STATEMACHINE, true);
	}

	public void setStatemachine(Region newStatemachine) {
		eSet(MultiviewPackage.Literals.CLASS__STATEMACHINE, newStatemachine);
	}

	@SuppressWarnings("unchecked")
	public EList<Lifeline> getLifelines() {
		return (EList<Lifeline>)eGet(MultiviewPackage.Literals.CLASS__LIFELINES, true);
	}

} //ClassImpl
