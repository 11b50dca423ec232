/*
 * Creates or loads a multiview model and adds random state machines to it, each paired with a new
 * class of the same name. Both constructors end in setUp, which makes sure a class view and a
 * state view exist and seeds an empty alphabet with two symbols. generateStatemachine builds
 * states and transitions, draws trigger and effect symbols from that alphabet, and saves the
 * model. Where a drawn symbol already triggers a transition leaving the same state, a fresh symbol
 * is added and used instead.
 */
package org.privetec.multiview.modelgenerator;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.privetec.multiview.ClassView;
import org.privetec.multiview.MultiviewFactory;
import org.privetec.multiview.MultiviewModel;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.Region;
import org.privetec.multiview.State;
import org.privetec.multiview.StateView;
import org.privetec.multiview.Symbol;
import org.privetec.multiview.Transition;
import org.modelversioning.core.impl.UUIDResourceFactoryImpl;

public class StatemachineGenerator {

	private static final String FILE_EXTENSION = "mvml";
	private static final String PATH = "~/Documents/SVN-FAME/dev/test/org.privetec.core.diff.encoding.test/models/";
	/**
	 * At 0.0 the random test in getSymbol never passes, so new symbols come only from the
	 * duplicate-trigger retry.
	 */
	private static final double PROB_NEW_SYMBOL = 0.0;
	/**
	 * Passed to nextInt, so each transition gets 0 to 3 effects.
	 */
	private static final int MAX_NUMBER_EFFECTS = 4;
	
	/**
	 * The state view's own list, so symbols added by getSymbol become part of the model.
	 */
	private EList<Symbol> alphabet;
	private MultiviewModel mvmodel;
	private StateView stateView;
	private ClassView classView;
	private Resource	resource;
	private Random random;
	private ResourceSet resourceSet;
	private File 		file;
	
	/**
	 * Starts an empty model in a new resource at filename; nothing is written until
	 * generateStatemachine saves.
	 */
	public StatemachineGenerator(String filename, Random random) {
		this.random = random;
		
		file = new File(filename);
		URI fileURI = URI.createFileURI(file.getAbsolutePath());
		
		resourceSet = getResourceSet();
		resource = resourceSet.createResource(fileURI);
		
		mvmodel = MultiviewFactory.eINSTANCE.createMultiviewModel();
		resource.getContents().add(mvmodel);

		setUp();
	}
	
	public StatemachineGenerator(File file, Random random) {
		this.random = random;
		this.file = file;
		
		URI fileURI = URI.createFileURI(file.getAbsolutePath());
		resourceSet = getResourceSet();
		resource = resourceSet.getResource(fileURI, true);
		mvmodel = (MultiviewModel)resource.getContents().get(0);
		
		setUp();
	}
	
	private void setUp() {
		if(mvmodel.getClassview() == null) {
			this.classView = MultiviewFactory.eINSTANCE.createClassView();
			mvmodel.setClassview(classView);
		} else {
			classView = mvmodel.getClassview();
		}
		if(mvmodel.getStateview() == null) {
			this.stateView = MultiviewFactory.eINSTANCE.createStateView();
			mvmodel.setStateview(stateView);
		} else {
			this.stateView = mvmodel.getStateview();
		}
		
		instantiateAlphabet(stateView);
		
		alphabet = mvmodel.getStateview().getAlphabet();
	}
	
	/**
	 * Builds the resource set only on first use, and also registers the package and factories in
	 * the global registries.
	 */
	private ResourceSet getResourceSet() {
		if(resourceSet == null) {
			// register required packages
			EPackage.Registry.INSTANCE.put(MultiviewPackage.eINSTANCE.getNsURI(), MultiviewPackage.eINSTANCE);
			Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put(
					FILE_EXTENSION, new UUIDResourceFactoryImpl());
			
			// register resource factory
			resourceSet = new ResourceSetImpl();
			resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(FILE_EXTENSION, new UUIDResourceFactoryImpl());
			resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xmi", new UUIDResourceFactoryImpl());
		}
		return resourceSet;
	}

	/**
	 * The names "1" and "2" match getSymbol's numbering, which names a new symbol after the
	 * alphabet size plus one.
	 */
	private void instantiateAlphabet(StateView stateView) {
		if(stateView.getAlphabet().isEmpty()) {
			Symbol symbol1 = MultiviewFactory.eINSTANCE.createSymbol();
			symbol1.setName("1");
			stateView.getAlphabet().add(symbol1);
			
			Symbol symbol2 = MultiviewFactory.eINSTANCE.createSymbol();
			symbol2.setName("2");
			stateView.getAlphabet().add(symbol2);
		}
	}
	
	/**
	 * @param states
	 * @param transitions
	 * @param copy If true, the model is stored in a new file named filename instead of the current one.
	 * @param filename
	 * @return if copy==false -> returns the current model's file, if copy == true -> returns the new file
	 */
	public File generateStatemachine(Bounds states, Bounds transitions, boolean copy, String filename) {
		// Draws uniformly within the inclusive bounds. Example: lower 3 and upper 5 give
		// nextInt(3) + 3, so 3, 4 or 5. An upper bound below the lower one makes nextInt throw
		// IllegalArgumentException.
		int nrStates      = random.nextInt(states.getUpper() - states.getLower() + 1) + states.getLower();
		int nrTransitions = random.nextInt(transitions.getUpper() - transitions.getLower() + 1) + transitions.getLower();
		return generateStatemachine(nrStates, nrTransitions, copy, filename);
	}
	
	/**
	 * @param nrStates
	 * @param nrTransitions
	 * @param copy If true, the model is stored in a new file named filename instead of the current one.
	 * @param filename
	 * @return if copy==false -> returns the current model's file, if copy == true -> returns the new file
	 */
	public File generateStatemachine(int nrStates, int nrTransitions, boolean copy, String filename) {
		// One millisecond timestamp names both the region and its class.
		String name = Long.toString(System.currentTimeMillis());
		
		System.out.println("Generating " + nrStates + " states");
		System.out.println("Generating " + nrTransitions + " transitions");

		Region statemachine = getRandomStatemachine(nrStates, nrTransitions, stateView);
		statemachine.setName(name);

		org.privetec.multiview.Class class_ = MultiviewFactory.eINSTANCE.createClass();
		class_.setName(name);
		
		classView.getClasses().add(class_);
		class_.setStatemachine(statemachine);
		stateView.getStatemachines().add(statemachine);
		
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
	 * States are named by index from "0". Each state in order then gets one transition, as source
	 * or as target by coin flip, with a random partner that may be itself. Once states or the
	 * count run out, the remaining transitions get a random source and target. Example: 4 states
	 * and 6 transitions give 4 transitions touching every state plus 2 random ones.
	 */
	private Region getRandomStatemachine(int nrStates, int nrTransitions, StateView stateView){
		Region statemachine = MultiviewFactory.eINSTANCE.createRegion();
				
		System.out.println("Generating " + nrStates + " states");
		for(int i = 0; i < nrStates; i++) {
			State state = MultiviewFactory.eINSTANCE.createState();
			state.setName(Integer.toString(i));
			statemachine.getStates().add(state);
		}

		System.out.println("Generating " + nrTransitions + " transitions");		
		Transition transition;
		Iterator<State> iterator = statemachine.getStates().iterator();
		int i = 0;
		int nrEffects = 0;
		while(i<nrTransitions && iterator.hasNext()) {
			transition = MultiviewFactory.eINSTANCE.createTransition();
			nrEffects = random.nextInt(MAX_NUMBER_EFFECTS); 
			// connect transition s.t. each state gets at least one transition
			if(random.nextDouble() < 0.5) {
				transition.setSource(iterator.next());
				transition.setTarget(statemachine.getStates().get(random.nextInt(statemachine.getStates().size())));
			} else {
				transition.setTarget(iterator.next());
				transition.setSource(statemachine.getStates().get(random.nextInt(statemachine.getStates().size())));
			}
			
			// The source is set first because getSymbol checks the triggers already leaving that
			// state.
			transition.setTrigger(this.getSymbol(transition.getSource(), false));
			// Effects go through the same check, so a drawn effect equal to a trigger already
			// leaving the source is replaced by a new symbol.
			for(int j=0; j<nrEffects; j++) {
				transition.getEffects().add(this.getSymbol(transition.getSource(), false));
			}
			
			i++;
		}
		
		// With zero states and transitions still requested, nextInt(0) throws
		// IllegalArgumentException here.
		while(i<nrTransitions) {
			transition = MultiviewFactory.eINSTANCE.createTransition();
			nrEffects = random.nextInt(MAX_NUMBER_EFFECTS); 
			transition.setTarget(statemachine.getStates().get(random.nextInt(statemachine.getStates().size())));
			transition.setSource(statemachine.getStates().get(random.nextInt(statemachine.getStates().size())));
			transition.setTrigger(this.getSymbol(transition.getSource(), false));
			for(int j=0; j<nrEffects; j++) {
				transition.getEffects().add(this.getSymbol(transition.getSource(), false));
			}
			
			i++;
		}
		
		return statemachine;
	}

	
	/**
	 * Draws a random existing symbol unless createNew or the probability test asks for a fresh
	 * one, named alphabet size plus one and added to the alphabet. If an outgoing transition of
	 * origin already uses the symbol as its trigger, it retries with createNew. No transition uses
	 * the fresh symbol yet, so the recursion ends there. Example: with alphabet "1", "2" and
	 * origin already triggered by "1", drawing "1" adds and returns "3".
	 */
	private Symbol getSymbol(State origin, boolean createNew) { 
		Symbol symbol;
		
		if(createNew || (random.nextDouble() < PROB_NEW_SYMBOL)) {
			int label = alphabet.size()+1;
			symbol = MultiviewFactory.eINSTANCE.createSymbol();
			symbol.setName(Integer.toString(label));
			alphabet.add(symbol);
		} else {
			symbol = alphabet.get(random.nextInt(alphabet.size()));
		}
		// check whether an outgoing transition with this trigger already exists
		Transition trans;
		for(Iterator<Transition> it = origin.getOutgoing().iterator(); it.hasNext();) {
			trans = it.next();
			if(trans.getTrigger()!=null && trans.getTrigger().equals(symbol)) {
				return getSymbol(origin, true);
			}				
		}
		return symbol;
	}

}
