package org.privetec.multiview;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A representation of the literals of the enumeration '<em><b>Multiple Operand Type</b></em>'.
 * @generated
 */
public enum MultipleOperandType implements Enumerator {
	ALT(0, "ALT", "ALT"),
	PAR(1, "PAR", "PAR");

	private final int value;
	private final String name;
	private final String literal;

	private MultipleOperandType(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	/**
	 * Returns the literal with the given literal value, or null.
	 * @generated
	 */
	public static MultipleOperandType get(String literal) {
		for (MultipleOperandType result : values()) {
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public int getValue() {
	  return value;
	}

	public String getName() {
	  return name;
	}

	public String getLiteral() {
	  return literal;
	}

	@Override
	public String toString() {
		return literal;
	}
} //MultipleOperandType
