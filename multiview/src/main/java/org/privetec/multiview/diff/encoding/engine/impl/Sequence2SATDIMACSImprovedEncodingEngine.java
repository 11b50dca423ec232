/*
 * Encodes a three-way diff of sequence models as a SAT problem in DIMACS CNF, where a satisfying
 * assignment places every origin and added message at one index of a merged sequence that the
 * receivers' state machines can follow. generateEncoding first runs initMessages to build shared
 * maps from merge positions to candidate messages. It then calls the print methods in a fixed
 * order to write clauses to a temporary file. Each clause is counted through endClause, and
 * variables are numbered on demand through getVarNumber. The final file gets the name-to-number
 * mapping as comments, the "p cnf" header and the copied clauses; only after that does getVariable
 * resolve numbers back to names.
 */
package org.privetec.multiview.diff.encoding.engine.impl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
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
 * Exports the sequence model(s) using the DIMACS CNF format.
 */
public class Sequence2SATDIMACSImprovedEncodingEngine extends
		SequenceEncodingEngine implements ICnfParser, ILogObservable {

	// Logger for this class
	@SuppressWarnings("unused")
	private static final Logger logger = Logger
			.getLogger("org.privetec.multiview.diff.encoding.engine.impl");

	/**
	 * Candidate messages per merge slot, ordered by MergePosition. One index can hold an origin
	 * entry or separate left and right entries.
	 */
	protected TreeMap<MergePosition, SortedSet<Message>> messages;
	protected HashMap<Message, MergeType> messageToMergeType;
	/**
	 * These two maps are inverse views of messages: each message's possible indices, and each
	 * index's possible messages.
	 */
	protected HashMap<Message, HashSet<Integer>> messageToPositions;
	protected HashMap<Integer, HashSet<Message>> positionToMessages;
	/**
	 * For each message, the source and target states of its body's triggers that lie in the
	 * receiver's state machine.
	 */
	protected HashMap<Message, HashSet<State>> messageToSourceStates;
	protected HashMap<Message, HashSet<State>> messageToTargetStates;
	/**
	 * Index range of the merged sequence. It runs from 1 to the number of distinct indices,
	 * because initMessages assigns indices without gaps.
	 */
	protected int startPos;
	protected int endPos;
	

	public static String VAR_EXT_MESSAGE = "M";
	public static String VAR_EXT_STATE = "S";

	/**
	 * Variable name to DIMACS number. Numbering starts at 3 because 1 and 2 are reserved as the
	 * constants true and false.
	 */
	private HashMap<String, Integer> varNames;
	/**
	 * Reverse of varNames. It is filled only by setVariableMap at the end of generateEncoding.
	 */
	private HashMap<Integer, String> variableMap;
	/**
	 * Incremented by endClause, so it equals the number of clause lines written to the temporary
	 * file.
	 */
	private int noClauses = 0;
	
	

	public Sequence2SATDIMACSImprovedEncodingEngine() {
		super();
		varNames = new HashMap<String, Integer>();
	}

	/**
	 * Numbers are handed out in insertion order: the first name gets 3, the second 4, and so on.
	 * Asking again for a known name returns its existing number.
	 */
	private int getVarNumber(String var) {
		// Add var to map
		if (!varNames.containsKey(var))
		{
			varNames.put(var, varNames.size() +3);
		}
		// return var from map
		return varNames.get(var);
	}
	
	/**
	 * Creates a fresh helper variable whose key is its own number as a string. For example, with
	 * 10 names registered it returns 13 under key "13". Such keys never end in "_S", so
	 * getStateVars ignores them.
	 */
	private int getTseitinVar() {
		// Add var to map
		int tseitin = varNames.size() +3;
		String var = tseitin + ""; 
		varNames.put(var, tseitin);
		// return var from map
		return varNames.get(var);
	}

	
	/**
	 * Builds the number-to-name map from varNames. Names added afterwards are not reflected until
	 * this runs again.
	 */
	private void setVariableMap()
	{
		variableMap = new HashMap<Integer, String>();
		for (String key : varNames.keySet()) {
			variableMap.put(varNames.get(key), key);
		}
	}
	
	/**
	 * Only valid after generateEncoding has finished, since variableMap is null before that.
	 */
	@Override
	public String getVariable(int var) {
		return variableMap.get(var);
	}


    /**
	 * {@inheritDoc}
	 */
	@Override
	public void generateEncoding(ThreeWayDiffProvider threeWayDiff, File output)
			throws java.io.IOException {
		super.generateEncoding(threeWayDiff, output);

    	long startTime = System.currentTimeMillis();
    	
		// rewrite diff result objects into own structures
		this.initMessages(threeWayDiff);
		
    	logObservations.put(LogObservation.DIFF_POST, System.currentTimeMillis()-startTime);
    	startTime = System.currentTimeMillis(); 
    	
		try {
			// Clauses go to a temporary file first because the header needs the final variable and
			// clause counts, which are known only after every clause has been produced.
			FileWriter fstream = new FileWriter(output.getCanonicalPath()+".tmp");
			BufferedWriter out = new BufferedWriter(fstream);
		
			try {
				out.write("c Possible positions\n");
				this.printPossiblePositions(out);
		
				out.write("c Relative positions\n");
				this.printRelativePositions(out);
		
				out.write("c Positions\n");
				this.printPositions(out);
		
				out.write("c State machines\n");
				this.printStateMachines(out);
		
				// Snapshot of the state variables created so far, which at this point are only
				// those from printStateMachines. Later steps treat state variables outside this
				// snapshot as absent.
				Set<String> stateVars = getStateVars();
				out.write("c State machines XOR \n");
				this.printStatesXOR(out, stateVars);
		
				out.write("c Each index - source/target one state \n");
				this.printConstraintsStates(out);
		
				out.write("c Path constraints \n");
				this.printConstraintsPaths(out, stateVars);

				// Unit clauses fix variable 1 true and variable 2 false. This lets the path
				// constraints use " 1" for an always-satisfied clause and "2" for a literal that
				// is always false.
				out.write("1" + endClause());
				out.write("-2" + endClause());
			} finally {
				out.close();
			}

		
			FileWriter fstream2 = new FileWriter(output.getCanonicalPath());
			BufferedWriter out2 = new BufferedWriter(fstream2);
		
			printMapping(out2);

			// The highest variable number is varNames.size() + 2, because numbering starts at 3.
			out2.write("p cnf " + (varNames.size() + 2) + " " + noClauses + "\n");
		
			FileReader f = new FileReader(output.getCanonicalPath()+".tmp"); 
			BufferedReader in = new BufferedReader(f);
		
			String line;
			while ((line = in.readLine()) != null) {
				out2.write(line+"\n");
			}
			out2.close();
			in.close();
			new File(output.getCanonicalPath() + ".tmp").delete();
		} finally {
			// Runs even when writing fails, so the dummy state machines added in initMessages are
			// removed in every case.
			for (Lifeline l : lifelines) {
				l.unsetDummyStatemachine();
			}
		}


		// Built after all tseitin variables exist, so every number in the CNF can be resolved.
		setVariableMap();

    	logObservations.put(LogObservation.ENC, System.currentTimeMillis()-startTime);
		logObservations.put(LogObservation.CNF_VAR_COUNT, new Long(varNames.size()));
		logObservations.put(LogObservation.CNF_CLAUSE_COUNT, new Long(noClauses));
	}

	/**
	 * Collects the names ending in "_S" registered so far. Message names end in "_M" and tseitin
	 * names are plain numbers.
	 */
	private HashSet<String> getStateVars() {
		HashSet<String> stateVars = new HashSet<String>();
		
		for (String key : varNames.keySet()) {
			if (key.endsWith("_S")) {
				stateVars.add(key);
			}
		}
		
		return stateVars;
	}

	/**
	 * Persistence constraints for each lifeline that has more than one state. If the lifeline ends
	 * in state X at index p, then the next source of that lifeline at p+1 must be X. More
	 * generally, if X is not used as a source anywhere in p+1..j, the source at j+1 may not be
	 * another state of the lifeline. Only snapshot variables are used, so no new state variables
	 * appear here.
	 */
	private void printConstraintsPaths(BufferedWriter out, Set stateVars) throws IOException {
		for (int position = startPos; position < endPos; position++) {
			for (Lifeline ll : lifelines) {
				Region sm = ll.getClass_().getStatemachine();
				if (sm.getStates().size() > 1) {
					for (State stateStart : sm.getStates()) {
						// Allocated for every start state, even when the guard below fails and the
						// variable ends up in no clause.
						int tseitin = this.getTseitinVar();
						if (stateVars.contains(getVariable(ll, stateStart, "t", position))) {
							out.write("-" + getVarNumber(getVariable(ll, stateStart, "t", position)) + " " + tseitin + endClause());
							
							for (State stateIllegal : sm.getStates()) {
								if (!stateStart.equals(stateIllegal)) {
									if (stateVars.contains(getVariable(ll, stateIllegal, "s", position+1))) {
										out.write("-" + tseitin + " -" + getVarNumber(getVariable(ll, stateIllegal, "s", position+1)) + endClause());
									} else {
										// Written as the constant-true literal so that the clause
										// count still covers this combination.
										out.write(" 1" + endClause());
									}

								}
							}
						}
						
						// The clause reads ¬t(p) ∨ s(p+1) ∨ … ∨ s(j) ∨ tseitin. The tseitin is
						// therefore forced true only when X was reached at p and not used as a
						// source up to j. For example, p=2, j=4 gives ¬t2 ∨ s3 ∨ s4 ∨ tseitin.
						for (int j = position + 1; j < endPos; j++) {
							if (stateVars.contains(getVariable(ll, stateStart, "t", position))){
								out.write("-" + getVarNumber(getVariable(ll, stateStart, "t", position)));
								
								for (int k = position + 1; k <= j; k++) {
									if (stateVars.contains(getVariable(ll, stateStart, "s", k))) {
										out.write(" " + getVarNumber(getVariable(ll, stateStart, "s", k)));
									} else {
										// A source variable missing from the snapshot is written
										// as the constant-false literal, so it adds nothing to the
										// disjunction.
										out.write(" 2");
									}
								}
								
								tseitin = this.getTseitinVar();
								out.write(" "+tseitin+endClause());
								
								for (State stateIllegal : sm.getStates()) {
									if (!stateStart.equals(stateIllegal)) {
										if (stateVars.contains(getVariable(ll, stateIllegal, "s", j+1))) {
											out.write("-" + tseitin + " -" + getVarNumber(getVariable(ll, stateIllegal, "s", j+1)) + endClause());
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Must be called exactly once per clause, because the DIMACS header's clause count comes from
	 * it.
	 */
	private String endClause() {
		noClauses++;
		return " 0\n";
	}

	/**
	 * At each index, at least one source state and at least one target state must hold, taken
	 * across all lifelines' states. These calls register state variables that are not in the
	 * earlier snapshot.
	 */
	private void printConstraintsStates(BufferedWriter out) throws IOException {
		for (int position : positionToMessages.keySet()) {
			for (Lifeline ll : lifelines) {
				Region sm = ll.getClass_().getStatemachine();
				for (State state : sm.getStates()) {
					out.write(getVarNumber(getVariable(ll, state, "s", position)) + " ");
				}
			}
			out.write(endClause());

			for (Lifeline ll : lifelines) {
				Region sm = ll.getClass_().getStatemachine();
				for (State state : sm.getStates()) {
					out.write(getVarNumber(getVariable(ll, state, "t", position)) + " ");
				}
			}
			out.write(endClause());

		}
	}

	/**
	 * For every message and every index it may take, placing it there implies that some matching
	 * transition of the receiving lifeline fires. Each such transition gets a tseitin variable,
	 * which implies its source state "s" and target state "t" at that index. If no transition
	 * matches, the clause is just ¬message, which forbids that placement.
	 */
	private void printStateMachines(BufferedWriter out) throws IOException {
		for (Message m : messageToPositions.keySet()) {
			for(int position : messageToPositions.get(m)) {
				
				Set<TseitinState> tseitinVars = new HashSet<TseitinState>();
				out.write("-" + getVarNumber(getVariable(messageToMergeType.get(m), m, position)) + " ");
				
				Lifeline lifeline = m.getReceiver().getLifeline(); 
				Region sm = lifeline.getClass_().getStatemachine();

				for (State state : sm.getStates()) {					
					for (Transition transition : state.getOutgoing()) {
						// Transitions are matched by comparing the trigger name with the message
						// body name, not by object identity.
						if (transition.getTrigger().getName().equals(m.getBody().getName())) {
							int tseitin = this.getTseitinVar(); 
							
							tseitinVars.add(new TseitinState(tseitin, getVarNumber(getVariable(lifeline, transition.getSource(), "s", position))));
							tseitinVars.add(new TseitinState(tseitin, getVarNumber(getVariable(lifeline, transition.getTarget(), "t", position))));
							
							out.write(tseitin + " ");
						}
					}
				}
				out.write(endClause());
				
				for (TseitinState tseitin : tseitinVars) {
					out.write("-" + tseitin.getTseitin() + " " + tseitin.getState() + endClause());
				}
			}
		}
	}

	/**
	 * At each index, no two snapshot source states may both hold, and no two snapshot target
	 * states may both hold, across all lifelines. Each unordered pair is emitted once per order,
	 * so it yields two clauses.
	 */
	private void printStatesXOR(BufferedWriter out, Set stateVars) throws IOException {
		// The bound is inclusive here, unlike the path loop, which stops before endPos.
		for (int position = startPos; position <= endPos; position++) {
			for (Lifeline ll1 : lifelines) {
				Region sm1 = ll1.getClass_().getStatemachine();
				for (State state1 : sm1.getStates()) {
					for (Lifeline ll2 : lifelines) {
						Region sm2 = ll2.getClass_().getStatemachine();
						for (State state2 : sm2.getStates()) {
							if (!ll1.equals(ll2)
									|| !state1.equals(state2)) {
								
								if (stateVars.contains(getVariable(ll1, state1, "t", position))
										&& stateVars.contains(getVariable(ll2, state2, "t", position))) {
									
									out.write("-" + getVarNumber(getVariable(ll1, state1, "t", position)) + " "
										+ "-" + getVarNumber(getVariable(ll2, state2, "t", position))
										+ endClause());
								}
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
							if (!ll1.equals(ll2)
									|| !state1.equals(state2)) {
								
								if (stateVars.contains(getVariable(ll1, state1, "s", position))
										&& stateVars.contains(getVariable(ll2, state2, "s", position))) {
									
									out.write("-" + getVarNumber(getVariable(ll1, state1, "s", position)) + " "
										+ "-" + getVarNumber(getVariable(ll2, state2, "s", position))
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
	 * Each message must take at least one of its candidate indices.
	 */
	private void printPossiblePositions(BufferedWriter out) throws IOException {
		for (Message m : messageToPositions.keySet()) {
			MergeType mergeType = messageToMergeType.get(m);
			for (int index : messageToPositions.get(m)) {
					out.write(getVarNumber(getVariable(mergeType, m, index)) + " ");
				}
			out.write(endClause());
		}
	}

	/**
	 * Keeps the order of messages of the same merge type. If m sits at index i, then any later
	 * message n of that type which could also sit at i must take some index above i. Messages with
	 * a single candidate index are skipped as m.
	 */
	private void printRelativePositions(BufferedWriter out) throws IOException {
		for (Message m : messageToPositions.keySet()) {
			MergeType mergeType = messageToMergeType.get(m);

			if (messageToPositions.get(m).size() > 1) {
				for (int startIndex : messageToPositions.get(m)) {
					for (Message n : messageToPositions.keySet()) {
						if (n.getPosition() > m.getPosition()
								&& messageToMergeType.get(m) == messageToMergeType
										.get(n)
								&& messageToPositions.get(n).contains(startIndex)) {
							out.write("-"
									+ getVarNumber(getVariable(mergeType,
											m, startIndex)) + " ");
							for (int followIndex : messageToPositions
									.get(n)) {
								if (followIndex > startIndex) {
									out.write(getVarNumber(getVariable(mergeType,
											n, followIndex)) + " ");
								}

							}
							out.write(endClause());
						}
					}
				}
			}
		}
	}

	/**
	 * Each index must be filled by at least one candidate message. Two candidates may share an
	 * index only if they have the same original position and the same merge type.
	 */
	private void printPositions(BufferedWriter out) throws IOException {
		for (int position : positionToMessages.keySet()) {
			EList<Message> currMessages = new BasicEList<Message>();
			for (Message m : positionToMessages.get(position)) {
				out.write(getVarNumber(getVariable(messageToMergeType.get(m), m, position)) + " ");
				currMessages.add(m);
			}
			out.write(endClause());
			
			for (int i = 0; i < currMessages.size(); i++) {
				// j starts at i, but the self pair always meets the equality test, so it never
				// produces the clause ¬x ∨ ¬x.
				for (int j = i; j < currMessages.size(); j++) {
					if (!(currMessages.get(i).getPosition() == currMessages.get(j).getPosition()
							&& messageToMergeType.get(currMessages.get(i)) == messageToMergeType.get(currMessages.get(j))))
					{
						
						out.write("-" + getVarNumber(getVariable(messageToMergeType.get(currMessages.get(i)), currMessages.get(i), position)) + " "
						+ "-" + getVarNumber(getVariable(messageToMergeType.get(currMessages.get(j)), currMessages.get(j), position))
						+ endClause());		
					}
				}
			}
		}
	}

	/**
	 * The name combines candidate index, merge type, original position and body name, so the same
	 * message yields one variable per index it may take.
	 */
	private String getVariable(MergeType mergeType, Message m, int newIndex) {
		return newIndex + "-" + mergeType + "-" + m.getPosition() + "-"
				+ m.getBody().getName() + "_" + VAR_EXT_MESSAGE;
	}
	
	/**
	 * For example, index 4, kind "s", lifeline Client and state Idle give "4-s-Client-Idle_S".
	 * Kind "s" marks the source state at that index and "t" the target state.
	 */
	private String getVariable(Lifeline lifeline, State state, String kind, int index) {
		return index + "-" + kind + "-" + lifeline.getName() + "-" + state.getName() + "_" + VAR_EXT_STATE;
	}

	/**
	 * Initiates the lists of {@link Message}s based on the given diff
	 * 
	 * @param threeWayDiff the diff
	 */
	private void initMessages(ThreeWayDiffProvider threeWayDiff) {
		this.messages = new TreeMap<MergePosition, SortedSet<Message>>();
		this.messageToMergeType = new HashMap<Message, MergeType>();
		this.messageToPositions = new HashMap<Message, HashSet<Integer>>();
		this.positionToMessages = new HashMap<Integer, HashSet<Message>>();
		this.messageToSourceStates = new HashMap<Message, HashSet<State>>();
		this.messageToTargetStates = new HashMap<Message, HashSet<State>>();
		
		HashMap<Message, SortedSet<Message>> leftMergeGroups = new HashMap<Message, SortedSet<Message>>();
		HashMap<Message, SortedSet<Message>> rightMergeGroups = new HashMap<Message, SortedSet<Message>>();

		EList<EObject> leftAddedElements = threeWayDiff.getAddedEObjects(
				Side.LEFT, true);
		EList<EObject> rightAddedElements = threeWayDiff.getAddedEObjects(
				Side.RIGHT, true);

		// sort elements from left and right into sets

		initMergeGroups(leftAddedElements, leftMergeGroups, threeWayDiff,
				Side.LEFT);
		initMergeGroups(rightAddedElements, rightMergeGroups, threeWayDiff,
				Side.RIGHT);

		// init origins

		EList<Message> originMessages = ((MultiviewModel) threeWayDiff
				.getOriginModel().get(0)).getSequenceview()
				.getOrderedMessages();

		// Indices start at 1. Groups of added messages placed before any origin message take the
		// first slots, and origin message i is then placed at i + shift.
		int shift = 1;
		
		// add further possible conflicts
		shift += (getMergeFragment(leftMergeGroups, rightMergeGroups, null, 0, 0));
		
		// A shift above 1 means added messages come before the first origin message. That gap is
		// reported with no last origin.
		if (shift > 1 && conflictReport != null) {
			if (originMessages.size() > 0) {
				addConflictFragment(null, originMessages.get(0));
			} else if (originMessages.size() == 0) {
				addConflictFragment(null, null);
			}
		}

		for (int i = 0; i < originMessages.size(); i++) {
			
			Message originMessage = originMessages.get(i);

			SortedSet<Message> m = new TreeSet<Message>();
			m.add(originMessage);
			// Each origin message has a single fixed slot of type O.
			messages.put(new MergePosition(i + shift,
					MergeType.O), m);
			
			// add further possible conflicts on given origins
			int oldShift = shift;
			// A change in shift means added messages follow this origin message. They occupy the
			// slots right after it and push all later origin messages back.
			shift = (getMergeFragment(leftMergeGroups, rightMergeGroups, originMessage, shift, i));
			if (shift != oldShift && conflictReport != null) {
				Message nextOriginMsg = i < originMessages.size() -1 ? originMessages.get(i+1) : null;
				addConflictFragment(originMessage, nextOriginMsg);
			}

		}

		// inits the hashs for the conversion between messages and positions
		for (MergePosition mp : messages.keySet()) {
			for (Message m : messages.get(mp)) {
				// A message from a group of size k collects all k indices of that group.
				if (messageToPositions.containsKey(m)) {
					messageToPositions.get(m).add(mp.getIndex());
				} else {
					HashSet<Integer> positions = new HashSet<Integer>();
					positions.add(mp.getIndex());
					messageToPositions.put(m, positions);
				}
				// Every slot of one message has the same type, so overwriting the value keeps it
				// consistent.
				messageToMergeType.put(m, mp.getType());
			}
		}
		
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
			// Receivers without a class or a state machine get a dummy one before their states are
			// read below.
			if (ll.getClass_() == null || ll.getClass_().getStatemachine() == null) {
				ll.initDummyStatemachine();
			}
			Region smReceiver = ll.getClass_().getStatemachine();
			
			// Transitions outside the receiver's own state machine are ignored.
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
		// Valid only while the indices are contiguous from 1, which the shift arithmetic above
		// keeps.
		endPos = positionToMessages.size();
	}

	
	/**
	 * Records the conflict region between two consecutive origin messages. Either end may be null
	 * when the region sits at the start or the end of the sequence.
	 */
	private void addConflictFragment(Message lastOriginMsg, Message nextOriginMsg) {
		if (conflictReport != null) {
			ConflictFragment confFrag = ConflictReportFactory.eINSTANCE.createConflictFragment();
			confFrag.setLastOrigin(lastOriginMsg);
			confFrag.setNextOrigin(nextOriginMsg);
			conflictReport.getConflicts().add(confFrag);
		}
	}

	/**
	 * Placing k added messages that follow originMessage takes k new slots. Each slot gets both
	 * the whole left group and the whole right group as candidates. For example, with shift=1,
	 * pos=0, a left group {a,b} and a right group {c}, slots 2, 3 and 4 each hold L:{a,b} and
	 * R:{c}, and 4 is returned. Without groups the shift comes back unchanged.
	 */
	private int getMergeFragment(
			HashMap<Message, SortedSet<Message>> leftMergeGroups,
			HashMap<Message, SortedSet<Message>> rightMergeGroups,
			Message originMessage,
			int shift, int pos) {

		// if a message is referenced as an last origin by something
		if (leftMergeGroups.get(originMessage) != null
				|| rightMergeGroups.get(originMessage) != null) {

			int leftGroupsSize = 0;
			int rightGroupsSize = 0;
			if (leftMergeGroups.get(originMessage) != null) {
				leftGroupsSize = leftMergeGroups.get(originMessage).size();
			}
			if (rightMergeGroups.get(originMessage) != null) {
				rightGroupsSize = rightMergeGroups.get(originMessage).size();
			}
			int mergeGroupsSize = leftGroupsSize + rightGroupsSize;

			for (int i = 1; i <= mergeGroupsSize; i++) {
				
				shift++;
				
				if (leftMergeGroups.get(originMessage) != null) {
					messages.put(new MergePosition(shift + pos, MergeType.L),
							leftMergeGroups.get(originMessage));
				}
				if (rightMergeGroups.get(originMessage) != null) {
					messages.put(new MergePosition(shift + pos, MergeType.R),
							rightMergeGroups.get(originMessage));
				}
			}
			return shift;
		}
		return shift;
	}

	/**
	 * Groups the messages of the added send and receive events by the last
	 * origin message preceding them.
	 */
	private void initMergeGroups(EList<EObject> addedElements,
			HashMap<Message, SortedSet<Message>> mergeGroups,
			ThreeWayDiffProvider threeWayDiff, Side side) {
		// Events other than send or receive events are skipped. A message with both events added
		// is offered to its group twice.
		for (EObject addElement : addedElements) {
			Message addedMessage = null;
			if (addElement instanceof SendEvent) {
				addedMessage = ((SendEvent) addElement).getMessage();
			} else {
				if (addElement instanceof ReceiveEvent) {
					addedMessage = ((ReceiveEvent) addElement).getMessage();
				} else {
					continue;
				}
			}
			// The group key is the origin-model counterpart of the nearest earlier message that
			// exists in the origin. It is null when there is none, which HashMap accepts as a key.
			Message lastOrigin = getLastOrigin(addedMessage, side, threeWayDiff);

			if (mergeGroups.containsKey(lastOrigin)) {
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
	 * Follows previous links on the given side until a message with a match in the origin model is
	 * found, and returns that match. It returns null at the start of the sequence.
	 */
	private Message getLastOrigin(Message message, Side side,
			ThreeWayDiffProvider threeWayDiff) {
		Message previous = message.getPrevious();
		if (previous == null) {
			return null;
		}
		EObject originPrevious = threeWayDiff.getMatchingEObject(previous,
				side, true);
		if (originPrevious == null) {
			return getLastOrigin(previous, side, threeWayDiff);
		}
		return (Message) originPrevious;
	}

	/**
	 * The lookup relies on MergePosition's ordering in the TreeMap, not on object identity, and
	 * returns null for an empty slot.
	 */
	private SortedSet<Message> messagesAtIndexType(int index, MergeType mt) {
		MergePosition origin = new MergePosition(index, mt);
		return messages.get(origin);
	}

	
	/**
	 * Writes DIMACS comment lines such as "c 4-s-Client-Idle_S<tab><tab>7". A failure on one line
	 * is printed and the remaining lines are still written.
	 */
	private void printMapping(BufferedWriter out) {
		for (String v : varNames.keySet()) {
			try {
				out.write("c " + v + "\t\t" + varNames.get(v) + "\n");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Values are set only by generateEncoding, so asking earlier returns null.
	 */
	@Override
	public Long getLogObservation(LogObservation observation) {
		return logObservations.get(observation);
	}
}
