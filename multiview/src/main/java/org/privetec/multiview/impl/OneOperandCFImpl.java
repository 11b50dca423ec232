package org.privetec.multiview.impl;

import org.eclipse.emf.ecore.EClass;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.OneOperandCF;

/**
 * An implementation of the model object '<em><b>OneOperandCF</b></em>'; features are stored reflectively.
 * @generated
 */
public class OneOperandCFImpl extends CombinedFragmentImpl implements OneOperandCF {
	protected OneOperandCFImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.ONE_OPERAND_CF;
	}

} //OneOperandCFImpl
