package org.privetec.multiview.diff.encoding.test;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.UniqueEList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.privetec.multiview.Lifeline;
import org.privetec.multiview.LifelineElement;
import org.privetec.multiview.Message;
import org.privetec.multiview.MultiviewModel;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.ReceiveEvent;
import org.privetec.multiview.Region;
import org.privetec.multiview.State;
import org.privetec.multiview.Transition;
import org.modelversioning.core.impl.UUIDResourceFactoryImpl;

/**
 * Checks that each lifeline's received messages, in order, can be replayed as a path through its
 * class's state machine.
 */
public class ModelVerifier {
	
	private static final Logger evalLogger = Logger.getLogger("org.privetec.multiview.diff.encoding.eval");
	
	public static final String FILE_EXTENSION = "mvml";
	public static final String DEFAULT_NAME = "DEFAULT";

	
	private static final boolean DEBUG = false;
	
	/**
	 * Returns true only if every lifeline with at least one ReceiveEvent has a path. Lifelines
	 * without one never enter the map and are not checked.
	 */
	public boolean verify(File file) {
		boolean valid = false;
				
		ResourceSet resourceSet = null;
		Resource resource = null;
		MultiviewModel mvmodel = null;
		HashMap<Lifeline, EList<Message>> lifelineToMessages = new HashMap<Lifeline, EList<Message>>();
		// create resource set and resource
		resourceSet = new ResourceSetImpl();
		// Factories are registered on this resource set, so loading does not depend on the global
		// registry.
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(FILE_EXTENSION, new UUIDResourceFactoryImpl());
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xmi", new UUIDResourceFactoryImpl());
		
		// Reference the working copy multiview model
		URI fileURI_id = URI.createFileURI(file.getAbsolutePath());
		resource = resourceSet.getResource(fileURI_id, true);
		// cast contents of resource to MultiviewModel
		mvmodel = (MultiviewModel) resource.getContents().get(0);
	
		lifelineToMessages = getMap(mvmodel);

		// validate for each lifeline L separately
		valid = true;
		for(Lifeline l: lifelineToMessages.keySet()){
			// Gives lifelines lacking a class or state machine a dummy one, so the next line has a
			// state machine to read.
			if(l.getClass_()==null || l.getClass_().getStatemachine()==null){
				l.initDummyStatemachine();
			}
			Region sm = l.getClass_().getStatemachine();
			// get the states that can be entered by the first message of this lifeline
			EList<State> startStates = getStartStates(sm,lifelineToMessages.get(l).get(0));
			boolean found = searchPaths(startStates, lifelineToMessages.get(l));
			if(!found){
				evalLogger.log(Level.WARNING,"Lifeline {0} is INVALID.", l.getName());
				valid=false;
			}
		}
		
		resource.unload();
		return valid;
	}
	
	/**
	 * Start states are targets of transitions that come from a real source and are triggered by
	 * the message body. A state is added once per matching transition, so duplicates are possible.
	 */
	private EList<State> getStartStates(Region sm, Message m){
		EList<State> states = new BasicEList<State>();
		// In order to find the start states, iterate over all incoming transitions and check
		// whether they are triggered by the given message.
		for (State state : sm.getStates()) {
			for (Transition t : state.getIncoming()) {
				// transitions without a source lead into the initial state and are skipped
				if (t.getSource() != null && t.getTrigger().equals(m.getBody())) {
					states.add(state);
				}
			}
		}
		return states;
	}
	
	/**
	 * One start state with a full path is enough. An empty start list gives false.
	 */
	private boolean searchPaths(EList<State> startStates,EList<Message> messages) {
		// Search a path from each of the start states.
		for(State start: startStates){
			boolean found = searchPath(start,messages);
			if(found){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Starts at index 1 because message 0 already chose the start state. A single message always
	 * succeeds. Every state that the messages so far can lead to is followed.
	 */
	private boolean searchPath(State start, EList<Message> messages) {
		EList<State> currStates = new UniqueEList<State>();
		currStates.add(start);
		// Iterate over the remaining messages
		for(int index = 1;index<messages.size();index++){
			Message currMessage = messages.get(index);
			EList<State> nextStates = new UniqueEList<State>();
			for (State currState : currStates) {
				nextStates.addAll(getNextState(currState, currMessage));
			}
			currStates = nextStates;
			if(currStates.isEmpty()){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * The targets of all matching outgoing transitions; empty if none matches.
	 */
	private EList<State> getNextState(State state, Message m){
		EList<State> next = new BasicEList<State>();
		for (Transition outTrans : state.getOutgoing()) {
			if(outTrans.getTrigger().equals(m.getBody())){
				next.add(outTrans.getTarget());
			}

		}
		return next;
	}
	
	/**
	 * Only ReceiveEvents count, kept in element order. Null lifelines are skipped.
	 */
	private HashMap<Lifeline, EList<Message>> getMap(MultiviewModel mvmodel) {
		EList<Lifeline> lifelines = mvmodel.getSequenceview().getLifelines();
		HashMap<Lifeline, EList<Message>> lifelineToMessages = new HashMap<Lifeline, EList<Message>>();
		
		// Collect the received messages of each lifeline.
		for(Lifeline l: lifelines){
			if(l!=null){
				for (LifelineElement le : l.getElements()) {
					if (le instanceof ReceiveEvent) {
						if (!lifelineToMessages.containsKey(l)) {
							lifelineToMessages.put(l,new BasicEList<Message>());
						}
						lifelineToMessages.get(l).add(((ReceiveEvent) le).getMessage());
					}
				}
			}
		}
		return lifelineToMessages;
	}
	

	public static void main(String[] args) {
		if (args.length > 0) {
			// Global registration is needed only for command-line use; verify() registers
			// factories on its own resource set.
			EPackage.Registry.INSTANCE.put(MultiviewPackage.eINSTANCE.getNsURI(), MultiviewPackage.eINSTANCE);
			Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put(FILE_EXTENSION, new UUIDResourceFactoryImpl());
		}

		// A directory is checked first. Otherwise the text after the last dot must equal the
		// extension: "a/b.mvml" gives "mvml". With no dot, the whole argument is compared.
		if (args.length == 1 && new File(args[0]).isDirectory()) {
			runModelVerifierRecursively(new File(args[0]));
		} else if (args.length == 1 && args[0].substring(args[0].lastIndexOf(".")+1, args[0].length()).equals(FILE_EXTENSION)) {
			// single file
			ModelVerifier verifier = new ModelVerifier();
			boolean valid = verifier.verify(new File(args[0]));
			if(valid)
				System.out.println("Model "+args[0]+" is VALID");
			else System.out.println("Model "+args[0]+" is INVALID");
		} else {
			System.out.println("SYNOPSIS \n" + "ModelVerifier SOURCE_FILE/DIR \n\n"
				+ "DESCRIPTION \n" + "Verifies all ."+FILE_EXTENSION+" models in SOURCE_DIR. \n\n");
		}
	}

	/**
	 * Run the Model Verifier recursively in a folder and all subfolders
	 * 
	 * @param file
	 *            the root folder to start from
	 */
	private static void runModelVerifierRecursively(File file) {
		// Verifies this directory's files, then descends into subdirectories. A plain file is
		// ignored.
		if (file.isDirectory()) {
			verifyDir(file);
			for (File f : file.listFiles()) {
				if (f.isDirectory()) {
					runModelVerifierRecursively(f);
				}
			}
		} else {
			return;
		}
	}

	private static void verifyDir(File path) {
		for (File file : path.listFiles()) {
			if(file.getName().substring(file.getName().lastIndexOf(".")+1, file.getName().length()).equals(FILE_EXTENSION)){
				ModelVerifier verifier = new ModelVerifier();
				boolean valid = verifier.verify(file);
				if(valid)
					System.out.println("Model "+file.getName()+" is VALID");
				else System.out.println("Model "+file.getName()+" is INVALID");
			}
		}
	}

}
