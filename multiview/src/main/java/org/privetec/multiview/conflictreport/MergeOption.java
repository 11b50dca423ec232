package org.privetec.multiview.conflictreport;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.compare.diff.metamodel.DifferenceKind;
import org.eclipse.emf.ecore.EObject;
import org.privetec.multiview.Message;

/**
 * A representation of the model object '<em><b>Merge Option</b></em>': one merged order of the
 * messages of a conflict fragment.
 * @generated
 */
public interface MergeOption extends EObject {
	Message getStartMessage();

	void setStartMessage(Message value);

	Message getEndMessage();

	void setEndMessage(Message value);

	ConflictFragment getConflictFragment();

	void setConflictFragment(ConflictFragment value);

	EList<Message> getLeftMessages();

	EList<Message> getRightMessages();

	EList<Message> getLeftAddedMessages();

	EList<Message> getRightAddedMessages();

	EList<Message> getLeftDeletedMessages();

	EList<Message> getRightDeletedMessages();

	EList<Message> getLeftUpdatedMessages();

	EList<Message> getRightUpdatedMessages();

	EList<Message> getMessages();

	DifferenceKind getDifferenceKind(Message msg);

} // MergeOption
