/*
 * Models one merge option of a conflict report as an EMF object. It holds single start and end
 * message references, a container link to a ConflictFragment, and six per-side lists of added,
 * deleted and updated messages. The left and right views are rebuilt on each call by joining a
 * side's three lists and bubble-sorting them with MessageComparator, and getMessages joins both
 * sides into a cached, sorted list. The reflective eGet, eSet, eUnset and eIsSet methods map
 * feature IDs 0 to 11 onto the typed accessors. Container changes go through setConflictFragment
 * so that the fragment's mergeOptions list stays in step with this object's container pointer.
 */
package org.privetec.multiview.conflictreport.impl;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.compare.diff.metamodel.DifferenceKind;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.privetec.multiview.Message;
import org.privetec.multiview.conflictreport.ConflictFragment;
import org.privetec.multiview.conflictreport.ConflictReportPackage;
import org.privetec.multiview.conflictreport.MergeOption;
import org.privetec.multiview.util.BubbleSorter;
import org.privetec.multiview.util.MessageComparator;

/**
 * The feature IDs used throughout (0 start, 1 end, 2 fragment, 3 and 4 left/right views, 5 to 10
 * per-kind lists, 11 merged list) must match the order in the ConflictReportPackage metadata for
 * reflective access to work.
 */
public class MergeOptionImpl extends EObjectImpl implements MergeOption {

	/**
	 * May hold an unresolved proxy until getStartMessage replaces it with the resolved object.
	 */
	protected Message startMessage;
	protected Message endMessage;
	/**
	 * Overwritten with a fresh list on every getLeftMessages or getRightMessages call, so it only
	 * mirrors the most recent result.
	 */
	protected EList<Message> leftMessages;
	protected EList<Message> rightMessages;
	/**
	 * The six per-kind lists start as null and are created lazily by their getters, so a null
	 * field means an empty, unset feature.
	 */
	protected EList<Message> leftAddedMessages;
	protected EList<Message> rightAddedMessages;
	protected EList<Message> leftDeletedMessages;
	protected EList<Message> rightDeletedMessages;
	protected EList<Message> leftUpdatedMessages;
	protected EList<Message> rightUpdatedMessages;
	/**
	 * Cache for getMessages, reused while the containing resource reports no modification.
	 */
	protected EList<Message> messages;

	/**
	 * Being protected, it keeps code outside the package and subclasses from calling new directly.
	 */
	protected MergeOptionImpl() {
		super();
	}

	/**
	 * Supplies the metaclass against which EObjectImpl resolves the feature IDs used by the
	 * reflective methods.
	 */
	protected EClass eStaticClass() {
		return ConflictReportPackage.Literals.MERGE_OPTION;
	}

	@Override
	public Message getStartMessage() {
		// A proxy is swapped for its resolved target in place, and a RESOLVE notification for
		// feature 0 fires only when resolution actually returned a different object.
		if (startMessage != null && startMessage.eIsProxy()) {
			InternalEObject oldStartMessage = (InternalEObject)startMessage;
			startMessage = (Message)eResolveProxy(oldStartMessage);
			if (startMessage != oldStartMessage) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 0, oldStartMessage, startMessage));
			}
		}
		return startMessage;
	}

	/**
	 * Returns the stored value without resolving, which eGet uses when asked not to resolve.
	 */
	public Message basicGetStartMessage() {
		return startMessage;
	}

	/**
	 * Notifies with the old and new values even when both are the same object.
	 */
	public void setStartMessage(Message newStartMessage) {
		Message oldStartMessage = startMessage;
		startMessage = newStartMessage;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldStartMessage, startMessage));
	}

	@Override
	public Message getEndMessage() {
		if (endMessage != null && endMessage.eIsProxy()) {
			InternalEObject oldEndMessage = (InternalEObject)endMessage;
			endMessage = (Message)eResolveProxy(oldEndMessage);
			if (endMessage != oldEndMessage) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 1, oldEndMessage, endMessage));
			}
		}
		return endMessage;
	}

	public Message basicGetEndMessage() {
		return endMessage;
	}

	public void setEndMessage(Message newEndMessage) {
		Message oldEndMessage = endMessage;
		endMessage = newEndMessage;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldEndMessage, endMessage));
	}

	@Override
	public ConflictFragment getConflictFragment() {
		// Returns null unless this option is held through feature 2, even if some other container
		// holds it.
		if (eContainerFeatureID() != 2) return null;
		return (ConflictFragment)eContainer();
	}

	/**
	 * Changes only this side's container pointer and adds any notifications to the chain; keeping
	 * the fragment's list consistent is left to the caller.
	 */
	public NotificationChain basicSetConflictFragment(ConflictFragment newConflictFragment, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newConflictFragment, 2, msgs);
		return msgs;
	}

	public void setConflictFragment(ConflictFragment newConflictFragment) {
		// Takes the full path when the container changes, or when the same object holds this
		// option through a different feature; otherwise only a touch notification is sent.
		if (newConflictFragment != eInternalContainer() || (eContainerFeatureID() != 2 && newConflictFragment != null)) {
			// Rejects a fragment that this option already contains, since attaching it would
			// create a containment cycle.
			if (EcoreUtil.isAncestor(this, newConflictFragment))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Detaches from the old container first, then inserts into the new fragment's
			// mergeOptions, then sets the pointer, and dispatches all collected notifications
			// together at the end.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newConflictFragment != null)
				msgs = ((InternalEObject)newConflictFragment).eInverseAdd(this, ConflictReportPackage.CONFLICT_FRAGMENT__MERGE_OPTIONS, ConflictFragment.class, msgs);
			msgs = basicSetConflictFragment(newConflictFragment, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.SET, 2, newConflictFragment, newConflictFragment));
		}
	}

	@Override
	public EList<Message> getLeftMessages() {
		// Joins the added, deleted and updated lists in that order before sorting, so with added
		// [a], deleted [b] and updated [c] the unsorted list is [a, b, c]. A message present in
		// two of these lists appears twice.
		leftMessages = new BasicEList<Message>();
		leftMessages.addAll(getLeftAddedMessages());
		leftMessages.addAll(getLeftDeletedMessages());
		leftMessages.addAll(getLeftUpdatedMessages());
		
		BubbleSorter.sort(leftMessages, new MessageComparator());
		return leftMessages;
	}

	@Override
	public EList<Message> getRightMessages() {
		rightMessages= new BasicEList<Message>();
		rightMessages.addAll(getRightAddedMessages());
		rightMessages.addAll(getRightDeletedMessages());
		rightMessages.addAll(getRightUpdatedMessages());
		
		BubbleSorter.sort(rightMessages, new MessageComparator());
		return rightMessages;
	}

	@Override
	public EList<Message> getLeftAddedMessages() {
		if (leftAddedMessages == null) {
			// Owned by this object under feature ID 5, so list changes notify as that feature and
			// proxies are resolved on read.
			leftAddedMessages = new EObjectResolvingEList<Message>(Message.class, this, 5);
		}
		return leftAddedMessages;
	}

	@Override
	public EList<Message> getRightAddedMessages() {
		if (rightAddedMessages == null) {
			rightAddedMessages = new EObjectResolvingEList<Message>(Message.class, this, 6);
		}
		return rightAddedMessages;
	}

	@Override
	public EList<Message> getLeftDeletedMessages() {
		if (leftDeletedMessages == null) {
			leftDeletedMessages = new EObjectResolvingEList<Message>(Message.class, this, 7);
		}
		return leftDeletedMessages;
	}

	@Override
	public EList<Message> getRightDeletedMessages() {
		if (rightDeletedMessages == null) {
			rightDeletedMessages = new EObjectResolvingEList<Message>(Message.class, this, 8);
		}
		return rightDeletedMessages;
	}

	@Override
	public EList<Message> getLeftUpdatedMessages() {
		if (leftUpdatedMessages == null) {
			leftUpdatedMessages = new EObjectResolvingEList<Message>(Message.class, this, 9);
		}
		return leftUpdatedMessages;
	}

	@Override
	public EList<Message> getRightUpdatedMessages() {
		if (rightUpdatedMessages == null) {
			rightUpdatedMessages = new EObjectResolvingEList<Message>(Message.class, this, 10);
		}
		return rightUpdatedMessages;
	}

	@Override
	public EList<Message> getMessages() {
		// The merged list is cached and rebuilt only when there is no cache yet, when the cache is
		// empty, when this option is in no resource, or when the containing resource reports
		// changes. An empty result is therefore recomputed on every call.
		if(messages == null || messages.isEmpty() || eResource() == null || eResource().isModified()){
			// Both side lists are already sorted, but their concatenation is not, so the combined
			// list is sorted again.
			messages = new BasicEList<Message>();
			messages.addAll(getLeftMessages());
			messages.addAll(getRightMessages());
			
			BubbleSorter.sort(messages, new MessageComparator());
		}
		
		
		return messages;
	}

	@Override
	public DifferenceKind getDifferenceKind(Message msg) {
		// Throws on every call.
		throw new UnsupportedOperationException();
	}

	
	/**
	 * Called when a fragment adds this option to its mergeOptions; any previous container is
	 * detached before the pointer moves.
	 */
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 2:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetConflictFragment((ConflictFragment)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 2:
				// Clears the container pointer when the fragment removes this option from its
				// list.
				return basicSetConflictFragment(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	
	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case 2:
				// Asks the current fragment to drop this option from its mergeOptions so both
				// sides stay consistent during detachment.
				return eInternalContainer().eInverseRemove(this, ConflictReportPackage.CONFLICT_FRAGMENT__MERGE_OPTIONS, ConflictFragment.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// The resolve flag matters only for the two single references; the list features are
		// returned as their getters produce them.
		switch (featureID) {
			case 0:
				if (resolve) return getStartMessage();
				return basicGetStartMessage();
			case 1:
				if (resolve) return getEndMessage();
				return basicGetEndMessage();
			case 2:
				return getConflictFragment();
			case 3:
				return getLeftMessages();
			case 4:
				return getRightMessages();
			case 5:
				return getLeftAddedMessages();
			case 6:
				return getRightAddedMessages();
			case 7:
				return getLeftDeletedMessages();
			case 8:
				return getRightDeletedMessages();
			case 9:
				return getLeftUpdatedMessages();
			case 10:
				return getRightUpdatedMessages();
			case 11:
				return getMessages();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		// For list features newValue must be a Collection of Message, otherwise the cast throws
		// ClassCastException.
		switch (featureID) {
			case 0:
				setStartMessage((Message)newValue);
				return;
			case 1:
				setEndMessage((Message)newValue);
				return;
			case 2:
				setConflictFragment((ConflictFragment)newValue);
				return;
			case 3:
				getLeftMessages().clear();
				getLeftMessages().addAll((Collection<? extends Message>)newValue);
				return;
			case 4:
				getRightMessages().clear();
				getRightMessages().addAll((Collection<? extends Message>)newValue);
				return;
			case 5:
				getLeftAddedMessages().clear();
				getLeftAddedMessages().addAll((Collection<? extends Message>)newValue);
				return;
			case 6:
				getRightAddedMessages().clear();
				getRightAddedMessages().addAll((Collection<? extends Message>)newValue);
				return;
			case 7:
				getLeftDeletedMessages().clear();
				getLeftDeletedMessages().addAll((Collection<? extends Message>)newValue);
				return;
			case 8:
				getRightDeletedMessages().clear();
				getRightDeletedMessages().addAll((Collection<? extends Message>)newValue);
				return;
			case 9:
				getLeftUpdatedMessages().clear();
				getLeftUpdatedMessages().addAll((Collection<? extends Message>)newValue);
				return;
			case 10:
				getRightUpdatedMessages().clear();
				getRightUpdatedMessages().addAll((Collection<? extends Message>)newValue);
				return;
			case 11:
				getMessages().clear();
				getMessages().addAll((Collection<? extends Message>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	
	@Override
	public void eUnset(int featureID) {
		// Single references are set to null through their setters so notifications and container
		// bookkeeping still happen; list features are emptied.
		switch (featureID) {
			case 0:
				setStartMessage((Message)null);
				return;
			case 1:
				setEndMessage((Message)null);
				return;
			case 2:
				setConflictFragment((ConflictFragment)null);
				return;
			case 3:
				getLeftMessages().clear();
				return;
			case 4:
				getRightMessages().clear();
				return;
			case 5:
				getLeftAddedMessages().clear();
				return;
			case 6:
				getRightAddedMessages().clear();
				return;
			case 7:
				getLeftDeletedMessages().clear();
				return;
			case 8:
				getRightDeletedMessages().clear();
				return;
			case 9:
				getLeftUpdatedMessages().clear();
				return;
			case 10:
				getRightUpdatedMessages().clear();
				return;
			case 11:
				getMessages().clear();
				return;
		}
		super.eUnset(featureID);
	}

	
	@Override
	public boolean eIsSet(int featureID) {
		// Reads fields directly rather than through the getters, so lazy lists are not created;
		// features 3, 4 and 11 reflect only the last computed or cached list.
		switch (featureID) {
			case 0:
				return startMessage != null;
			case 1:
				return endMessage != null;
			case 2:
				return getConflictFragment() != null;
			case 3:
				return leftMessages != null && !leftMessages.isEmpty();
			case 4:
				return rightMessages != null && !rightMessages.isEmpty();
			case 5:
				return leftAddedMessages != null && !leftAddedMessages.isEmpty();
			case 6:
				return rightAddedMessages != null && !rightAddedMessages.isEmpty();
			case 7:
				return leftDeletedMessages != null && !leftDeletedMessages.isEmpty();
			case 8:
				return rightDeletedMessages != null && !rightDeletedMessages.isEmpty();
			case 9:
				return leftUpdatedMessages != null && !leftUpdatedMessages.isEmpty();
			case 10:
				return rightUpdatedMessages != null && !rightUpdatedMessages.isEmpty();
			case 11:
				return messages != null && !messages.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //MergeOptionImpl
