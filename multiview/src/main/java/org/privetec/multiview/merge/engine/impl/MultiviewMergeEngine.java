/*
 * Merges the left and right edited versions of a multiview model against their origin, then
 * reorders the merged sequence view by the positions in a merge advice. A merge either runs an EMF
 * merger over all effective left and right diffs or, when a conflict report already holds merged
 * versions, resumes from a copy of the newest one. Each advised message then has its events moved
 * to the ends of their lifelines, and each conflict fragment gets a merge option that classifies
 * the messages in its range. Objects are matched across models by equal URI fragments, and the
 * merged model is kept in a field the helpers read.
 */
package org.privetec.multiview.merge.engine.impl;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.compare.diff.metamodel.DiffElement;
import org.eclipse.emf.compare.match.metamodel.Side;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.privetec.multiview.Lifeline;
import org.privetec.multiview.Message;
import org.privetec.multiview.MultiviewModel;
import org.privetec.multiview.ReceiveEvent;
import org.privetec.multiview.SendEvent;
import org.privetec.multiview.conflictreport.ConflictFragment;
import org.privetec.multiview.conflictreport.ConflictReport;
import org.privetec.multiview.conflictreport.MergeOption;
import org.privetec.multiview.merge.MergeAdvice;
import org.privetec.multiview.merge.MergePosition;
import org.privetec.multiview.merge.MergeType;
import org.privetec.multiview.merge.engine.IMergeEngine;
import org.modelversioning.conflictreport.ConflictReportFactory;
import org.modelversioning.conflicts.detection.impl.ThreeWayDiffProvider;
import org.modelversioning.core.util.UUIDUtil;
import org.modelversioning.merge.IMerger;
import org.modelversioning.merge.impl.MergeSpecificChangeStrategy;
import org.modelversioning.merge.impl.MergerImpl;

public class MultiviewMergeEngine implements IMergeEngine {

	private static final Logger logger = Logger
			.getLogger("org.privetec.multiview");

	/**
	 * Root of the conflict resource from the latest call that passed one; a later call with a null
	 * conflict resource keeps this value.
	 */
	private ConflictReport conflictReport = null;
	/**
	 * The merged model of the current call; findMessageByFragment searches its sequence view, so
	 * it must be set before sorting or lookups.
	 */
	private MultiviewModel mergedModel = null;

	public MultiviewMergeEngine() {
	}

	/**
	 * Full merge with no conflict bookkeeping: every effective diff is handed to a strategy that
	 * merges just those changes, and the first root of the filled resource becomes the merged
	 * model. Unlike the four-argument overload, this one applies no message ordering.
	 */
	public void merge(ThreeWayDiffProvider threeWayDiff,
			MergeAdvice mergeAdvice, Resource mergedModelResource) {
		MergeSpecificChangeStrategy mergeStrategy = new MergeSpecificChangeStrategy();
		mergeStrategy.setChangesToMerge(getChangesToMerge(threeWayDiff));

		IMerger merger = new MergerImpl();
		merger.setMergeStrategy(mergeStrategy);
		// A new, empty conflict report from the modelversioning factory goes to the merger, not
		// the multiview report held in the field; the left and right comparison snapshots are
		// merged into mergedModelResource.
		merger.merge(
				      ConflictReportFactory.eINSTANCE.createConflictReport(),
				threeWayDiff.getComparisonSnapshot(Side.LEFT), threeWayDiff
						.getComparisonSnapshot(Side.RIGHT), mergedModelResource,
				new NullProgressMonitor());
		// An empty resource fails here with an index error, and a first root of another type fails
		// with a ClassCastException.
		mergedModel = (MultiviewModel) mergedModelResource.getContents().get(0);
	}

	/**
	 * Each call is one step: it starts fresh or resumes from the newest merged version in the
	 * report, applies the advice ordering, stores the result as a new version, and adds one merge
	 * option to every conflict.
	 */
	@Override
	public void merge(ThreeWayDiffProvider threeWayDiff,
			MergeAdvice mergeAdvice, Resource mergedModelResource,
			Resource conflictModelResource) {

		if (conflictModelResource != null)
			conflictReport = (ConflictReport) conflictModelResource
					.getContents().get(0);

		// The diffs are merged only when there is no earlier version; otherwise the newest stored
		// version is the starting point.
		if (conflictReport == null || conflictReport.getMergedVersions() == null
				|| conflictReport.getMergedVersions().isEmpty())
			merge(threeWayDiff, mergeAdvice, mergedModelResource);
		else {
			// get last merged version and copy with correct UUIDs for next
			// merging step
			EcoreUtil.Copier copier = new EcoreUtil.Copier();
			// The stored version in the report stays as it was; copyReferences must follow copy so
			// that references inside the copy point to copied objects rather than to the stored
			// originals.
			mergedModel = (MultiviewModel) copier
					.copy(conflictReport.getMergedVersions().get(conflictReport.getMergedVersions().size() - 1));
			copier.copyReferences();
			mergedModelResource.getContents().add(mergedModel);

			// Each copy takes the UUID of the object it was copied from, one pair for each entry
			// in the copier's map.
			for (EObject origin : copier.keySet()) {
				UUIDUtil.copyUUID(origin, copier.get(origin));
			}
		}
		// Runs on both paths and only after mergedModel is set, because it moves events inside the
		// merged model.
		sortMessages(threeWayDiff, mergeAdvice);

		if (conflictReport != null) {
			// The ordered result becomes the newest merged version, and the next call with this
			// report resumes from it.
			conflictReport.getMergedVersions().add(mergedModel);

			// prepare list of added, removed and updated elements to compare
			// against (needed for type distinction)
			EList<EObject> leftAddedEObjects = threeWayDiff
					.getAddedEObjects(Side.LEFT, true);
			EList<EObject> rightAddedEObjects = threeWayDiff
					.getAddedEObjects(Side.RIGHT, true);
			EList<EObject> leftUpdatedEObjects = threeWayDiff
					.getUpdatedEObjects(Side.LEFT, true);
			EList<EObject> rightUpdatedEObjects = threeWayDiff
					.getUpdatedEObjects(Side.RIGHT, true);
			EList<EObject> leftDeletedEObjects = threeWayDiff
					.getDeletedEObjects(Side.LEFT, true);
			EList<EObject> rightDeletedEObjects = threeWayDiff
					.getDeletedEObjects(Side.RIGHT, true);

			for (ConflictFragment c : conflictReport.getConflicts()) {
				Message lastOriginMsgCopy = null, nextOriginMessageCopy = null;
				MergeOption mergeOption = org.privetec.multiview.conflictreport.ConflictReportFactory.eINSTANCE
						.createMergeOption();

				// Origin messages are mapped to their merged counterparts by URI fragment; if
				// there is no counterpart, the copy stays null.
				if (c.getLastOrigin() != null)
					lastOriginMsgCopy = findMessageByFragment(c
							.getLastOrigin());
				if (c.getNextOrigin() != null)
					nextOriginMessageCopy = findMessageByFragment(c
							.getNextOrigin());

				// if no lastOrigin was found, the fragment starts beginning
				// with the first message. if no nextOrigin was found, the
				// fragment ends by the last message.
				Message startMsg = (lastOriginMsgCopy == null) ? mergedModel
						.getSequenceview().getOrderedMessages().get(0)
						: mergedModel
								.getSequenceview()
								.getOrderedMessages()
								.get(mergedModel
										.getSequenceview()
										.getOrderedMessages()
										.indexOf(lastOriginMsgCopy) + 1);

				// Example: with ordered messages [a, b, c, d, e], lastOrigin matching b and
				// nextOrigin matching e, startMsg is c (index 1 + 1) and endMsg is d (index 4 -
				// 1), so the range lies strictly between the origin messages.
				Message endMsg = (nextOriginMessageCopy == null) ? mergedModel
						.getSequenceview()
						.getOrderedMessages()
						.get(mergedModel.getSequenceview().getMessages().size() - 1)
						: mergedModel
								.getSequenceview()
								.getOrderedMessages()
								.get(mergedModel
										.getSequenceview()
										.getOrderedMessages()
										.indexOf(nextOriginMessageCopy) - 1);

				mergeOption.setStartMessage(startMsg);
				mergeOption.setEndMessage(endMsg);

				// Go through all messages between start and end adding them to
				// merge option according to their type.
				EList<Message> orderedMessages = mergedModel.getSequenceview()
						.getOrderedMessages();
				// Both bounds are inclusive; in the example above the loop visits indexes 2 and 3.
				for (int i = orderedMessages.indexOf(startMsg); i <= orderedMessages
						.indexOf(endMsg); i = i + 1) {
					Message m = orderedMessages.get(i);
					// Each message lands in at most one list, because the checks run from left
					// added through right updated and the first hit wins; a message that matches
					// no list is left out of the option.
					if (findEObjectByFragment(m, leftAddedEObjects) != null) {
						mergeOption.getLeftAddedMessages().add(m);
					} else if (findEObjectByFragment(m, rightAddedEObjects) != null) {
						mergeOption.getRightAddedMessages().add(m);
					} else if (findEObjectByFragment(m, leftDeletedEObjects) != null) {
						mergeOption.getLeftDeletedMessages().add(m);
					} else if (findEObjectByFragment(m, rightDeletedEObjects) != null) {
						mergeOption.getRightDeletedMessages().add(m);
					} else if (findEObjectByFragment(m, leftUpdatedEObjects) != null) {
						mergeOption.getLeftUpdatedMessages().add(m);
					} else if (findEObjectByFragment(m, rightUpdatedEObjects) != null) {
						mergeOption.getRightUpdatedMessages().add(m);
					}
				}

				// Each call made with this report appends another option, so a conflict gathers
				// one option per step.
				c.getMergeOptions().add(mergeOption);
			}
		}

	}

	/**
	 * Resolves each advised message from its model by 1-based index (index 1 reads element 0),
	 * finds its copy in the merged model, and moves the copy's send and receive events to the end
	 * of their lifelines. Later moves land behind earlier ones, so for positions [L 1, R 3] on a
	 * shared lifeline, left message 1's events end second to last and right message 3's events end
	 * last.
	 */
	private void sortMessages(ThreeWayDiffProvider threeWayDiff,
			MergeAdvice mergeAdvice) {
		for (MergePosition mp : mergeAdvice.getMergePositions()) {
			Message msg = null, msgCopy = null;

			if (mp.getType().equals(MergeType.O)) {
				msg = ((MultiviewModel) threeWayDiff.getOriginModel().get(0)).getSequenceview()
						.getOrderedMessages().get(mp.getIndex() - 1);
			} else if (mp.getType().equals(MergeType.L)) {
				msg = ((MultiviewModel) threeWayDiff.getLeftModel().get(0)).getSequenceview()
						.getOrderedMessages().get(mp.getIndex() - 1);
			} else if (mp.getType().equals(MergeType.R)) {
				msg = ((MultiviewModel) threeWayDiff.getRightModel().get(0)).getSequenceview()
						.getOrderedMessages().get(mp.getIndex() - 1);
			} else
				logger.log(Level.SEVERE,
						"Message with mergeType {0} on index {1} not found.",
						new Object[] { mp.getType(), mp.getIndex() });

			// find copy of message in merged model
			msgCopy = findMessageByFragment(msg);

			// The advised message must have a copy in the merged model, and that copy's sender and
			// receiver must be set.
			SendEvent sendEventCopy = msgCopy.getSender();
			ReceiveEvent receiveEventCopy = msgCopy.getReceiver();

			Lifeline senderLifelineCopy = sendEventCopy.getLifeline();
			Lifeline receiverLifelineCopy = receiveEventCopy.getLifeline();

			// EList.move places the event at index size - 1, the end of the list; the elements
			// after its old place shift up by one.
			senderLifelineCopy.getElements().move(
					senderLifelineCopy.getElements().size() - 1, sendEventCopy);
			receiverLifelineCopy.getElements().move(
					receiverLifelineCopy.getElements().size() - 1,
					receiveEventCopy);
		}
	}

	private void sortMessages(ThreeWayDiffProvider threeWayDiff,
			MergeAdvice mergeAdvice, IMerger merger) {
		Message msg = null, msgCopy = null;

		for (MergePosition mp : mergeAdvice.getMergePositions()) {
			msg = null;
			msgCopy = null;
			if (mp.getType().equals(MergeType.O)) {
				msg = ((MultiviewModel) threeWayDiff.getOriginModel().get(0)).getSequenceview()
						.getOrderedMessages().get(mp.getIndex() - 1);
			} else if (mp.getType().equals(MergeType.L)) {
				msg = ((MultiviewModel) threeWayDiff.getLeftModel().get(0)).getSequenceview()
						.getOrderedMessages().get(mp.getIndex() - 1);
			} else if (mp.getType().equals(MergeType.R)) {
				msg = ((MultiviewModel) threeWayDiff.getRightModel().get(0)).getSequenceview()
						.getOrderedMessages().get(mp.getIndex() - 1);
			} else
				logger.log(Level.SEVERE,
						"Message with mergeType {0} on index {1} not found.",
						new Object[] { mp.getType(), mp.getIndex() });

			// find copy of message in merged model
			msgCopy = (Message) merger.getCorrespondingMergedObject(msg);
			if (msgCopy == null)
				msgCopy = findMessageByFragment(msg);

			SendEvent sendEventCopy = msgCopy.getSender();
			ReceiveEvent receiveEventCopy = msgCopy.getReceiver();

			Lifeline senderLifelineCopy = sendEventCopy.getLifeline();
			Lifeline receiverLifelineCopy = receiveEventCopy.getLifeline();

			senderLifelineCopy.getElements().move(
					senderLifelineCopy.getElements().size() - 1, sendEventCopy);
			receiverLifelineCopy.getElements().move(
					receiverLifelineCopy.getElements().size() - 1,
					receiveEventCopy);
		}

		for (MergePosition mp : mergeAdvice.getMergePositions()) {
			msg = null;
			msgCopy = null;
			if (mp.getType().equals(MergeType.O)) {
				msg = ((MultiviewModel) threeWayDiff.getOriginModel().get(0)).getSequenceview()
						.getOrderedMessages().get(mp.getIndex() - 1);
			} else if (mp.getType().equals(MergeType.L)) {
				msg = ((MultiviewModel) threeWayDiff.getLeftModel().get(0)).getSequenceview()
						.getOrderedMessages().get(mp.getIndex() - 1);
			} else if (mp.getType().equals(MergeType.R)) {
				msg = ((MultiviewModel) threeWayDiff.getRightModel().get(0)).getSequenceview()
						.getOrderedMessages().get(mp.getIndex() - 1);
			} else
				logger.log(Level.SEVERE,
						"Message with mergeType {0} on index {1} not found.",
						new Object[] { mp.getType(), mp.getIndex() });

			// find copy of message in merged model
			msgCopy = (Message) merger.getCorrespondingMergedObject(msg);
			if (msgCopy == null)
				msgCopy = findMessageByFragment(msg);

			if (!mergedModel.getSequenceview().getOrderedMessages()
					.get(mp.getIndex() - 1).equals(msgCopy)) {
				logger.log(Level.SEVERE,
						"Message {0} found on Position {2}, but Message {1} expected.",
						new Object[] {
								mergedModel.getSequenceview()
										.getOrderedMessages().get(
												mp.getIndex() - 1), msgCopy,
								mp.getIndex() - 1 });
			}
		}
	}

	private boolean checkSorting(ThreeWayDiffProvider threeWayDiff,
			MergeAdvice mergeAdvice) {
		for (MergePosition mp : mergeAdvice.getMergePositions()) {
			Message msg = null, msgCopy = null, msgMerged = null;
			if (mp.getType().equals(MergeType.O)) {
				msg = ((MultiviewModel) threeWayDiff.getOriginModel().get(0)).getSequenceview()
						.getOrderedMessages().get(mp.getIndex() - 1);
			} else if (mp.getType().equals(MergeType.L)) {
				msg = ((MultiviewModel) threeWayDiff.getLeftModel().get(0)).getSequenceview()
						.getOrderedMessages().get(mp.getIndex() - 1);
			} else if (mp.getType().equals(MergeType.R)) {
				msg = ((MultiviewModel) threeWayDiff.getRightModel().get(0)).getSequenceview()
						.getOrderedMessages().get(mp.getIndex() - 1);
			} else {
				// TODO: clean-up the following code:
				// its not possible to continue here
				logger.log(Level.SEVERE,
						"Message with mergeType {0} on index {1} not found.",
						new Object[] { mp.getType(), mp.getIndex() });
				return false;
			}

			// find copy of message in merged model
			msgCopy = findMessageByFragment(msg);
			msgMerged = mergedModel.getSequenceview().getOrderedMessages()
					.get(mp.getIndex() - 1);

			if (!msgMerged.equals(msgCopy)) {
				// TODO: clean-up the following code:
				// its not possible to continue here (?)
				logger.log(Level.SEVERE,
						"Message {0} found on Position {2}, but Message {1} expected.",
						new Object[] {
								mergedModel.getSequenceview()
										.getOrderedMessages().get(
												mp.getIndex() - 1), msgCopy,
								mp.getIndex() - 1 });
				return false;
			}
		}

		return true;
	}

	/**
	 * Builds the change list for the merge strategy: all effective left diffs followed by all
	 * effective right diffs, with no duplicates or conflicting pairs removed.
	 */
	private EList<DiffElement> getChangesToMerge(ThreeWayDiffProvider threeWayDiff) {
		EList<DiffElement> diffs = new BasicEList<DiffElement>();
		threeWayDiff.getAddedEObjects(Side.LEFT, true);
		threeWayDiff.getAddedEObjects(Side.RIGHT, true);

		for (DiffElement diff : threeWayDiff.getEffectiveDiffElements(Side.LEFT))
			diffs.add(diff);

		for (DiffElement diff : threeWayDiff.getEffectiveDiffElements(Side.RIGHT))
			diffs.add(diff);

		return diffs;
	}

	/**
	 * Linear search of the merged model's messages for one whose URI fragment equals that of msg,
	 * which may belong to another model; it returns the first match, or null when none matches.
	 */
	private Message findMessageByFragment(Message msg) {
		// TODO: move to utility method
		for (Message o : mergedModel.getSequenceview().getMessages()) {
			if (EcoreUtil.getURI(o).fragment()
					.equals(EcoreUtil.getURI(msg).fragment())
					&& o instanceof Message) {
				return o;
			}
		}
		return null;
	}

	/**
	 * The same fragment match against any list; merge treats a non-null result only as membership
	 * in that diff category.
	 */
	private EObject findEObjectByFragment(EObject eObject, EList<EObject> list) {
		for (EObject o : list) {
			if (EcoreUtil.getURI(o).fragment()
					.equals(EcoreUtil.getURI(eObject).fragment())) {
				return o;
			}
		}
		return null;
	}
}
