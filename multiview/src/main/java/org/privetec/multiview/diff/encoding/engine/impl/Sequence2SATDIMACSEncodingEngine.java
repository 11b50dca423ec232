/*
 * Encodes, as a CNF formula in DIMACS format, every way the messages added on the left and right
 * sides of a three-way sequence diff can interleave with the origin messages, together with the
 * state machine moves of the receiving lifelines. initMessages assigns each origin message one
 * index and each added group a span of candidate indices. The print methods then write clauses
 * over string-named variables that getVarNumber numbers in first-seen order, while endClause
 * counts each clause. The clause body goes to a temporary file first, because the DIMACS header
 * needs the final variable and clause counts. Afterwards setVariableMap builds the reverse lookup
 * that getVariable(int) answers from.
 */
package org.privetec.multiview.diff.encoding.engine.impl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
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
import org.privetec.multiview.diff.encoding.engine.ICnfParser;
import org.privetec.multiview.diff.encoding.engine.ILogObservable;
import org.privetec.multiview.merge.MergePosition;
import org.privetec.multiview.merge.MergeType;
import org.privetec.multiview.util.MessageComparator;
import org.modelversioning.conflicts.detection.impl.ThreeWayDiffProvider;

/**
 * Generate a SAT formula for the 3way interleaving problem in DIMACS format.
 * 
 *
 */
public class Sequence2SATDIMACSEncodingEngine extends SequenceEncodingEngine implements
		ICnfParser, ILogObservable {

	private static final Logger logger = Logger
			.getLogger("org.privetec.multiview.diff.encoding.engine.impl");

	/**
	 * Candidate placements keyed by index and merge type. Every index in an added fragment's span
	 * maps to the same whole left or right group set, so one message appears under several keys.
	 */
	protected TreeMap<MergePosition, SortedSet<Message>> messages;
	protected LinkedHashMap<Message, MergeType> messageToMergeType; // m -> type
	protected LinkedHashMap<Message, HashSet<Integer>> messageToPositions; // m -> index
	/**
	 * Inverse of messageToPositions; its keys are the indices that the per-index clauses iterate
	 * over.
	 */
	protected LinkedHashMap<Integer, HashSet<Message>> positionToMessages; // index -> m
	protected LinkedHashMap<Message, HashSet<State>> messageToSourceStates;
	protected LinkedHashMap<Message, HashSet<State>> messageToTargetStates;
	

	protected int startPos; // lowest possible index
	protected int endPos; // highest possible index

	/**
	 * Suffixes that keep message variable names apart from state variable names, so the two kinds
	 * never share a number.
	 */
	public static String VAR_EXT_MESSAGE = "M";
	public static String VAR_EXT_STATE = "S";
	/**
	 * Variable name to DIMACS number; insertion order fixes both the numbering and the order of
	 * the mapping comments.
	 */
	private LinkedHashMap<String, Integer> varNames;
	private LinkedHashMap<Integer, String> variableMap;
	/**
	 * Incremented only by endClause and never reset here, so it covers every clause written
	 * through this instance.
	 */
	private int noClauses = 0;
	
	public Sequence2SATDIMACSEncodingEngine() {
		super();
		varNames = new LinkedHashMap<String, Integer>();

	}

	/**
	 * Maps each name to an ID and stores map in varNames
	 */
	private int getVarNumber(String variable) {
		// The first sighting of a name gets the next free number: with three names stored, a new
		// one gets 4, and a repeated name gets its old number back.
		if (!varNames.containsKey(variable)) {
			varNames.put(variable, varNames.size() + 1);
		}
		return varNames.get(variable);
	}

	private int getTseitinVar() {
		// Makes a fresh auxiliary variable keyed by its own number, such as "6" when five names
		// exist. Keys only grow with size and the other names always contain "-" and "_", so the
		// key cannot clash.
		int tVar = varNames.size() + 1;
		String name = tVar + "";
		varNames.put(name, tVar);
		return varNames.get(name);
	}

	private void setVariableMap() {
		// Reverses varNames. Until generateEncoding reaches this step, variableMap is null and
		// getVariable(int) cannot answer.
		variableMap = new LinkedHashMap<Integer, String>();
		for (String key : varNames.keySet()) {
			variableMap.put(varNames.get(key), key);
		}

	}

	@Override
	public String getVariable(int numberId) {
		// Translates a solver variable number back to its encoded name, or null for a number that
		// was never assigned, such as the extra one the header declares.
		return variableMap.get(numberId);
	}


	@Override
	public void generateEncoding(ThreeWayDiffProvider threeWayDiff, File output)
			throws IOException {
		// initMessages has to run before any printing, since every print method reads the index
		// maps and the state machine of every lifeline that it fills in.
		super.generateEncoding(threeWayDiff, output);
		
	
		long startTime = System.currentTimeMillis();
		initMessages(threeWayDiff);
		logObservations.put(LogObservation.DIFF_POST, System.currentTimeMillis()-startTime);

		startTime = System.currentTimeMillis();
		
		// Each print method both writes clauses and creates variables as it goes, so the totals
		// are only known once all of them have finished.
		try {
			FileWriter fstream = new FileWriter(output.getCanonicalPath()+".tmp");
			BufferedWriter out = new BufferedWriter(fstream);

			try {
				out.write("c Possible positions\n");
				printPossiblePositions(out);

				out.write("c Relative positions\n");
				printRelativePositions(out);

				out.write("c Positions\n");
				printPositions(out);

				out.write("c State machines\n");
				printStateMachines(out);

				out.write("c State machines XOR " + "\n");
				printStatesXOR(out);

				out.write("c Each index - source/target one state " + "\n");
				printConstraintsStates(out);

				out.write("c Path constraints " + "\n");
				printConstraintsPaths(out);
			} finally {
				out.close();
			}

		
			FileWriter fstream2 = new FileWriter(output.getCanonicalPath());
			BufferedWriter out2 = new BufferedWriter(fstream2);
		
			printMapping(out2);

			// The header declares one more than the number of names and the clause total counted
			// by endClause, for example "p cnf 11 40" for ten names and 40 clauses.
			out2.write("p cnf " + (varNames.size() + 1) + " " + noClauses + "\n");

			FileReader f = new FileReader(output.getCanonicalPath()+".tmp");
			BufferedReader in = new BufferedReader(f);
			String line;
			while ((line = in.readLine()) != null) {
				out2.write(line+"\n");
			}
			out2.close();
			in.close();

			// The finished file holds the mapping comments, the header and then the copied clause
			// body, so the temporary file is no longer needed.
			new File(output.getCanonicalPath()+".tmp").delete();
		} finally {
			// Cleanup
			for(Lifeline l : lifelines) {
				// These dummy state machines were attached in initMessages for lifelines that had no
				// class or state machine.
				l.unsetDummyStatemachine();
			}
		}
		
		setVariableMap();
        logObservations.put(LogObservation.ENC, System.currentTimeMillis()-startTime);
        logObservations.put(LogObservation.CNF_VAR_COUNT, new Long(varNames.size()));
		logObservations.put(LogObservation.CNF_CLAUSE_COUNT, new Long(noClauses));
	}

	private void printConstraintsPaths(BufferedWriter out) throws IOException {
		// Forces each lifeline's next transition after index p to start in the state where its
		// transition at p ended. The loop stops before endPos because the clauses look ahead to
		// p+1.
		for (int position = startPos; position < endPos; position++) {
			for (Lifeline ll : lifelines) {
				Region sm = ll.getClass_().getStatemachine();
				// With a single state there is no other state to rule out, so no clauses are
				// written.
				if (sm.getStates().size() > 1) {					
					out.write("c Case next one\n");
					for (State stateStart : sm.getStates()) {
						// Example with states A and B at p=2 and endPos=4: t(A,2) implies this
						// auxiliary, which forbids s(B,3).
						int tseitin = getTseitinVar();
						out.write("c tseitin "+tseitin+"\n");
						out.write( "-"
								+ this.getVarNumber(
										this.getVariable(ll, stateStart,"t", position))
								+ " " + tseitin + endClause());
						for (State stateIllegal : sm.getStates()) {
							if (!stateStart.equals(stateIllegal)) {
								out.write("-" + tseitin + " -"
										+ this.getVarNumber(this.getVariable(
												ll, stateIllegal,"s", position + 1))
										+  endClause());
							}
						}
					
						// Continuing the example with j=3, the clause is ¬t(A,2) ∨ s(A,3) ∨ T'. T'
						// forbids s(B,4), so B cannot be a source later unless A was a source in
						// between.
						for (int j = position + 1; j < endPos; j++) {
							out.write("-"
									+ this.getVarNumber(this.getVariable(ll,
											stateStart,"t", position)));
							for (int k = position + 1; k <= j; k++) {
								out.write(" "
										+ this.getVarNumber(this.getVariable(ll,
												stateStart,"s", k)));
							}
							tseitin = getTseitinVar();
							out.write(" " + tseitin + endClause());
							for (State stateIllegal : sm.getStates()) {
								if (!stateStart.equals(stateIllegal)) {
									out.write("-" + tseitin + " -"
											+ this.getVarNumber(this.getVariable(
													ll, stateIllegal,"s", j + 1))
											+ endClause());

								}
							}
						}
					}				
				}
			}
		}
	}

	/**
	 * Increases the number of clauses by 1
	 * @return new clause separator " 0\n".
	 */
	private String endClause() {
		// Every clause line must end through here, or the header count no longer matches the body.
		noClauses++;
		return " 0\n";
	}

	private void printConstraintsStates(BufferedWriter out) throws IOException {
		// At least one source variable and one target variable must hold at each index, across all
		// lifelines. printStatesXOR supplies the at-most-one half, so exactly one of each holds.
		for (int position : positionToMessages.keySet()) {
			for (Lifeline ll : lifelines) {
				Region sm = ll.getClass_().getStatemachine();
				for (State state : sm.getStates()) {
					out.write(this.getVarNumber(this.getVariable(ll, state,"s",
							position)) + " ");
				}
			}
			out.write(endClause());
			for (Lifeline ll : lifelines) {
				Region sm = ll.getClass_().getStatemachine();
				for (State state : sm.getStates()) {
					out.write(this.getVarNumber(this.getVariable(ll, state,"t",
							position)) + " ");
				}
			}
			out.write(endClause());
		}
	}

	private void printStateMachines(BufferedWriter out) throws IOException {
		// A message placed at an index requires one of the receiver's transitions triggered by the
		// message body's name to fire there. If no transition matches, the clause is just
		// ¬placement, which rules that index out.
		for (Message m : messageToPositions.keySet()) {
			for (int position : messageToPositions.get(m)) {
				Set<TseitinState> tseitinVars = new HashSet<TseitinState>();
				out.write("-" + this.getVarNumber(this.getVariable(messageToMergeType.get(m),m,position)) + " ");
				Lifeline lifeline = m.getReceiver().getLifeline();
				Region sm = lifeline.getClass_().getStatemachine();
				for (State state : sm.getStates()) {
					for (Transition transition : state.getOutgoing()) {
						// Each matching transition gets an auxiliary variable that implies its
						// source as "s" and its target as "t" at this index. The implication
						// clauses are written after the disjunction is closed.
						if (transition.getTrigger().getName()
								.equals(m.getBody().getName())) {
							int tseitin = getTseitinVar();
							tseitinVars.add(new TseitinState(tseitin,this.getVarNumber(this
									.getVariable(lifeline, transition.getSource(), "s", position))));
							tseitinVars.add(new TseitinState(tseitin, this.getVarNumber(this
									.getVariable(lifeline, transition.getTarget(),"t", position))));
							out.write(tseitin + " ");
						}
					}
				}
				out.write(endClause());
				for (TseitinState tseitin : tseitinVars) {
					out.write("-" + tseitin.getTseitin() + " " + tseitin.getState()
							+ endClause());
				}
			}
		}
	}

	private void printStatesXOR(BufferedWriter out) throws IOException {
		// Pairwise exclusions per index over every (lifeline, state) pair, first for targets and
		// then for sources. The ordered loops emit each pair twice: n pairs give n(n-1) clauses
		// per kind, for example 6 for n=3.
		for (int position = startPos; position <= endPos; position++) {
			for (Lifeline ll1 : lifelines) {
				Region sm1 = ll1.getClass_().getStatemachine();
				for (State state1 : sm1.getStates()) {
						for (Lifeline ll2 : lifelines) {
							Region sm2 = ll2.getClass_().getStatemachine();
							for (State state2 : sm2.getStates()) {
									if (!(ll1.equals(ll2) && state1.equals(state2))) {
										out.write("-"
												+ this.getVarNumber(this.getVariable(ll1, state1,"t", position))
												+ " -"
												+ this.getVarNumber(this.getVariable(ll2, state2,"t", position))
												+  endClause());
									}
							}
						}
				}
			}

			for (Lifeline ll1 : lifelines) {
				Region sm1 = ll1.getClass_().getStatemachine();
				for (State state1 : sm1.getStates()) {
						for (Lifeline ll2 : lifelines) {
							Region sm2 = ll2.getClass_().getStatemachine();
							for (State state2 : sm2.getStates()) {
									if (!(ll1.equals(ll2) && state1.equals(state2))) {
										out.write("-"
												+ this.getVarNumber(this.getVariable(ll1, state1, "s", position))
												+ " -"
												+ this.getVarNumber(this.getVariable(ll2, state2, "s", position))
												+  endClause());
									}
							}
						}
				}
			}
		}
	}

	private void printPossiblePositions(BufferedWriter out) throws IOException {
		// At-least-one clause per message: it must take one of its candidate indices.
		for (final Message m : messageToPositions.keySet()) {
			MergeType type = messageToMergeType.get(m);
			for (int index : messageToPositions.get(m)) {
				out.write(this.getVarNumber(this.getVariable(type, m, index)) + " ");
			}
			out.write(endClause());
		} 
	}
	
	private void printRelativePositions(BufferedWriter out) throws IOException {
			// if message m is placed at an index, a later message n of the same
			// merge type must be placed at a higher index
			for (final Message m : messageToPositions.keySet()) {
				MergeType type_m = messageToMergeType.get(m);
				// A message with only one candidate index is skipped as m, though it can still
				// appear as the later message n.
				if (messageToPositions.get(m).size() > 1) {
					for (int startIndex : messageToPositions.get(m)) {
						for (final Message n : messageToPositions.keySet()) {
							if (n.getPosition() > m.getPosition() && messageToMergeType.get(m) == messageToMergeType.get(n)) {
								// For later messages n of the same type that could share
								// startIndex, m there needs n above it. Example: m and n both with
								// {3,4} give ¬m3 ∨ n4, and the unit clause ¬m4, since n has no
								// index above 4.
								if (messageToPositions.get(n).contains( startIndex)) { // if n can be initially scheduled at index
									out.write("-" + this.getVarNumber(this.getVariable(type_m,m, startIndex))
											+ " ");
									for (int followIndex : messageToPositions.get(n)) {
										if (followIndex > startIndex) {
											out.write(this.getVarNumber(this.getVariable(type_m,n, followIndex))
													+ " ");
										}
									}
									out.write(endClause());
								}
							}
						}
					}
				}
			}

	}
	
	private void printPositions(BufferedWriter out) throws IOException {
			// Some message must sit at each index. The pairwise clauses below then allow at most
			// one, except for entries that share both getPosition and merge type.
			for (final int position : positionToMessages.keySet()) {
				EList<Message> currMessages = new BasicEList<Message>();
				for (final Message m : positionToMessages.get(position)) {
					MergeType type = messageToMergeType.get(m);
					out.write(this.getVarNumber(this.getVariable(type, m, position)) + " ");
					currMessages.add(m);
				}
				out.write(endClause());
				
				for (int i=0; i < currMessages.size(); i++) {
					// Starting j at i includes the pair of a message with itself, which the
					// condition skips because position and type are equal.
					for (int j=i; j < currMessages.size(); j++) {
						if ((currMessages.get(i).getPosition() != currMessages.get(j).getPosition()) || (messageToMergeType.get(currMessages.get(i)) != messageToMergeType.get(currMessages.get(j)))) {
							out.write("-"
									+ this.getVarNumber(this.getVariable(messageToMergeType.get(currMessages.get(i)), currMessages.get(i), position))
									+ " -"
									+ this.getVarNumber(this.getVariable(messageToMergeType.get(currMessages.get(j)), currMessages.get(j), position))
									+ endClause());
						}
					}
				}
				
				
			}
	}
	
	private String getVariable(MergeType mergeType, Message m, int index) {
		// For example index 3, type L, position 2 and body "send" give "3-L-2-send_M". Messages
		// that agree on position, type and body name share one variable.
		return index + "-" + mergeType + "-" + m.getPosition() + "-" + m.getBody().getName() + "_" + VAR_EXT_MESSAGE;
	}

	private String getVariable(Lifeline lifeline, State state, String kind, int position) {
		// Kind is "s" for the source state of the transition fired at that index and "t" for its
		// target, for example "4-t-client-idle_S".
		return position + "-" + kind + "-" + lifeline.getName() + "-" + state.getName() + "_" + VAR_EXT_STATE;
	}

	/**
	 * Initializes messages, messageToMergeType, messageToPositions, positionToMessages
	 * and the source/target states of each message.
	 * Added messages are taken from send and receive events only.
	 ***/
	private void initMessages(ThreeWayDiffProvider threeWayDiff) {
		// Fresh maps on each call, so placements from an earlier encoding do not carry over,
		// unlike varNames.
		messages = new TreeMap<MergePosition, SortedSet<Message>>();
		messageToMergeType = new LinkedHashMap<Message, MergeType>();
		messageToPositions = new LinkedHashMap<Message, HashSet<Integer>>();
		positionToMessages = new LinkedHashMap<Integer, HashSet<Message>>();
		messageToSourceStates = new LinkedHashMap<Message, HashSet<State>>();
		messageToTargetStates = new LinkedHashMap<Message, HashSet<State>>();

		LinkedHashMap<Message, SortedSet<Message>> leftMergeGroups = new LinkedHashMap<Message, SortedSet<Message>>();
		LinkedHashMap<Message, SortedSet<Message>> rightMergeGroups = new LinkedHashMap<Message, SortedSet<Message>>();

		EList<EObject> leftAddedElements = threeWayDiff.getAddedEObjects(Side.LEFT, true);
		EList<EObject> rightAddedElements = threeWayDiff.getAddedEObjects(Side.RIGHT, true);
		initMergeGroups(leftAddedElements, leftMergeGroups, threeWayDiff, Side.LEFT);
		initMergeGroups(rightAddedElements, rightMergeGroups, threeWayDiff, Side.RIGHT);

		EList<Message> originMessages = ((MultiviewModel) threeWayDiff.getOriginModel().get(0)).getSequenceview().getOrderedMessages();

		// Groups added before any origin message are keyed under null. Their fragment takes
		// indices 1 to L+R, so with 2 left and 1 right the shift is 4 and the first origin message
		// lands at 4.
		int shift = 1;
		shift += getMergeFragment(leftMergeGroups, rightMergeGroups, null, 0, 0);
		if (shift > 1 && conflictReport != null) {
			// add conflict fragment for messages prior to first origin message
			if (originMessages.size() > 0) {
				addConflictFragment(null, originMessages.get(0));
			} else if (originMessages.size() == 0) {
				// origin model has no messages
				addConflictFragment(null, null);
			}
		}
		// initialize orig_shift t_k and t_k Msgs
		for (int i = 0; i < originMessages.size(); i++) {			
			Message originMessage = originMessages.get(i);
			SortedSet<Message> m = new TreeSet<Message>();
			m.add(originMessage);
			messages.put(new MergePosition(i + shift, MergeType.O), m);
			int oldShift = shift;
			// Origin i sits at i+shift, and its following fragment takes the next indices. Indices
			// therefore run from 1 without gaps, for example origin 0 at 4, its fragment at 5, and
			// origin 1 at 6.
			shift = getMergeFragment(leftMergeGroups, rightMergeGroups, originMessage, shift, i);
			if (shift != oldShift && conflictReport != null) {
				// add conflict fragment for messages after t_k but before t_k+1
				Message nextOriginMsg = (i < originMessages.size()-1) ? originMessages.get(i+1) : null;
				addConflictFragment(originMessage, nextOriginMsg);
			}
		}

		// find index of each message
		for (MergePosition mp : messages.keySet()) {
			// Merge type is taken from the placement key; an added group's messages are typed L or
			// R and origin messages O.
			for (Message m : messages.get(mp)) {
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

		//messages are saved in the order of their indices
		for (MergePosition mp : messages.keySet()) {
			for (Message m : messages.get(mp)) {
				if (positionToMessages.containsKey(mp.getIndex())) {
					positionToMessages.get(mp.getIndex()).add(m);
				} else {
					positionToMessages.put(mp.getIndex(), new HashSet<Message>());
					positionToMessages.get(mp.getIndex()).add(m);
				}
			}
		}

		for (Message m : messageToPositions.keySet()) {
			HashSet<State> sourceStates = new HashSet<State>();
			HashSet<State> targetStates = new HashSet<State>();
			Lifeline ll = m.getReceiver().getLifeline();
			// The source and target lookups below read the receiver's state machine, so a
			// placeholder is attached where the lifeline has no class or state machine.
			if(ll.getClass_() == null || ll.getClass_().getStatemachine() == null) {
				ll.initDummyStatemachine();
			}
			Region smReceiver = ll.getClass_().getStatemachine();
			for (Transition t : m.getBody().getTriggers()) {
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
		// Because the indices are gap-free from 1, the number of distinct indices is also the
		// highest index.
		endPos = positionToMessages.size();
	}

	private void addConflictFragment(Message lastOriginMsg, Message nextOriginMsg) {
		if(conflictReport != null) {
			// Records the span between two consecutive origin messages, where null stands for the
			// start or the end of the sequence.
			ConflictFragment confFrag = ConflictReportFactory.eINSTANCE.createConflictFragment();
			confFrag.setLastOrigin(lastOriginMsg);
			confFrag.setNextOrigin(nextOriginMsg);
			conflictReport.getConflicts().add(confFrag);
		}
	}

	private int getMergeFragment(LinkedHashMap<Message, SortedSet<Message>> leftMergeGroups, LinkedHashMap<Message, SortedSet<Message>> rightMergeGroups, Message originMessage, int shift, int pos) {

		// Neither side added anything after this origin message, so the shift comes back
		// unchanged.
		if (leftMergeGroups.get(originMessage) != null || rightMergeGroups.get(originMessage) != null) {

			int leftGroupsSize = 0;
			int rightGroupsSize = 0;

			if (leftMergeGroups.get(originMessage) != null) {
				leftGroupsSize = leftMergeGroups.get(originMessage).size();
			}

			if (rightMergeGroups.get(originMessage) != null) {
				rightGroupsSize = rightMergeGroups.get(originMessage).size();
			}

			int mergeGroupsSize = leftGroupsSize + rightGroupsSize;

			// Both groups are offered at every index in a span as long as their combined size. For
			// example, sizes 2 and 1 with shift 4 and pos 0 place both at 5, 6 and 7 and return 7.
			for (int i = 1; i <= (mergeGroupsSize); i++) {
				shift++;
				if (leftMergeGroups.get(originMessage) != null) {
					messages.put(new MergePosition(shift + pos, MergeType.L), leftMergeGroups.get(originMessage));
				}
				if (rightMergeGroups.get(originMessage) != null) {
					messages.put(new MergePosition(shift + pos, MergeType.R), rightMergeGroups.get(originMessage));
				}
			}
			return shift;
		}
		return shift;
	}

	private void initMergeGroups(EList<EObject> addedElements, LinkedHashMap<Message, SortedSet<Message>> mergeGroups, ThreeWayDiffProvider threeWayDiff, Side side) {

		for (EObject addElement : addedElements) {

			Message addedMessage = null;
			// Only send and receive events yield a message; every other added element is skipped.
			// A message reached through both of its events is added twice, and the sorted set
			// decides by MessageComparator whether both copies remain.
			if (addElement instanceof SendEvent) {
				addedMessage = ((SendEvent) addElement).getMessage();
			} else if (addElement instanceof ReceiveEvent) {
				addedMessage = ((ReceiveEvent) addElement).getMessage();
			} else {
				continue;
			}

			Message lastOrigin = getLastOrigin(addedMessage, side, threeWayDiff);
			// Groups are keyed by the nearest earlier message that has an origin match. All added
			// messages between two origin messages therefore form one group.
			if (mergeGroups.containsKey(lastOrigin)) {
				mergeGroups.get(lastOrigin).add(addedMessage);
			} else {
				SortedSet<Message> addedMessages = new TreeSet<Message>(new MessageComparator());
				addedMessages.add(addedMessage);
				mergeGroups.put(lastOrigin, addedMessages);
			}
		}
	}

	private Message getLastOrigin(Message message, Side side, ThreeWayDiffProvider threeWayDiff) {
		// Walks back through getPrevious, recursing once per unmatched predecessor. Reaching the
		// start of the chain yields null, the key used for the leading group.
		Message previous = message.getPrevious();
		if (previous == null) {
			return null;
		}
		// The result is the matching origin element, not the predecessor itself, so keys line up
		// with the origin model's messages.
		EObject originPrevious = threeWayDiff.getMatchingEObject(previous, side, true);
		if (originPrevious == null) {
			return getLastOrigin(previous, side, threeWayDiff);
		}
		return (Message) originPrevious;
	}

	private SortedSet<Message> messagesAtIndexType(int index, MergeType mt) {
		MergePosition origin = new MergePosition(index, mt);
		// Lookup with a freshly built key, so it relies on the TreeMap's ordering of MergePosition
		// treating equal index and type as the same key.
		return messages.get(origin);
	}
	
	private void printMapping(BufferedWriter out) {
		for (String v : varNames.keySet()) {
			try {
				// Mapping lines are DIMACS comments and precede the header. A failed write is only
				// printed, and the loop carries on with the next name.
				out.write("c "+ v + "\t\t"	+ varNames.get(v) + "\n");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public Long getLogObservation(LogObservation observation) {
		// Returns the timings and counts recorded by generateEncoding, or null for an observation
		// not recorded.
		return logObservations.get(observation);
	}
	
}
