package org.privetec.multiview.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.privetec.multiview.*;

/**
 * An implementation of the model <b>Factory</b>.
 * @generated
 */
public class MultiviewFactoryImpl extends EFactoryImpl implements MultiviewFactory {

	/**
	 * Creates the default factory implementation.
	 * @generated
	 */
	public static MultiviewFactory init() {
		try {
			MultiviewFactory theMultiviewFactory = (MultiviewFactory)EPackage.Registry.INSTANCE.getEFactory(MultiviewPackage.eNS_URI);
			if (theMultiviewFactory != null) {
				return theMultiviewFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new MultiviewFactoryImpl();
	}

	public MultiviewFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case MultiviewPackage.NAMED_ELEMENT: return createNamedElement();
			case MultiviewPackage.REGION: return createRegion();
			case MultiviewPackage.STATE: return createState();
			case MultiviewPackage.SYMBOL: return createSymbol();
			case MultiviewPackage.TRANSITION: return createTransition();
			case MultiviewPackage.MULTIVIEW_MODEL: return createMultiviewModel();
			case MultiviewPackage.CLASS: return createClass();
			case MultiviewPackage.OPERATION: return createOperation();
			case MultiviewPackage.CLASS_VIEW: return createClassView();
			case MultiviewPackage.STATE_VIEW: return createStateView();
			case MultiviewPackage.SEQUENCE_VIEW: return createSequenceView();
			case MultiviewPackage.GUARD: return createGuard();
			case MultiviewPackage.LIFELINE: return createLifeline();
			case MultiviewPackage.SEND_EVENT: return createSendEvent();
			case MultiviewPackage.RECEIVE_EVENT: return createReceiveEvent();
			case MultiviewPackage.MESSAGE: return createMessage();
			case MultiviewPackage.ONE_OPERAND_CF: return createOneOperandCF();
			case MultiviewPackage.MULTIPLE_OPERAND_CF: return createMultipleOperandCF();
			case MultiviewPackage.OPERAND: return createOperand();
			case MultiviewPackage.STATE_CONDITION: return createStateCondition();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
			case MultiviewPackage.MULTIPLE_OPERAND_TYPE:
				MultipleOperandType result = MultipleOperandType.get(initialValue);
				if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
				return result;
			default:
				return super.createFromString(eDataType, initialValue);
		}
	}

	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
			case MultiviewPackage.MULTIPLE_OPERAND_TYPE:
				return instanceValue == null ? null : instanceValue.toString();
			default:
				return super.convertToString(eDataType, instanceValue);
		}
	}

	public NamedElement createNamedElement() {
		NamedElementImpl namedElement = new NamedElementImpl();
		return namedElement;
	}

	public Region createRegion() {
		RegionImpl region = new RegionImpl();
		return region;
	}

	public State createState() {
		StateImpl state = new StateImpl();
		return state;
	}

	public Symbol createSymbol() {
		SymbolImpl symbol = new SymbolImpl();
		return symbol;
	}

	public Transition createTransition() {
		TransitionImpl transition = new TransitionImpl();
		return transition;
	}

	public MultiviewModel createMultiviewModel() {
		MultiviewModelImpl multiviewModel = new MultiviewModelImpl();
		return multiviewModel;
	}

	public org.privetec.multiview.Class createClass() {
		ClassImpl class_ = new ClassImpl();
		return class_;
	}

	public Operation createOperation() {
		OperationImpl operation = new OperationImpl();
		return operation;
	}

	public ClassView createClassView() {
		ClassViewImpl classView = new ClassViewImpl();
		return classView;
	}

	public StateView createStateView() {
		StateViewImpl stateView = new StateViewImpl();
		return stateView;
	}

	public SequenceView createSequenceView() {
		SequenceViewImpl sequenceView = new SequenceViewImpl();
		return sequenceView;
	}

	public Guard createGuard() {
		GuardImpl guard = new GuardImpl();
		return guard;
	}

	public Lifeline createLifeline() {
		LifelineImpl lifeline = new LifelineImpl();
		return lifeline;
	}

	public SendEvent createSendEvent() {
		SendEventImpl sendEvent = new SendEventImpl();
		return sendEvent;
	}

	public ReceiveEvent createReceiveEvent() {
		ReceiveEventImpl receiveEvent = new ReceiveEventImpl();
		return receiveEvent;
	}

	public Message createMessage() {
		MessageImpl message = new MessageImpl();
		return message;
	}

	public OneOperandCF createOneOperandCF() {
		OneOperandCFImpl oneOperandCF = new OneOperandCFImpl();
		return oneOperandCF;
	}

	public MultipleOperandCF createMultipleOperandCF() {
		MultipleOperandCFImpl multipleOperandCF = new MultipleOperandCFImpl();
		return multipleOperandCF;
	}

	public Operand createOperand() {
		OperandImpl operand = new OperandImpl();
		return operand;
	}

	public StateCondition createStateCondition() {
		StateConditionImpl stateCondition = new StateConditionImpl();
		return stateCondition;
	}

	public MultiviewPackage getMultiviewPackage() {
		return (MultiviewPackage)getEPackage();
	}

} //MultiviewFactoryImpl
