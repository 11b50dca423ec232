/*
 * Extends a loaded multiview model with a random sequence view whose messages follow the class
 * state machines. The constructor loads the file and collects every symbol used as a transition
 * effect. generateSequence then adds lifelines, replays each lifeline's received messages to find
 * its current state, appends messages one at a time and saves. A message is only built when the
 * receiver's state machine has a transition whose trigger is a known effect and some lifeline's
 * state machine emits that symbol as an effect. The random field drives every choice, and
 * currentStates carries each lifeline's state from one message step to the next.
 */
package org.privetec.multiview.modelgenerator;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.privetec.multiview.ClassView;
import org.privetec.multiview.Lifeline;
import org.privetec.multiview.LifelineElement;
import org.privetec.multiview.Message;
import org.privetec.multiview.MultiviewFactory;
import org.privetec.multiview.MultiviewModel;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.ReceiveEvent;
import org.privetec.multiview.Region;
import org.privetec.multiview.SendEvent;
import org.privetec.multiview.SequenceView;
import org.privetec.multiview.State;
import org.privetec.multiview.StateView;
import org.privetec.multiview.Symbol;
import org.privetec.multiview.Transition;
import org.modelversioning.core.impl.UUIDResourceFactoryImpl;

public class SequenceGenerator {
	
	private Random			random;
	private Resource 		resource;
	private ResourceSet 	resourceSet;
	private MultiviewModel 	mvmodel;
	private ClassView 		classView;
	private SequenceView 	sequenceView;
	private File 			file;
	/**
	 * Maps each lifeline to the state reached after its received messages. Null means no state is
	 * known, so any transition of its state machine may be taken. setCurrentStates fills it and
	 * getSymbol advances it.
	 */
	private Map<Lifeline,State> 	currentStates;
	
	public static final String FILE_EXTENSION = "mvml";
	private static final boolean DEBUG = false;
	/**
	 * A trigger is only used as a message body if it is in this set, so a lifeline that sends it
	 * can exist.
	 */
	private Set<Symbol> effects;
	public static final boolean IGNORE_EFFECTS = false;
	
	/**
	 * Registers the package and the file-extension factories both globally and in its own resource
	 * set, then loads the file and treats its first root object as the model.
	 */
	public SequenceGenerator(File file, Random random) {
		this.random = random;
		this.file = file;
		
		// register required packages
		EPackage.Registry.INSTANCE.put(MultiviewPackage.eINSTANCE.getNsURI(), MultiviewPackage.eINSTANCE);
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put(
			FILE_EXTENSION, new UUIDResourceFactoryImpl());
		
		// register resource factory
		this.resourceSet = new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(FILE_EXTENSION, new UUIDResourceFactoryImpl());
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xmi", new UUIDResourceFactoryImpl());
		
		URI fileURI = URI.createFileURI(file.getAbsolutePath());
		resource = resourceSet.getResource(fileURI, true);
		mvmodel = (MultiviewModel) resource.getContents().get(0);
		
		// Without both views the constructor returns before the sequence view, class view and
		// effects are set.
		if(mvmodel.getStateview() == null || mvmodel.getClassview() == null) {
			System.err.println("Cannot create SequenceGenerator because there is no State Machine");
			return;
		}
		
		classView = mvmodel.getClassview();
			
		if(mvmodel.getSequenceview() != null) {
			sequenceView = mvmodel.getSequenceview();
			// Existing lifelines that lack a class or a state machine get a dummy one, since later
			// steps walk getClass_().getStatemachine() for every lifeline.
			for(Lifeline lifeline : sequenceView.getLifelines()) {
				if(lifeline.getClass_() == null || lifeline.getClass_().getStatemachine() == null) {
					lifeline.initDummyStatemachine();
				}
			}
		} else {
			sequenceView = MultiviewFactory.eINSTANCE.createSequenceView();
			mvmodel.setSequenceview(sequenceView);
		}
		
		// recover effects from multiview model
		effects = new HashSet<Symbol>();
		StateView stateView = mvmodel.getStateview();
		for(Region statemachine : stateView.getStatemachines()) {
			for(State state : statemachine.getStates()) {
				for(Transition transition : state.getIncoming()) {
					for(Symbol effect : transition.getEffects()) {
						effects.add(effect);
					}
				}
			}
		}
		
	}
	
	/**
	 * @param nrLifelines
	 * @param nrMessages
	 * @param copy If true, the model is stored in a new file named filename instead of the current one.
	 * @param filename
	 * @return if copy==false -> returns the current model's file, if copy == true -> returns the new file
	 */
	public File generateSequence(int nrLifelines, int nrMessages, boolean copy, String filename) {
		System.out.println("Generating " + nrLifelines + " lifelines");
		// Lifelines must exist before setCurrentStates runs, because receivers are only picked
		// from the keys of currentStates.
		generateLifelines(nrLifelines);
		setCurrentStates();

		System.out.println("Generating " + nrMessages + " messages");
		generateMessages(nrMessages);
				
		if(copy) {
			File newFile = new File(filename);
			URI fileURI2 = URI.createFileURI(newFile.getAbsolutePath());
			Resource newResource = resourceSet.createResource(fileURI2);
			
			newResource.getContents().add(mvmodel);
			// Later calls go on with the model where it now is.
			resource = newResource;
			file = newFile;
			try {
				newResource.save(Collections.EMPTY_MAP);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			return newFile;
		}
		try {
			resource.save(Collections.EMPTY_MAP);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return file;
	}
	
	/**
	 * The first attempt runs before the loop, so even a count of 0 tries one message. Generation
	 * stops at the first attempt that yields none. Example: with nrMessages 5 and the third
	 * attempt failing, i ends at 2 and two messages were added.
	 */
	private void generateMessages(int nrMessages) {
		int i = 0;
		Message message = null;
		
		message = getMessage();
		if(message != null) {
			sequenceView.getMessages().add(message);
		}
		
		while(i<nrMessages-1 && message != null) {
			i++;
			message = getMessage();
			if(message != null) {
				sequenceView.getMessages().add(message);
			}
		}
		
		if(message==null && i<nrMessages) {
			System.err.println(" Due to deadlock only " + i + " messages out of " + nrMessages + " could be generated.");
		}
	}



	/**
	 * Picks the receiver first, then a body from the receiver's possible transitions, then a
	 * sender that emits that body; any null step aborts with null. Once messages exist, a coin
	 * flip decides whether receivers without elements may be chosen.
	 */
	private Message getMessage() {
		boolean emptyOK = true;
		if(sequenceView.getMessages().size()>0) {
			emptyOK = random.nextBoolean();
		}
		Lifeline receiveLL = getReceiverLifeline(emptyOK);
		if(receiveLL == null) return null;
	
		Symbol body 	   = getSymbol(receiveLL);
		if(body == null) return null;
		
		// require a non-empty sender if the receiver has only one element
		emptyOK = true;
		if(receiveLL.getElements().size() == 1 && sequenceView.getMessages().size() > 1) emptyOK = false;
		
		Lifeline sendLL = getSenderLifeline(body, emptyOK);
		if(sendLL == null) return null;
		
		// instantiate new message
		
		// -- instantiate and connect send event
		SendEvent sendEvent = MultiviewFactory.eINSTANCE.createSendEvent();
		// The name is built before setLifeline, so its suffix is the element count before this
		// event. Example: a sender with 3 elements and body "2" gives "SND-2-3".
		sendEvent.setName(getSendEventName(body, sendLL));
		sendEvent.setLifeline(sendLL);
		// -- instantiate and connect receive event
		ReceiveEvent receiveEvent = MultiviewFactory.eINSTANCE.createReceiveEvent();
		receiveEvent.setName(getReceiveEventName(body, receiveLL));
		receiveEvent.setLifeline(receiveLL);
		// -- instantiate and connect message
		Message message = MultiviewFactory.eINSTANCE.createMessage();
		message.setReceiver(receiveEvent);
		message.setBody(body);
		message.setSender(sendEvent);
		return message;
	}



	/**
	 * A lifeline whose current state has no outgoing transitions is skipped; a null state counts
	 * as free. One candidate is picked uniformly, or null if none remain.
	 */
	private Lifeline getReceiverLifeline(boolean emptyOK) {
		List<Lifeline> possibleLifelines = new ArrayList<Lifeline>();
		
		for(Lifeline lifeline : currentStates.keySet()) {
			if(currentStates.get(lifeline) != null && currentStates.get(lifeline).getOutgoing().size() <= 0) 
				continue;
			
			if(!emptyOK && lifeline.getElements().size() <= 0) continue;

			possibleLifelines.add(lifeline);
		}
		if(possibleLifelines.size() == 0) {
			return null;
		}
		return possibleLifelines.get(random.nextInt(possibleLifelines.size()));
		
	}



	/**
	 * A lifeline qualifies when any transition in its class's state machine lists the symbol as an
	 * effect. emptyOK filters the candidates as it does for receivers.
	 */
	private Lifeline getSenderLifeline(Symbol symbol, boolean emptyOK) {
		List<Lifeline> possibleLifelines = new ArrayList<Lifeline>();

		for(Lifeline lifeline : sequenceView.getLifelines()) {
			if(effectInStatemachine(symbol, lifeline.getClass_().getStatemachine())) {
				// the (possible) sender owns a transition with 'symbol' as effect
				if(emptyOK || lifeline.getElements().size() > 0)
					possibleLifelines.add(lifeline);
			}
		}
		
		if(possibleLifelines.size() == 0) return null;

		return possibleLifelines.get(random.nextInt(possibleLifelines.size()));
		
	}



	private boolean effectInStatemachine(Symbol effect, Region statemachine) {
		for(State state : statemachine.getStates()) {
			for(Transition transition : state.getIncoming()) {
				if(transition.getEffects().contains(effect)) return true;
			}
		}
		
		return false;
	}



	/**
	 * Keys are inserted in lifeline list order, which fixes the iteration order in
	 * getReceiverLifeline. A lifeline without elements maps to null, and the others map to the
	 * result of replaying their messages, which may also be null.
	 */
	private void setCurrentStates() {
		currentStates = new LinkedHashMap<Lifeline, State>();
		 for(Lifeline lifeline : sequenceView.getLifelines()) {
			 if(lifeline.getElements().isEmpty()) {
				 currentStates.put(lifeline, null);
				 continue;
			 }
			 
			 State state = getCurrentState(lifeline);
			 currentStates.put(lifeline, state);
		}
	}



	/**
	 * Classes are first taken in list order, then drawn at random for the remaining count. Each
	 * attempt uses up one of nrLifelines even when the class has no state machine. Example: 3
	 * classes, one without a state machine, and nrLifelines 5 give at most 4 lifelines. With no
	 * classes and a positive count, nextInt(0) throws IllegalArgumentException.
	 */
	private void generateLifelines(int nrLifelines) {
		int i = 0;
		Iterator<org.privetec.multiview.Class> it = classView.getClasses().iterator();
		
		while(i<nrLifelines && it.hasNext()) {
			org.privetec.multiview.Class cls = it.next();
			if(cls.getStatemachine() != null) {
				Lifeline lifeline = MultiviewFactory.eINSTANCE.createLifeline();
				lifeline.setClass(cls);
				lifeline.setName(getLLName(cls.getName()));
				sequenceView.getLifelines().add(lifeline);
			}
			i++;
		}
		
		org.privetec.multiview.Class cls;
		while(i<nrLifelines) {
			cls = classView.getClasses().get(random.nextInt(classView.getClasses().size()));
			if(cls.getStatemachine() != null) {
				Lifeline lifeline = MultiviewFactory.eINSTANCE.createLifeline();
				lifeline.setClass(cls);
				lifeline.setName(getLLName(cls.getName()));
				sequenceView.getLifelines().add(lifeline);
			}
			i++;
		}
	}


	/**
	 * The suffix is the lifeline count before this one is added. Example: a class "A" lifeline
	 * added when two exist is named "A-2".
	 */
	private String getLLName(String name) {
		return name + "-" + sequenceView.getLifelines().size();
	}


	private String getReceiveEventName(Symbol body, Lifeline lifeline){
		return "RCV-" + body.getName() + "-" + lifeline.getElements().size();
	}


	private String getSendEventName(Symbol body, Lifeline lifeline){
		return "SND-" + body.getName() + "-" + lifeline.getElements().size();
	}

	/**
	 * Start states are the targets of transitions triggered by the first received body, and the
	 * remaining messages are followed from there. Returns null when nothing was received or no
	 * start state fits.
	 */
	private State getCurrentState(Lifeline lifeline) {
		List<Message> messages = getMessages(lifeline);
		Region sm = lifeline.getClass_().getStatemachine();
		
		if(messages.isEmpty()) return null;
		
		List<State> startStates = getStartStates(sm, messages.get(0));
		if(startStates.isEmpty()) return null;
		
		return searchPaths(startStates, messages);
	}
	
		
	/**
	 * Only receive events are collected, in element order, so send events never move a lifeline's
	 * state.
	 */
	private List<Message> getMessages(Lifeline lifeline) {
		List<Message> messages = new ArrayList<Message>();
		
		if(lifeline != null) {
			for(LifelineElement le : lifeline.getElements()) {
				if(le instanceof ReceiveEvent) {
					messages.add(((ReceiveEvent) le).getMessage());
				}
			}
			return messages;
		}
		
		return messages;
	}

	/**
	 * A state is listed once for each matching incoming transition, so it can appear more than
	 * once.
	 */
	private List<State> getStartStates(Region sm, Message m) {
		List<State> states = new ArrayList<State>();
		
		for(State state : sm.getStates()) {
			for(Transition t : state.getIncoming()) {
				if(t.getSource() != null && t.getTrigger().equals(m.getBody())) {
					states.add(state);
				}
			}			
		}
		return states;
	}
	
	private State searchPaths(List<State> startStates, List<Message> messages) {
		State state = null;
		// Shuffled with the random field, so a seed fixes which start state is tried first.
		Collections.shuffle(startStates, random);
		// The first start state whose path consumes every remaining message wins.
		for(Iterator<State> it = startStates.iterator(); state == null && it.hasNext(); ) {
			state = searchPath(it.next(), messages);
		}
		return state;
	}
	
	/**
	 * Index starts at 1 because the start state already reflects the first message. Example:
	 * bodies a, b with start s1, where s1 has an outgoing b to s2, return s2; a missing transition
	 * returns null.
	 */
	private State searchPath(State start, List<Message> messages) {
		State currState = start;
		int index = 1;
		
		while(index < messages.size()) {
			Message currMessage = messages.get(index);
			currState = getNextState(currState, currMessage);
			if(currState == null) return currState;
			index++;
		}
		return currState;
	}

	/**
	 * When several outgoing transitions share the trigger, the last one in the list is taken.
	 */
	private State getNextState(State state, Message m) {
		State next = null;
		
		for(Transition outTrans : state.getOutgoing()) {
			if(outTrans.getTrigger().equals(m.getBody())) {
				next = outTrans.getTarget();
			}
		}
		return next;
	}
	
	/**
	 * Chooses among the outgoing transitions of the receiver's state, or among every transition of
	 * its state machine when the state is null. Only transitions whose trigger is in effects are
	 * kept. The chosen target becomes the receiver's current state before the trigger is returned
	 * as the body.
	 */
	private Symbol getSymbol(Lifeline receiveLL) {
		State state = currentStates.get(receiveLL);
		
		List<Transition> possibleTransitions = new ArrayList<Transition>();
		List<Transition> transitions;
		if(state == null) {
			transitions = getTransitions(receiveLL.getClass_().getStatemachine());
		} else {
			transitions = state.getOutgoing();
		}
		
		for(Transition transition : transitions) {
			if(effects.contains(transition.getTrigger())) {
				possibleTransitions.add(transition);
			}
		}
		
		if(possibleTransitions.size() == 0) return null;

		Transition transition = possibleTransitions.get(random.nextInt(possibleTransitions.size()));
		currentStates.put(receiveLL, transition.getTarget());
		return transition.getTrigger();
	}
	
	/**
	 * Reaches each transition of the region through the incoming lists of its states.
	 */
	private List<Transition> getTransitions(Region statemachine){
		List<Transition> transitions = new ArrayList<Transition>();
		
		for(State state : statemachine.getStates()) {
			for(Transition transition : state.getIncoming()) {
				transitions.add(transition);
			}
		}
		
		return transitions;
	}

}
