package org.privetec.multiview.diff.encoding.engine.impl;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Logger;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.compare.match.metamodel.Side;
import org.eclipse.emf.ecore.EObject;
import org.privetec.multiview.Lifeline;
import org.privetec.multiview.Message;
import org.privetec.multiview.MultiviewModel;
import org.privetec.multiview.ReceiveEvent;
import org.privetec.multiview.Region;
import org.privetec.multiview.SendEvent;
import org.privetec.multiview.State;
import org.privetec.multiview.Transition;
import org.privetec.multiview.conflictreport.ConflictFragment;
import org.privetec.multiview.conflictreport.ConflictReportFactory;
import org.privetec.multiview.diff.encoding.engine.ILogObservable;
import org.privetec.multiview.merge.MergePosition;
import org.privetec.multiview.merge.MergeType;
import org.privetec.multiview.util.MessageComparator;
import org.modelversioning.conflicts.detection.impl.ThreeWayDiffProvider;

public class Sequence2SATEncodingEngine extends SequenceEncodingEngine implements ILogObservable {
	
	private final static Logger logger = Logger.getLogger("org.privetec.multiview.diff.encoding.engine.impl");
	
	protected HashMap<MergePosition, SortedSet<Message>> messages;
	protected HashMap<Message, MergeType> messageToMergeType;
	protected HashMap<Message, HashSet<Integer>> messageToPositions;
	protected HashMap<Integer, HashSet<Message>> positionToMessages;
	protected HashMap<Message, HashSet<State>> messageToSourceStates;
	protected HashMap<Message, HashSet<State>> messageToTargetStates;
	/**
	 * Inclusive 1-based slot bounds, set at the end of initMessages.
	 */
	protected int startPos;
	protected int endPos;
	
	/**
	 * The differing suffixes keep message and state variable names apart; changing one renames
	 * every variable of that kind.
	 */
	public static String VAR_EXT_MESSAGE = "M";
	public static String VAR_EXT_STATE = "S";
	
	@Override
	public void generateEncoding(ThreeWayDiffProvider threeWayDiff, File output) throws IOException {
		
		super.generateEncoding(threeWayDiff, output);
		
		initMessages(threeWayDiff);
		
		try {
			FileWriter fstream = new FileWriter(output.getCanonicalPath());
			BufferedWriter out = new BufferedWriter(fstream);
			try {
				out.write(" ( ");

				printPossiblePositions(out);
				printRelativePositions(out);
				printPositions(out);
				printStateMachines(out);
				printStatesXOR(out);
				printConstraintsStates(out);
				printConstraintsPaths(out);

				out.write(" ) ");
			} finally {
				out.close();
			}
		} finally {
			// Removes the dummy state machines that initMessages may have set.
			for (Lifeline l : lifelines) {
				l.unsetDummyStatemachine();
			}
		}
	}

	private void printConstraintsPaths(BufferedWriter out) throws IOException {
		// a target state at a position excludes every other state as source state until that state is a source state again
		for (int position=startPos; position<endPos;position++) {
			for (Lifeline ll: lifelines) {
				Region sm = ll.getClass_().getStatemachine();
				// A single-state machine has no other state to exclude, so it gets no clauses.
				if (sm.getStates().size() > 1) {
					for (State stateStart: sm.getStates()) {						
						out.write(" & ( ! "+getVariable(ll, stateStart, "t", position)+" | ( 1 ");
						
						for (State stateIllegal: sm.getStates()) {
							if (!stateStart.equals(stateIllegal)) {
								out.write(" & ! "+getVariable(ll, stateIllegal, "s", position+1)+"");
							}
						}
						out.write(" ) ) \n");
					
						// For each later j: either the state was not a target at position, or it
						// was a source again somewhere in position+1..j, or no other state of the
						// lifeline is a source at j+1. Clause count grows quadratically with the
						// number of positions.
						for (int j=position+1;j<endPos;j++) {
							out.write(" & ( ( ! "+getVariable(ll, stateStart, "t", position));		
						
							for (int k=position+1; k<=j;k++) {
								out.write(" | "+getVariable(ll, stateStart, "s", k));
							}
						
							out.write(" ) | ( 1 ");
							for (State stateIllegal: sm.getStates()) {
								if (!stateStart.equals(stateIllegal)) {
									out.write(" & ! "+getVariable(ll, stateIllegal, "s", j+1)+"");
								}
							}						
							out.write(" ) ) \n");	
						}
					}
				}
			}
			
		}		
	}

	private void printConstraintsStates(BufferedWriter out) throws IOException {
		// At every position some state must be a source state and some state a target state
		
		for (int position: positionToMessages.keySet()) {
			
			// at least one source state
			out.write(" & ( 0");
			// All lifelines share one disjunction; if no lifeline has any state the clause is ( 0
			// ) and the formula is unsatisfiable.
			for (Lifeline ll: lifelines) {				
				Region sm = ll.getClass_().getStatemachine();		
					for (State state: sm.getStates()){
						out.write(" | "+getVariable(ll, state, "s", position));					
					}					
				}			
			out.write(" ) \n");
			
			// at least one target state
			out.write(" & ( 0");
			for (Lifeline ll: lifelines) {				
				Region sm = ll.getClass_().getStatemachine();		
					for (State state: sm.getStates()){
						out.write(" | "+getVariable(ll, state, "t", position));					
					}					
				}			
			out.write(" ) \n");
								
		}
		
	}

	private void printStateMachines(BufferedWriter out) throws IOException {
		
		for (Message m: messageToPositions.keySet()) {
			for(int position: messageToPositions.get(m)) {
			
				// If m occupies this position, the receiver must be in one of the triggered
				// transitions' target states there, and below, in one of their source states.
				// Messages whose triggers touch no receiver state get no clause.
				if (!messageToTargetStates.get(m).isEmpty()) {
					out.write(" & ( ! "+getVariable(messageToMergeType.get(m), m, position)); // reception
					for (State state: messageToTargetStates.get(m)) {
						out.write(" | "+getVariable(m.getReceiver().getLifeline(), state, "t", position)); // target state
					}
					out.write(" ) \n");
				}
			
				if (!messageToSourceStates.get(m).isEmpty()) {
					out.write(" & ( ! "+getVariable(messageToMergeType.get(m), m, position)); // reception
					for (State state: messageToSourceStates.get(m)) {
						out.write(" | "+getVariable(m.getReceiver().getLifeline(), state, "s", position));
					}
					out.write(" ) \n");
				}				
			}
		}				
	}

	private void printStatesXOR(BufferedWriter out) throws IOException {
		// At every position at most one state is a target state and at most one state is a source state
		for (int position=startPos; position<=endPos; position++) {
			// Target states
				for (Lifeline ll1: lifelines) {				
					Region sm1 = ll1.getClass_().getStatemachine();		
					for (State state1: sm1.getStates()){
						for (Lifeline ll2: lifelines) {				
							Region sm2 = ll2.getClass_().getStatemachine();		
							for (State state2: sm2.getStates()){
								// Pairs range over all lifelines together, so per position at most
								// one state in the whole model is a target, and at most one a
								// source; with printConstraintsStates that makes exactly one. Each
								// pair is written in both orders. The loop includes endPos, the
								// last index printConstraintsPaths refers to.
								if (!ll1.equals(ll2) || !state1.equals(state2)) {
									out.write(" & ( ! "+getVariable(ll1, state1, "t", position)+" | ! "+getVariable(ll2, state2, "t", position)+" ) \n");
								}
							}
						}
					}					
				}
		
			// Source states
					for (Lifeline ll1: lifelines) {				
						Region sm1 = ll1.getClass_().getStatemachine();		
						for (State state1: sm1.getStates()){
						for (Lifeline ll2: lifelines) {				
							Region sm2 = ll2.getClass_().getStatemachine();		
							for (State state2: sm2.getStates()){
								if (!ll1.equals(ll2) || !state1.equals(state2)) {
									out.write(" & ( ! "+getVariable(ll1, state1, "s", position)+" | ! "+getVariable(ll2, state2, "s", position)+" ) \n");
								}
							}
						}
					}					
				}			
		}
	}

	private void printPossiblePositions(BufferedWriter out) throws IOException {
		// The constant 1 opens the conjunction that every later block extends with " & ", so this
		// block must be written first. Disjunctions start from 0 and conjunctions from 1 so an
		// empty list still parses.
		out.write(" 1 ");
		// Every message must have at least one possible position in the SATformula
		for (Message m: messageToPositions.keySet()) {	
			MergeType mergeType = messageToMergeType.get(m);
			 
			out.write(" & ( 0");
			
			for (int index: messageToPositions.get(m)) {
				
				out.write(" | "+getVariable(mergeType, m, index));				
			}
			out.write(" ) \n");
		}
	}

	private void printRelativePositions(BufferedWriter out)
			throws IOException {
		
		// Message m at a position ---> every later message n of the same merge type sharing that position lies at a later position
		for (Message m: messageToPositions.keySet()) {	
			MergeType mergeType = messageToMergeType.get(m);
			
			// A message with one candidate has no placement choice, so no ordering clause starts
			// from it.
			if (messageToPositions.get(m).size() > 1) {
				for (int startIndex: messageToPositions.get(m)) {
					for (Message n: messageToPositions.keySet()) {
						// n comes after m in original order, has the same merge type and can take
						// the same slot; if m is at startIndex, n must take a later candidate.
						// When n has none, the clause reduces to the negated m variable and
						// forbids that slot for m.
						if (n.getPosition() > m.getPosition() && messageToMergeType.get(m) == messageToMergeType.get(n)
								&& messageToPositions.get(n).contains(startIndex)) {
							//Found the message
							
							out.write(" & ( ! "+getVariable(mergeType, m, startIndex));
							for (int followIndex: messageToPositions.get(n)) {
								if (followIndex > startIndex)
									out.write(" | "+getVariable(mergeType, n, followIndex));
							}
							out.write(" ) \n");
						}
					}
				}
			}
		}		
		
	}

	private void printPositions(BufferedWriter out) throws IOException {
		for (int position: positionToMessages.keySet()) {
			
			out.write(" & ( 0");			
			
			EList<Message> currMessages = new BasicEList<Message>();
			for (Message m: positionToMessages.get(position)){				
				out.write(" | "+getVariable(messageToMergeType.get(m), m, position));
				currMessages.add(m);				
			}
			out.write(" ) \n");
						
			for (int i=0;i<currMessages.size();i++) {
				for (int j=i;j<currMessages.size();j++) {
					
					// At most one
					if (currMessages.get(i).getPosition() != currMessages.get(j).getPosition() || messageToMergeType.get(currMessages.get(i)) != messageToMergeType.get(currMessages.get(j))) {
						out.write(" & ( ! "+getVariable(messageToMergeType.get(currMessages.get(i)), currMessages.get(i), position)+" | ! "+getVariable(messageToMergeType.get(currMessages.get(j)), currMessages.get(j), position)+" ) \n");
					}					
				}
			}			
		}
	}

	private String getVariable(MergeType mergeType, Message m, int newIndex) {
		// Example: index 5, a merge type printing as L, m.getPosition() 2 and body op give
		// 5-L-2-op_M. The sender is not part of the name.
		return newIndex + "-" + mergeType + "-" + m.getPosition() + "-" + m.getBody().getName() + "_"+VAR_EXT_MESSAGE;
	}
	
	private String getVariable(Lifeline lifeline, State state, String kind, int index) {
		// kind is "s" for source and "t" for target state. Example: index 3, "t", lifeline A, state
		// Idle give 3-t-A-Idle_S.
		return index+"-"+kind+"-"+lifeline.getName()+"-"+state.getName()+"_"+VAR_EXT_STATE;
	}
	
	private void initMessages(ThreeWayDiffProvider threeWayDiff) {
		// Compute messages
		messages = new LinkedHashMap<MergePosition,SortedSet<Message>>();
		messageToMergeType = new LinkedHashMap<Message, MergeType>();
		messageToPositions = new LinkedHashMap<Message, HashSet<Integer>>();
		positionToMessages = new LinkedHashMap<Integer, HashSet<Message>>();		
		messageToSourceStates = new LinkedHashMap<Message, HashSet<State>>();
		messageToTargetStates = new LinkedHashMap<Message, HashSet<State>>();
		
		HashMap<Message, SortedSet<Message>> leftMergeGroups = new LinkedHashMap<Message, SortedSet<Message>>();
		HashMap<Message, SortedSet<Message>> rightMergeGroups =  new LinkedHashMap<Message, SortedSet<Message>>();
		
		EList<EObject> leftAddedElements = threeWayDiff.getAddedEObjects(Side.LEFT, true);
		EList<EObject> rightAddedElements = threeWayDiff.getAddedEObjects(Side.RIGHT, true);
		
		// LEFT
		initMergeGroups(leftAddedElements, leftMergeGroups, threeWayDiff, Side.LEFT);
		// RIGHT
		initMergeGroups(rightAddedElements, rightMergeGroups, threeWayDiff, Side.RIGHT);
				
		int shift = 1;
		EList<Message> originMessages = ((MultiviewModel) threeWayDiff.getOriginModel().get(0)).getSequenceview().getOrderedMessages();

		// If there are conflicting elems before the first origin message, get merge
		// fragment and add conflict fragment to report
		shift += getMergeFragment(leftMergeGroups, rightMergeGroups, null, 0, 0);
		if (shift > 1 && conflictReport != null) {
			// Additions before the first origin message are reported with a null last origin; with
			// no origin messages both bounds are null.
			if (originMessages.size() > 0) {
				addConflictFragment(null, originMessages.get(0));
			} else if (originMessages.size() == 0) {
				addConflictFragment(null, null);
			}
		}
		
		// add first to messages
		for (int i = 0; i < originMessages.size(); i++) {
			Message originMessage = originMessages.get(i);

			SortedSet<Message> m = new TreeSet<Message>();
			m.add(originMessage);
			// Origin message i goes to i + shift, where shift already counts every fragment slot
			// placed before it, so indices stay contiguous from 1.
			messages.put(new MergePosition(i + shift, MergeType.O), m);

			// Get merge fragments and add them to messages and increase the current
			// index "shift"
			int oldShift = shift;
			shift = getMergeFragment(leftMergeGroups, rightMergeGroups, originMessage, shift, i);
			
			// If a 3-Way conflict should exist get the conflicting messages
			// and add them to the conflict report
			if (shift != oldShift && conflictReport != null) {
				// A fragment after the last origin message is reported with a null next origin.
				Message nextOriginMsg = (i < originMessages.size() - 1 ? originMessages
						.get(i + 1) : null);
				addConflictFragment(originMessage, nextOriginMsg);
			}
		}
		
		
		// Build all message2positions
		for (MergePosition mp: messages.keySet()) {
			for (Message m: messages.get(mp)) {
				if (messageToPositions.containsKey(m)) {
					messageToPositions.get(m).add(mp.getIndex());
				} else {
					HashSet<Integer> positions = new HashSet<Integer>();
					positions.add(mp.getIndex());
					messageToPositions.put(m, positions);	
				}
				messageToMergeType.put(m, mp.getType());
			}
		}		
		
		// Build all positions2messages
		for (MergePosition mp: messages.keySet()) {
			for (Message m: messages.get(mp)) {
				if (positionToMessages.containsKey(mp.getIndex())) {
					positionToMessages.get(mp.getIndex()).add(m);	
				} else {
					positionToMessages.put(mp.getIndex(), new HashSet<Message>());
					positionToMessages.get(mp.getIndex()).add(m);
				}				
			}			
		}
		
		for (Message m: messageToPositions.keySet()) {
			// for each msg, get receiver's smgroup states
			HashSet<State> sourceStates = new HashSet<State>();
			HashSet<State> targetStates = new HashSet<State>();
			Lifeline ll = m.getReceiver().getLifeline();
			
			// Receivers without a class or state machine get a dummy one, which generateEncoding
			// unsets on every lifeline after writing.
			if (ll.getClass_() == null || ll.getClass_().getStatemachine() == null) {
				ll.initDummyStatemachine();				
				
			}
			
			Region smReceiver = ll.getClass_().getStatemachine();						
			// Only triggered transitions whose source or target belongs to the receiver's state
			// machine contribute states.
			for (Transition t: m.getBody().getTriggers()) {
				if (smReceiver.getStates().contains(t.getSource())) {
					sourceStates.add(t.getSource());
				}
				
				if (smReceiver.getStates().contains(t.getTarget())) {
					targetStates.add(t.getTarget());
				}
 			}
			messageToSourceStates.put(m, sourceStates);
			messageToTargetStates.put(m, targetStates);
		}
		
		// Lifelines that receive nothing, such as mere senders, need a state machine as well.
		for (Lifeline l : lifelines) {
			l.initDummyStatemachine();
		}

		startPos = 1;
		// Indices run 1..n without gaps and each holds at least one message, so the key count
		// equals the highest index; with no messages endPos is 0 and every position loop is
		// skipped.
		endPos = positionToMessages.size();
	}

	/**
	 * Adds the ConflictFragment to the conflict report identified by the
	 * lastOrigin and nextOrigin.
	 * 
	 * @param lastOriginMsg
	 * @param nextOriginMsg
	 */
	private void addConflictFragment(Message lastOriginMsg, Message nextOriginMsg) {
		if (conflictReport != null) {
			ConflictFragment confFrag = ConflictReportFactory.eINSTANCE
					.createConflictFragment();
			confFrag.setLastOrigin(lastOriginMsg);
			confFrag.setNextOrigin(nextOriginMsg);
			conflictReport.getConflicts().add(confFrag);
		}
	}

	/**
	 * Gets the left and right merge fragment and adds them to the message map.
	 * The returned value is the given shift increased by the sizes of both
	 * merge groups.
	 * 
	 * @param leftMergeGroups
	 * @param rightMergeGroups
	 * @param originMessage
	 * @param shift
	 * @param pos 
	 * @return int shift
	 */
	private int getMergeFragment(
			HashMap<Message, SortedSet<Message>> leftMergeGroups,
			HashMap<Message, SortedSet<Message>> rightMergeGroups,
			Message originMessage, int shift, int pos) {
		// Get merge groups of left and right elements
		if (leftMergeGroups.get(originMessage) != null
				|| rightMergeGroups.get(originMessage) != null) {

			int leftGroupsSize = 0;
			int rightGroupsSize = 0;

			if (leftMergeGroups.get(originMessage) != null)
				leftGroupsSize = leftMergeGroups.get(originMessage).size();
			if (rightMergeGroups.get(originMessage) != null)
				rightGroupsSize = rightMergeGroups.get(originMessage).size();

			int mergeGroupsSize = leftGroupsSize + rightGroupsSize;
			
			// Each of the left+right slots receives the whole left group and the whole right
			// group, so every added message is a candidate for every slot of the fragment and the
			// formula picks the order. Example: two left and one right addition after an origin
			// message at index 4 give slots 5, 6 and 7, and shift grows by 3.
			for (int i = 1; i <= mergeGroupsSize; i++) {
								
				shift++;

				// left
				if (leftMergeGroups.get(originMessage) != null) {
					messages.put(new MergePosition(shift + pos, MergeType.L),
							leftMergeGroups.get(originMessage));					
				}
				// right
				if (rightMergeGroups.get(originMessage) != null) {
					messages.put(new MergePosition(shift + pos, MergeType.R),
							rightMergeGroups.get(originMessage));
					
				}
			}
		
			return shift;
		} else { // no messages to add -> do nothing
			return shift;
		}
	}

	/**
	 * Initializes the mergeGroups, which are the new messages, which change the
	 * order of the messages and were added by one side.
	 * 
	 * @param addedElements
	 * @param mergeGroups
	 * @param threeWayDiff
	 * @param side
	 */
	private void initMergeGroups(EList<EObject> addedElements,
			HashMap<Message, SortedSet<Message>> mergeGroups,
			ThreeWayDiffProvider threeWayDiff, Side side) {
		for (EObject addElement : addedElements) {
			Message addedMessage = null;

			if (addElement instanceof SendEvent) {
				addedMessage = ((SendEvent) addElement).getMessage();
			} else if (addElement instanceof ReceiveEvent) {
				addedMessage = ((ReceiveEvent) addElement).getMessage();
			} else {
				continue;
			}

			// lastOrigin is null if there was never a origin message in front of
			// addition
			Message lastOrigin = getLastOrigin(addedMessage, side, threeWayDiff);

			// If last origin already exists, add messages to corresponding
			// message set.
			// Else create a new merge set.
			if (mergeGroups.containsKey(lastOrigin)) {
				// A TreeSet keeps only one of two messages its comparator ranks equal, so a
				// message reached through both its send and receive event is stored once if the
				// comparator returns 0 for it.
				mergeGroups.get(lastOrigin).add(addedMessage);
			} else {
				SortedSet<Message> addedMessages = new TreeSet<Message>(
						new MessageComparator());
				addedMessages.add(addedMessage);
				mergeGroups.put(lastOrigin, addedMessages);
			}
		}
	}

	/**
	 * Gets the last origin message by walking back through the previous
	 * messages until one has a matching origin. Null is returned when no
	 * previous message has an origin.
	 * 
	 * @param message
	 * @param side
	 * @param threeWayDiff
	 * @return Message - lastOrigin
	 */
	private Message getLastOrigin(Message message, Side side,
			ThreeWayDiffProvider threeWayDiff) {
		Message originPrevious = null;
		Message previous = message.getPrevious();
		if (previous == null) {
			return null;
		} else {
			// Recursion depth equals the number of consecutive unmatched predecessors walked over.
			originPrevious = (Message) threeWayDiff.getMatchingEObject(previous,
					side, true);
			if (originPrevious == null)
				return getLastOrigin(previous, side, threeWayDiff);
		}
		return originPrevious;
	}
	
	private SortedSet<Message> messagesAtIndexType(int index, MergeType mt) {
		MergePosition origin = new MergePosition(index, mt);
		// Null when the map holds no entry equal to this index and merge type.
		return messages.get(origin);
	}

	@Override
	public Long getLogObservation(LogObservation observation) {
		return null;
	}
		
}
