package org.privetec.multiview.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.privetec.multiview.MultipleOperandCF;
import org.privetec.multiview.MultipleOperandType;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.Operand;

/**
 * An implementation of the model object '<em><b>MultipleOperandCF</b></em>'; features are stored reflectively.
 * @generated
 */
public class MultipleOperandCFImpl extends CombinedFragmentImpl implements MultipleOperandCF {
	protected MultipleOperandCFImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.MULTIPLE_OPERAND_CF;
	}

	@SuppressWarnings("unchecked")
	public EList<Operand> getOperands() {
		return (EList<Operand>)eGet(MultiviewPackage.Literals.MULTIPLE_OPERAND_CF__OPERANDS, true);
	}

	public MultipleOperandType getOperandType() {
		return (MultipleOperandType)eGet(MultiviewPackage.Literals.MULTIPLE_OPERAND_CF__OPERAND_TYPE, true);
	}

	public void setOperandType(MultipleOperandType newOperandType) {
		eSet(MultiviewPackage.Literals.MULTIPLE_OPERAND_CF__OPERAND_TYPE, newOperandType);
	}

} //MultipleOperandCFImpl
