package org.privetec.multiview.conflictreport;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.privetec.multiview.Message;

/**
 * A representation of the model object '<em><b>Conflict Fragment</b></em>': messages added on
 * both sides between the origin messages lastOrigin and nextOrigin.
 * @generated
 */
public interface ConflictFragment extends EObject {
	/**
	 * @generated
	 */
	Message getLastOrigin();

	/**
	 * @generated
	 */
	void setLastOrigin(Message value);

	/**
	 * @generated
	 */
	Message getNextOrigin();

	/**
	 * @generated
	 */
	void setNextOrigin(Message value);

	/**
	 * The merge options, contained; the opposite of MergeOption.conflictFragment.
	 * @generated
	 */
	EList<MergeOption> getMergeOptions();

} // ConflictFragment
