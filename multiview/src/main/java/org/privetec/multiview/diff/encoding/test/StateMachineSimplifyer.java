/*
 * Writes a pruned copy of a multiview model next to the input file. All the work happens in the
 * constructor: it loads the model, strips statemachine parts the sequence view never uses, and
 * saves the result under a _simple suffix. A region is dropped when its class has no lifelines. A
 * transition is dropped when hasMessage finds no sequence-view message body named like its
 * trigger. A state is dropped once it has neither incoming nor outgoing transitions. The origin
 * file itself is never saved.
 */
package org.privetec.multiview.diff.encoding.test;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.privetec.multiview.Message;
import org.privetec.multiview.MultiviewModel;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.Region;
import org.privetec.multiview.State;
import org.privetec.multiview.Symbol;
import org.privetec.multiview.Transition;
import org.modelversioning.core.impl.UUIDResourceFactoryImpl;

/**
 * 
 * This class takes an origin MVML model and creates
 * a simplified copy of it. Its purpose is to remove states and transitions
 * that are (1) not assigned to a life line and (2) not needed at all.
 *  
 *
 */
public class StateMachineSimplifyer {
	private static final Logger logger = Logger.getLogger("org.privetec.multiview.StateMachineSimplifyer");
	public static final String MVML_FILE_EXTENSION = "mvml";
	public static final String SIMPLE_FILE_POSTFIX = "_simple";
	
	
	private ResourceSet resourceSet=null;
	private Resource originModel=null;
	private Resource simpleModel=null;
	private MultiviewModel mvmlModel=null;
	 
	
	/**
	 * Create a new StateMachineSimplifyer for the given Multiview Model
	 * @param modelPath model for which the simple model is created
	 */
	public StateMachineSimplifyer(String modelPath) {
		
		// register file extension
		EPackage.Registry.INSTANCE.put(MultiviewPackage.eINSTANCE.getNsURI(), MultiviewPackage.eINSTANCE);
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put(MVML_FILE_EXTENSION, new UUIDResourceFactoryImpl());
		
		// read the origin model
		resourceSet = new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(MVML_FILE_EXTENSION, new UUIDResourceFactoryImpl());
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xmi", new UUIDResourceFactoryImpl());
		URI originModelURI = URI.createFileURI(new File(modelPath).getAbsolutePath());
		originModel = resourceSet.getResource(originModelURI, true);
		
		// resource for the simplified model
		URI simpleModelURI = URI.createFileURI(new File(modelPath.replaceFirst("(\\.\\w+)?$", SIMPLE_FILE_POSTFIX+".mvml")).getAbsolutePath());
		simpleModel = resourceSet.createResource(simpleModelURI);

		// An empty resource makes get(0) throw. A root that is not a MultiviewModel ends the
		// constructor early, so no simplified file is written.
		if(originModel.getContents().get(0) instanceof MultiviewModel)
			mvmlModel = (MultiviewModel) originModel.getContents().get(0);		
		else {
			logger.log(Level.WARNING, "No valid MVML originModel");
			return;
		}

		Region r;
		EList<Region> removeRegions = new BasicEList<Region>();
		EList<State> removeStates = new BasicEList<State>();
		Transition initialTransition;
		for (Iterator<Region> iterator = mvmlModel.getStateview().getStatemachines().iterator(); iterator.hasNext();) {
			r = iterator.next();

			// if region is unused, delete it
			if (r.getClass_().getLifelines()==null || (r.getClass_().getLifelines()!=null && r.getClass_().getLifelines().isEmpty())) {
				logger.log(Level.INFO, "Region {0} unused.", r.getName());
				// Regions are only collected here and removed after the loop, because removing
				// them from the list this iterator walks would invalidate the iterator.
				removeRegions.add(r);
				continue;
			}

			initialTransition = r.getInitialTransition();
			// check if the transition which leads to the initial state is used in the sequence view
			if (initialTransition != null && !hasMessage(initialTransition.getTrigger())) {
				logger.log(Level.INFO, "Transition {0}-{1}-{2} unused.", new Object[] {
						initialTransition.getSource().getName(),
						initialTransition.getTrigger().getName(),
						initialTransition.getTarget().getName() });
				// Detaching clears the region's reference and takes the transition off its
				// target's incoming list, so the target can later count as having no incoming
				// transitions.
				r.setInitialTransition(null);
				initialTransition.getTarget().getIncoming().remove(initialTransition);
				initialTransition = null;
			}
			
			EList<Transition> removeTransitions;
			for (State s : r.getStates()) {
				removeTransitions = new BasicEList<Transition>();			
				for (Transition t : s.getOutgoing()) {
					if (!hasMessage(t.getTrigger())) {
						logger.log(Level.INFO, "Transition {0}-{1}-{2} unused.", new Object[] {
								t.getSource().getName(),
								t.getTrigger().getName(),
								t.getTarget().getName() });
						removeTransitions.add(t);
					}
				}				
				// Unused transitions are gathered first and removed afterwards, so that
				// getOutgoing() is not changed while it is being iterated. Each removed transition
				// is also taken off its target's incoming list, which keeps both ends consistent.
				s.getOutgoing().removeAll(removeTransitions);
				for (Transition rt : removeTransitions) {
					if (rt.getTarget() != null && rt.getTarget().getIncoming() != null)
						rt.getTarget().getIncoming().remove(rt);
				}
				
				// remove unused states
				if ((s.getOutgoing() == null || s.getOutgoing().isEmpty())
						&& (s.getIncoming() == null || s.getIncoming().isEmpty()))
					removeStates.add(s);
			}
			
			r.getStates().removeAll(removeStates);
		}

		mvmlModel.getStateview().getStatemachines().removeAll(removeRegions);
		for (Region rr : removeRegions) {
			// The class that owned a dropped region still references it as its statemachine, so
			// that reference is cleared too.
			rr.getClass_().setStatemachine(null);
		}

		
		// Adding the root here moves it out of the origin resource, because an EMF object sits in
		// only one resource's contents; saving then writes only the pruned model.
		simpleModel.getContents().add(mvmlModel);
		try {
			simpleModel.save(Collections.EMPTY_MAP);
		} catch (IOException e) {
			// A failed save is only logged, and the constructor still returns normally.
			logger.log(Level.SEVERE, e.getMessage());
		}
		
		
	}
	
	
	/**
	 * Built on the first call from the sequence view and kept for this instance. Only its keys,
	 * the message body names, are ever consulted.
	 */
	private Hashtable<String, EList<Message>> symbolMessageTable;
	private boolean hasMessage(Symbol symbol) {
		boolean hasMessage;
		String symbolName=symbol.getName();

		if (symbolMessageTable == null) {
			symbolMessageTable = new Hashtable<String, EList<Message>>();
			
			for (Message m : mvmlModel.getSequenceview().getMessages()) {
				String s = m.getBody().getName();
				if (symbolMessageTable.containsKey(s)) {
					EList<Message> msg = symbolMessageTable.get(s);
					msg.add(m);
					symbolMessageTable.put(s, msg);
				} else {
					EList<Message> msg = new BasicEList<Message>();
					msg.add(m);
					symbolMessageTable.put(s, msg);
				}

			}
		}
		// Matching is by name, so a trigger counts as used when any message body has the same
		// name, even if that body is a different Symbol object.
		hasMessage = symbolMessageTable.containsKey(symbolName);
		return hasMessage;
	}

	public static void main(String[] args) {
		if(args.length>0) {
			logger.addHandler(new ConsoleHandler());
			// At level SEVERE, the INFO and WARNING records logged during simplification are
			// filtered out, and only save failures are reported.
			logger.setLevel(Level.SEVERE);
			new StateMachineSimplifyer(args[0]); 
		} else 
			System.out.println("SYNOPSIS \n" + "StateMachineSimplifyer PATH/TO/MODEL.mvml");
	}

}
