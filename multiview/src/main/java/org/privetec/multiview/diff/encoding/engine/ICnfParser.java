package org.privetec.multiview.diff.encoding.engine;

/**
 * Parses the CNF solution of the S.A.T.
 */
public interface ICnfParser {

	/**
	 * Returns the literal for an integer code as specified by the CNF var,
	 * in the DIMCAS CNF encoded file.
	 * <p>
	 * The literal contains among others, names and class information for each variable.
	 * <p>
	 * A variable is e.g.: varName(MetamodelElementClass)(element)
	 * 
	 * @param var the integer code for the CNF variable name.
	 * @return the string representation of the CNF variable, as specified in the CNF encoded file.
	 */
	public String getVariable(int var);
}
