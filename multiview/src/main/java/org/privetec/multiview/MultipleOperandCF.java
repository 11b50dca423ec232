package org.privetec.multiview;

import org.eclipse.emf.common.util.EList;

/**
 * 
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Multiple Operand CF</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link org.privetec.multiview.MultipleOperandCF#getOperands <em>Operands</em>}</li>
 *   <li>{@link org.privetec.multiview.MultipleOperandCF#getOperandType <em>Operand Type</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public interface MultipleOperandCF extends CombinedFragment {
	/**
	 * Returns the value of the '<em><b>Operands</b></em>' reference list.
	 * The list contents are of type {@link org.privetec.multiview.Operand}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Operands</em>' reference list.
	 * @generated
	 */
	EList<Operand> getOperands();

	/**
	 * Returns the value of the '<em><b>Operand Type</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Operand Type</em>' attribute.
	 * @see org.privetec.multiview.MultipleOperandType
	 * @see #setOperandType(MultipleOperandType)
	 * @generated
	 */
	MultipleOperandType getOperandType();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.MultipleOperandCF#getOperandType <em>Operand Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Operand Type</em>' attribute.
	 * @see org.privetec.multiview.MultipleOperandType
	 * @see #getOperandType()
	 * @generated
	 */
	void setOperandType(MultipleOperandType value);

} // MultipleOperandCF
