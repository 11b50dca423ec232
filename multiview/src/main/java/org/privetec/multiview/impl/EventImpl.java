package org.privetec.multiview.impl;

import java.util.Date;
import org.eclipse.emf.ecore.EClass;
import org.privetec.multiview.Event;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.NamedElement;

/**
 * An implementation of the model object '<em><b>Event</b></em>'; features are stored reflectively.
 * @generated
 */
public abstract class EventImpl extends LifelineElementImpl implements Event {
	protected EventImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.EVENT;
	}

	public String getName() {
		return (String)eGet(MultiviewPackage.Literals.NAMED_ELEMENT__NAME, true);
	}

	public void setName(String newName) {
		eSet(MultiviewPackage.Literals.NAMED_ELEMENT__NAME, newName);
	}

	public Date getTime() {
		return (Date)eGet(MultiviewPackage.Literals.EVENT__TIME, true);
	}

	public void setTime(Date newTime) {
		eSet(MultiviewPackage.Literals.EVENT__TIME, newTime);
	}

	/**
	 * Maps the feature id of the mixed-in NamedElement.name to this class's id.
	 * @generated
	 */
	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
		if (baseClass == NamedElement.class) {
			switch (baseFeatureID) {
				case MultiviewPackage.NAMED_ELEMENT__NAME: return MultiviewPackage.EVENT__NAME;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/**
	 * @generated
	 */
	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
		if (baseClass == NamedElement.class) {
			switch (derivedFeatureID) {
				case MultiviewPackage.EVENT__NAME: return MultiviewPackage.NAMED_ELEMENT__NAME;
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

} //EventImpl
