package org.privetec.multiview.util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;
import org.privetec.multiview.*;

/**
 * The <b>Switch</b> for the model's inheritance hierarchy: a call to doSwitch(object) calls
 * caseXXX for each class of the model until one returns a non null result, from the object's own
 * class up through its supertypes.
 * @generated
 */
public class MultiviewSwitch<T> extends Switch<T> {
	protected static MultiviewPackage modelPackage;

	public MultiviewSwitch() {
		if (modelPackage == null) {
			modelPackage = MultiviewPackage.eINSTANCE;
		}
	}

	@Override
	protected boolean isSwitchFor(EPackage ePackage) {
		return ePackage == modelPackage;
	}

	@Override
	protected T doSwitch(int classifierID, EObject theEObject) {
		switch (classifierID) {
			case MultiviewPackage.NAMED_ELEMENT: {
				NamedElement namedElement = (NamedElement)theEObject;
				T result = caseNamedElement(namedElement);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.REGION: {
				Region region = (Region)theEObject;
				T result = caseRegion(region);
				if (result == null) result = caseNamedElement(region);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.STATE: {
				State state = (State)theEObject;
				T result = caseState(state);
				if (result == null) result = caseNamedElement(state);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.SYMBOL: {
				Symbol symbol = (Symbol)theEObject;
				T result = caseSymbol(symbol);
				if (result == null) result = caseNamedElement(symbol);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.TRANSITION: {
				Transition transition = (Transition)theEObject;
				T result = caseTransition(transition);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.MULTIVIEW_MODEL: {
				MultiviewModel multiviewModel = (MultiviewModel)theEObject;
				T result = caseMultiviewModel(multiviewModel);
				if (result == null) result = caseNamedElement(multiviewModel);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.CLASS: {
				org.privetec.multiview.Class class_ = (org.privetec.multiview.Class)theEObject;
				T result = caseClass(class_);
				if (result == null) result = caseNamedElement(class_);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.OPERATION: {
				Operation operation = (Operation)theEObject;
				T result = caseOperation(operation);
				if (result == null) result = caseNamedElement(operation);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.CLASS_VIEW: {
				ClassView classView = (ClassView)theEObject;
				T result = caseClassView(classView);
				if (result == null) result = caseNamedElement(classView);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.STATE_VIEW: {
				StateView stateView = (StateView)theEObject;
				T result = caseStateView(stateView);
				if (result == null) result = caseNamedElement(stateView);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.SEQUENCE_VIEW: {
				SequenceView sequenceView = (SequenceView)theEObject;
				T result = caseSequenceView(sequenceView);
				if (result == null) result = caseNamedElement(sequenceView);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.GUARD: {
				Guard guard = (Guard)theEObject;
				T result = caseGuard(guard);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.LIFELINE: {
				Lifeline lifeline = (Lifeline)theEObject;
				T result = caseLifeline(lifeline);
				if (result == null) result = caseNamedElement(lifeline);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.LIFELINE_ELEMENT: {
				LifelineElement lifelineElement = (LifelineElement)theEObject;
				T result = caseLifelineElement(lifelineElement);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.EVENT: {
				Event event = (Event)theEObject;
				T result = caseEvent(event);
				if (result == null) result = caseLifelineElement(event);
				if (result == null) result = caseNamedElement(event);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.CONDITION: {
				Condition condition = (Condition)theEObject;
				T result = caseCondition(condition);
				if (result == null) result = caseLifelineElement(condition);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.SEND_EVENT: {
				SendEvent sendEvent = (SendEvent)theEObject;
				T result = caseSendEvent(sendEvent);
				if (result == null) result = caseEvent(sendEvent);
				if (result == null) result = caseLifelineElement(sendEvent);
				if (result == null) result = caseNamedElement(sendEvent);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.RECEIVE_EVENT: {
				ReceiveEvent receiveEvent = (ReceiveEvent)theEObject;
				T result = caseReceiveEvent(receiveEvent);
				if (result == null) result = caseEvent(receiveEvent);
				if (result == null) result = caseLifelineElement(receiveEvent);
				if (result == null) result = caseNamedElement(receiveEvent);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.MESSAGE: {
				Message message = (Message)theEObject;
				T result = caseMessage(message);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.COMBINED_FRAGMENT: {
				CombinedFragment combinedFragment = (CombinedFragment)theEObject;
				T result = caseCombinedFragment(combinedFragment);
				if (result == null) result = caseNamedElement(combinedFragment);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.ONE_OPERAND_CF: {
				OneOperandCF oneOperandCF = (OneOperandCF)theEObject;
				T result = caseOneOperandCF(oneOperandCF);
				if (result == null) result = caseCombinedFragment(oneOperandCF);
				if (result == null) result = caseNamedElement(oneOperandCF);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.MULTIPLE_OPERAND_CF: {
				MultipleOperandCF multipleOperandCF = (MultipleOperandCF)theEObject;
				T result = caseMultipleOperandCF(multipleOperandCF);
				if (result == null) result = caseCombinedFragment(multipleOperandCF);
				if (result == null) result = caseNamedElement(multipleOperandCF);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.OPERAND: {
				Operand operand = (Operand)theEObject;
				T result = caseOperand(operand);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MultiviewPackage.STATE_CONDITION: {
				StateCondition stateCondition = (StateCondition)theEObject;
				T result = caseStateCondition(stateCondition);
				if (result == null) result = caseCondition(stateCondition);
				if (result == null) result = caseLifelineElement(stateCondition);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			default: return defaultCase(theEObject);
		}
	}

	public T caseNamedElement(NamedElement object) {
		return null;
	}

	public T caseRegion(Region object) {
		return null;
	}

	public T caseState(State object) {
		return null;
	}

	public T caseSymbol(Symbol object) {
		return null;
	}

	public T caseTransition(Transition object) {
		return null;
	}

	public T caseMultiviewModel(MultiviewModel object) {
		return null;
	}

	public T caseClass(org.privetec.multiview.Class object) {
		return null;
	}

	public T caseOperation(Operation object) {
		return null;
	}

	public T caseClassView(ClassView object) {
		return null;
	}

	public T caseStateView(StateView object) {
		return null;
	}

	public T caseSequenceView(SequenceView object) {
		return null;
	}

	public T caseGuard(Guard object) {
		return null;
	}

	public T caseLifeline(Lifeline object) {
		return null;
	}

	public T caseLifelineElement(LifelineElement object) {
		return null;
	}

	public T caseEvent(Event object) {
		return null;
	}

	public T caseCondition(Condition object) {
		return null;
	}

	public T caseSendEvent(SendEvent object) {
		return null;
	}

	public T caseReceiveEvent(ReceiveEvent object) {
		return null;
	}

	public T caseMessage(Message object) {
		return null;
	}

	public T caseCombinedFragment(CombinedFragment object) {
		return null;
	}

	public T caseOneOperandCF(OneOperandCF object) {
		return null;
	}

	public T caseMultipleOperandCF(MultipleOperandCF object) {
		return null;
	}

	public T caseOperand(Operand object) {
		return null;
	}

	public T caseStateCondition(StateCondition object) {
		return null;
	}

	@Override
	public T defaultCase(EObject object) {
		return null;
	}

} //MultiviewSwitch
