/*
 * Maps multiview model objects to adapters. createAdapter runs an object through a type switch
 * whose cases each call the create method of the same name, and every create method here returns
 * null, so a subclass chooses which types get an adapter. isFactoryForType accepts the model
 * package itself and any object whose class belongs to it. The package reference is static and is
 * filled by the first constructor call, so all instances share it.
 */
package org.privetec.multiview.util;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;
import org.privetec.multiview.ClassView;
import org.privetec.multiview.CombinedFragment;
import org.privetec.multiview.Condition;
import org.privetec.multiview.Event;
import org.privetec.multiview.Guard;
import org.privetec.multiview.Lifeline;
import org.privetec.multiview.LifelineElement;
import org.privetec.multiview.Message;
import org.privetec.multiview.MultipleOperandCF;
import org.privetec.multiview.MultiviewModel;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.NamedElement;
import org.privetec.multiview.OneOperandCF;
import org.privetec.multiview.Operand;
import org.privetec.multiview.Operation;
import org.privetec.multiview.ReceiveEvent;
import org.privetec.multiview.Region;
import org.privetec.multiview.SendEvent;
import org.privetec.multiview.SequenceView;
import org.privetec.multiview.State;
import org.privetec.multiview.StateCondition;
import org.privetec.multiview.StateView;
import org.privetec.multiview.Symbol;
import org.privetec.multiview.Transition;

public class MultiviewAdapterFactory extends AdapterFactoryImpl {

	/**
	 * Static, so every instance of this class and its subclasses sees the same package reference.
	 */
	protected static MultiviewPackage modelPackage;
	
	public MultiviewAdapterFactory() {
		// Only the first construction assigns the package; later instances reuse the reference it
		// set.
		if (modelPackage == null) {
			modelPackage = MultiviewPackage.eINSTANCE;
		}
	}

	@Override
	public boolean isFactoryForType(Object object) {
		// Identity comparison: passing MultiviewPackage.eINSTANCE itself returns true.
		if (object == modelPackage) {
			return true;
		}
		
		// A model object counts when its EClass lives in this package. A State instance is
		// accepted, while an EObject from another package gets false.
		if (object instanceof EObject) {
			if (((EObject)object).eClass().getEPackage() == modelPackage) {
				return true;
			} else {
				return false;
			}
		}
		
		// Any value that is neither the package nor an EObject, such as a String or an interface
		// Class, is rejected here; subclasses add their own accepted keys.
		return false;
	}

	/**
	 * Each case forwards to its create method, so overriding that method is enough to give a type
	 * an adapter. An object that no case claims reaches defaultCase and createEObjectAdapter.
	 */
	protected MultiviewSwitch<Adapter> modelSwitch = new MultiviewSwitch<Adapter> () {

		@Override
		public Adapter caseNamedElement(NamedElement object) {
			return createNamedElementAdapter();
		}
		
		@Override
		public Adapter caseRegion(Region object) {
			return createRegionAdapter();
		}
		
		@Override
		public Adapter caseState(State object) {
			return createStateAdapter();
		}
		
		@Override
		public Adapter caseSymbol(Symbol object) {
			return createSymbolAdapter();
		}
		
		@Override
		public Adapter caseTransition(Transition object) {
			return createTransitionAdapter();
		}
		
		@Override
		public Adapter caseMultiviewModel(MultiviewModel object) {
			return createMultiviewModelAdapter();
		}
		
		@Override
		public Adapter caseClass(org.privetec.multiview.Class object) {
			return createClassAdapter();
		}
		
		@Override
		public Adapter caseOperation(Operation object) {
			return createOperationAdapter();
		}
		
		@Override
		public Adapter caseClassView(ClassView object) {
			return createClassViewAdapter();
		}
		
		@Override
		public Adapter caseStateView(StateView object) {
			return createStateViewAdapter();
		}
		
		@Override
		public Adapter caseSequenceView(SequenceView object) {
			return createSequenceViewAdapter();
		}
		
		@Override
		public Adapter caseGuard(Guard object) {
			return createGuardAdapter();
		}
		
		@Override
		public Adapter caseLifeline(Lifeline object) {
			return createLifelineAdapter();
		}
		
		@Override
		public Adapter caseLifelineElement(LifelineElement object) {
			return createLifelineElementAdapter();
		}
		
		@Override
		public Adapter caseEvent(Event object) {
			return createEventAdapter();
		}
		
		@Override
		public Adapter caseCondition(Condition object) {
			return createConditionAdapter();
		}
		
		@Override
		public Adapter caseSendEvent(SendEvent object) {
			return createSendEventAdapter();
		}
		
		@Override
		public Adapter caseReceiveEvent(ReceiveEvent object) {
			return createReceiveEventAdapter();
		}
		
		@Override
		public Adapter caseMessage(Message object) {
			return createMessageAdapter();
		}
		
		@Override
		public Adapter caseCombinedFragment(CombinedFragment object) {
			return createCombinedFragmentAdapter();
		}
		
		@Override
		public Adapter caseOneOperandCF(OneOperandCF object) {
			return createOneOperandCFAdapter();
		}
		
		@Override
		public Adapter caseMultipleOperandCF(MultipleOperandCF object) {
			return createMultipleOperandCFAdapter();
		}
		
		@Override
		public Adapter caseOperand(Operand object) {
			return createOperandAdapter();
		}
		
		@Override
		public Adapter caseStateCondition(StateCondition object) {
			return createStateConditionAdapter();
		}
		
		@Override
		public Adapter defaultCase(EObject object) {
			return createEObjectAdapter();
		}
		
	};
	
	@Override
	public Adapter createAdapter(Notifier target) {
		// The cast means the target must be an EObject; any other Notifier throws
		// ClassCastException here.
		return modelSwitch.doSwitch((EObject)target);
	}

	
	
	/**
	 * Hook for subclasses. Leaving it as is returns null, so this type gets no adapter from this
	 * factory.
	 */
	public Adapter createNamedElementAdapter() {
		return null;
	}

	
	
	public Adapter createRegionAdapter() {
		return null;
	}

	
	
	public Adapter createStateAdapter() {
		return null;
	}

	
	
	public Adapter createSymbolAdapter() {
		return null;
	}

	
	
	public Adapter createTransitionAdapter() {
		return null;
	}

	
	
	public Adapter createMultiviewModelAdapter() {
		return null;
	}

	
	
	public Adapter createClassAdapter() {
		return null;
	}

	
	
	public Adapter createOperationAdapter() {
		return null;
	}

	
	
	public Adapter createClassViewAdapter() {
		return null;
	}

	
	
	public Adapter createStateViewAdapter() {
		return null;
	}

	
	
	public Adapter createSequenceViewAdapter() {
		return null;
	}

	
	
	public Adapter createGuardAdapter() {
		return null;
	}

	
	
	public Adapter createLifelineAdapter() {
		return null;
	}

	
	
	/**
	 * The item provider factory does not override the LifelineElement, Event, Condition and
	 * CombinedFragment hooks, so those cases stay null there.
	 */
	public Adapter createLifelineElementAdapter() {
		return null;
	}

	
	
	public Adapter createEventAdapter() {
		return null;
	}

	
	
	public Adapter createConditionAdapter() {
		return null;
	}

	
	
	public Adapter createSendEventAdapter() {
		return null;
	}

	
	
	public Adapter createReceiveEventAdapter() {
		return null;
	}

	
	
	public Adapter createMessageAdapter() {
		return null;
	}

	
	
	public Adapter createCombinedFragmentAdapter() {
		return null;
	}

	
	
	public Adapter createOneOperandCFAdapter() {
		return null;
	}

	
	
	public Adapter createMultipleOperandCFAdapter() {
		return null;
	}

	
	
	public Adapter createOperandAdapter() {
		return null;
	}

	
	
	public Adapter createStateConditionAdapter() {
		return null;
	}

	
	
	/**
	 * Reached through defaultCase for objects the switch does not otherwise handle; like the other
	 * hooks, it returns null unless overridden.
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

}
