package org.privetec.multiview;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.privetec.multiview.impl.MultiviewPackageImpl;

/**
 * The Package for the model. It contains accessors for the meta objects to represent each class,
 * each feature of each class and each enum.
 * @see org.privetec.multiview.MultiviewFactory
 * @generated
 */
public interface MultiviewPackage extends EPackage {
	String eNAME = "multiview";

	String eNS_URI = "http://www.privetec.org/multiview";

	String eNS_PREFIX = "multiview";

	MultiviewPackage eINSTANCE = MultiviewPackageImpl.init();

	int NAMED_ELEMENT = 0;
	int NAMED_ELEMENT__NAME = 0;
	int NAMED_ELEMENT_FEATURE_COUNT = 1;

	int REGION = 1;
	int REGION__NAME = 0;
	int REGION__STATES = 1;
	int REGION__CLASS = 2;
	int REGION__INITIAL_TRANSITION = 3;
	int REGION_FEATURE_COUNT = 4;

	int STATE = 2;
	int STATE__NAME = 0;
	int STATE__INCOMING = 1;
	int STATE__OUTGOING = 2;
	int STATE_FEATURE_COUNT = 3;

	int SYMBOL = 3;
	int SYMBOL__NAME = 0;
	int SYMBOL__TRIGGERS = 1;
	int SYMBOL_FEATURE_COUNT = 2;

	int TRANSITION = 4;
	int TRANSITION__SOURCE = 0;
	int TRANSITION__TARGET = 1;
	int TRANSITION__TRIGGER = 2;
	int TRANSITION__EFFECTS = 3;
	int TRANSITION_FEATURE_COUNT = 4;

	int MULTIVIEW_MODEL = 5;
	int MULTIVIEW_MODEL__NAME = 0;
	int MULTIVIEW_MODEL__CLASSVIEW = 1;
	int MULTIVIEW_MODEL__STATEVIEW = 2;
	int MULTIVIEW_MODEL__SEQUENCEVIEW = 3;
	int MULTIVIEW_MODEL_FEATURE_COUNT = 4;

	int CLASS = 6;
	int CLASS__NAME = 0;
	int CLASS__OPERATIONS = 1;
	int CLASS__STATEMACHINE = 2;
	int CLASS__LIFELINES = 3;
	int CLASS_FEATURE_COUNT = 4;

	int OPERATION = 7;
	int OPERATION__NAME = 0;
	int OPERATION_FEATURE_COUNT = 1;

	int CLASS_VIEW = 8;
	int CLASS_VIEW__NAME = 0;
	int CLASS_VIEW__CLASSES = 1;
	int CLASS_VIEW_FEATURE_COUNT = 2;

	int STATE_VIEW = 9;
	int STATE_VIEW__NAME = 0;
	int STATE_VIEW__STATEMACHINES = 1;
	int STATE_VIEW__ALPHABET = 2;
	int STATE_VIEW_FEATURE_COUNT = 3;

	int SEQUENCE_VIEW = 10;
	int SEQUENCE_VIEW__NAME = 0;
	int SEQUENCE_VIEW__LIFELINES = 1;
	int SEQUENCE_VIEW__MESSAGES = 2;
	int SEQUENCE_VIEW_FEATURE_COUNT = 3;

	int GUARD = 11;
	int GUARD__OCL_EXPRESSION = 0;
	int GUARD_FEATURE_COUNT = 1;

	int LIFELINE = 12;
	int LIFELINE__NAME = 0;
	int LIFELINE__ELEMENTS = 1;
	int LIFELINE__CLASS = 2;
	int LIFELINE__SEQUENCE_VIEW = 3;
	int LIFELINE__DEFAULT_STATEMACHINE_NAME = 4;
	int LIFELINE_FEATURE_COUNT = 5;

	int LIFELINE_ELEMENT = 13;
	int LIFELINE_ELEMENT__LIFELINE = 0;
	int LIFELINE_ELEMENT_FEATURE_COUNT = 1;

	int EVENT = 14;
	int EVENT__LIFELINE = 0;
	int EVENT__NAME = 1;
	int EVENT__TIME = 2;
	int EVENT_FEATURE_COUNT = 3;

	int CONDITION = 15;
	int CONDITION__LIFELINE = 0;
	int CONDITION_FEATURE_COUNT = 1;

	int SEND_EVENT = 16;
	int SEND_EVENT__LIFELINE = 0;
	int SEND_EVENT__NAME = 1;
	int SEND_EVENT__TIME = 2;
	int SEND_EVENT__MESSAGE = 3;
	int SEND_EVENT_FEATURE_COUNT = 4;

	int RECEIVE_EVENT = 17;
	int RECEIVE_EVENT__LIFELINE = 0;
	int RECEIVE_EVENT__NAME = 1;
	int RECEIVE_EVENT__TIME = 2;
	int RECEIVE_EVENT__MESSAGE = 3;
	int RECEIVE_EVENT_FEATURE_COUNT = 4;

	int MESSAGE = 18;
	int MESSAGE__SENDER = 0;
	int MESSAGE__RECEIVER = 1;
	int MESSAGE__BODY = 2;
	int MESSAGE__SEQUENCE_VIEW = 3;
	int MESSAGE__PREVIOUS = 4;
	int MESSAGE__NEXT = 5;
	int MESSAGE__POSITION = 6;
	int MESSAGE_FEATURE_COUNT = 7;

	int COMBINED_FRAGMENT = 19;
	int COMBINED_FRAGMENT__NAME = 0;
	int COMBINED_FRAGMENT_FEATURE_COUNT = 1;

	int ONE_OPERAND_CF = 20;
	int ONE_OPERAND_CF__NAME = 0;
	int ONE_OPERAND_CF_FEATURE_COUNT = 1;

	int MULTIPLE_OPERAND_CF = 21;
	int MULTIPLE_OPERAND_CF__NAME = 0;
	int MULTIPLE_OPERAND_CF__OPERANDS = 1;
	int MULTIPLE_OPERAND_CF__OPERAND_TYPE = 2;
	int MULTIPLE_OPERAND_CF_FEATURE_COUNT = 3;

	int OPERAND = 22;
	int OPERAND_FEATURE_COUNT = 0;

	int STATE_CONDITION = 23;
	int STATE_CONDITION__LIFELINE = 0;
	int STATE_CONDITION_FEATURE_COUNT = 1;

	int MULTIPLE_OPERAND_TYPE = 24;

	EClass getNamedElement();
	EAttribute getNamedElement_Name();
	EClass getRegion();
	EReference getRegion_States();
	EReference getRegion_Class();
	EReference getRegion_InitialTransition();
	EClass getState();
	EReference getState_Incoming();
	EReference getState_Outgoing();
	EClass getSymbol();
	EReference getSymbol_Triggers();
	EClass getTransition();
	EReference getTransition_Source();
	EReference getTransition_Target();
	EReference getTransition_Trigger();
	EReference getTransition_Effects();
	EClass getMultiviewModel();
	EReference getMultiviewModel_Classview();
	EReference getMultiviewModel_Stateview();
	EReference getMultiviewModel_Sequenceview();
	EClass getClass_();
	EReference getClass_Operations();
	EReference getClass_Statemachine();
	EReference getClass_Lifelines();
	EClass getOperation();
	EClass getClassView();
	EReference getClassView_Classes();
	EClass getStateView();
	EReference getStateView_Statemachines();
	EReference getStateView_Alphabet();
	EClass getSequenceView();
	EReference getSequenceView_Lifelines();
	EReference getSequenceView_Messages();
	EClass getGuard();
	EAttribute getGuard_OclExpression();
	EClass getLifeline();
	EReference getLifeline_Elements();
	EReference getLifeline_Class();
	EReference getLifeline_SequenceView();
	EAttribute getLifeline_Default_statemachine_name();
	EClass getLifelineElement();
	EReference getLifelineElement_Lifeline();
	EClass getEvent();
	EAttribute getEvent_Time();
	EClass getCondition();
	EClass getSendEvent();
	EReference getSendEvent_Message();
	EClass getReceiveEvent();
	EReference getReceiveEvent_Message();
	EClass getMessage();
	EReference getMessage_Sender();
	EReference getMessage_Receiver();
	EReference getMessage_Body();
	EReference getMessage_SequenceView();
	EReference getMessage_Previous();
	EReference getMessage_Next();
	EAttribute getMessage_Position();
	EClass getCombinedFragment();
	EClass getOneOperandCF();
	EClass getMultipleOperandCF();
	EReference getMultipleOperandCF_Operands();
	EAttribute getMultipleOperandCF_OperandType();
	EClass getOperand();
	EClass getStateCondition();
	EEnum getMultipleOperandType();

	MultiviewFactory getMultiviewFactory();

	/**
	 * Defines literals for the meta objects that represent each class, each feature of each class
	 * and each enum.
	 * @generated
	 */
	interface Literals {
		EClass NAMED_ELEMENT = eINSTANCE.getNamedElement();
		EAttribute NAMED_ELEMENT__NAME = eINSTANCE.getNamedElement_Name();
		EClass REGION = eINSTANCE.getRegion();
		EReference REGION__STATES = eINSTANCE.getRegion_States();
		EReference REGION__CLASS = eINSTANCE.getRegion_Class();
		EReference REGION__INITIAL_TRANSITION = eINSTANCE.getRegion_InitialTransition();
		EClass STATE = eINSTANCE.getState();
		EReference STATE__INCOMING = eINSTANCE.getState_Incoming();
		EReference STATE__OUTGOING = eINSTANCE.getState_Outgoing();
		EClass SYMBOL = eINSTANCE.getSymbol();
		EReference SYMBOL__TRIGGERS = eINSTANCE.getSymbol_Triggers();
		EClass TRANSITION = eINSTANCE.getTransition();
		EReference TRANSITION__SOURCE = eINSTANCE.getTransition_Source();
		EReference TRANSITION__TARGET = eINSTANCE.getTransition_Target();
		EReference TRANSITION__TRIGGER = eINSTANCE.getTransition_Trigger();
		EReference TRANSITION__EFFECTS = eINSTANCE.getTransition_Effects();
		EClass MULTIVIEW_MODEL = eINSTANCE.getMultiviewModel();
		EReference MULTIVIEW_MODEL__CLASSVIEW = eINSTANCE.getMultiviewModel_Classview();
		EReference MULTIVIEW_MODEL__STATEVIEW = eINSTANCE.getMultiviewModel_Stateview();
		EReference MULTIVIEW_MODEL__SEQUENCEVIEW = eINSTANCE.getMultiviewModel_Sequenceview();
		EClass CLASS = eINSTANCE.getClass_();
		EReference CLASS__OPERATIONS = eINSTANCE.getClass_Operations();
		EReference CLASS__STATEMACHINE = eINSTANCE.getClass_Statemachine();
		EReference CLASS__LIFELINES = eINSTANCE.getClass_Lifelines();
		EClass OPERATION = eINSTANCE.getOperation();
		EClass CLASS_VIEW = eINSTANCE.getClassView();
		EReference CLASS_VIEW__CLASSES = eINSTANCE.getClassView_Classes();
		EClass STATE_VIEW = eINSTANCE.getStateView();
		EReference STATE_VIEW__STATEMACHINES = eINSTANCE.getStateView_Statemachines();
		EReference STATE_VIEW__ALPHABET = eINSTANCE.getStateView_Alphabet();
		EClass SEQUENCE_VIEW = eINSTANCE.getSequenceView();
		EReference SEQUENCE_VIEW__LIFELINES = eINSTANCE.getSequenceView_Lifelines();
		EReference SEQUENCE_VIEW__MESSAGES = eINSTANCE.getSequenceView_Messages();
		EClass GUARD = eINSTANCE.getGuard();
		EAttribute GUARD__OCL_EXPRESSION = eINSTANCE.getGuard_OclExpression();
		EClass LIFELINE = eINSTANCE.getLifeline();
		EReference LIFELINE__ELEMENTS = eINSTANCE.getLifeline_Elements();
		EReference LIFELINE__CLASS = eINSTANCE.getLifeline_Class();
		EReference LIFELINE__SEQUENCE_VIEW = eINSTANCE.getLifeline_SequenceView();
		EAttribute LIFELINE__DEFAULT_STATEMACHINE_NAME = eINSTANCE.getLifeline_Default_statemachine_name();
		EClass LIFELINE_ELEMENT = eINSTANCE.getLifelineElement();
		EReference LIFELINE_ELEMENT__LIFELINE = eINSTANCE.getLifelineElement_Lifeline();
		EClass EVENT = eINSTANCE.getEvent();
		EAttribute EVENT__TIME = eINSTANCE.getEvent_Time();
		EClass CONDITION = eINSTANCE.getCondition();
		EClass SEND_EVENT = eINSTANCE.getSendEvent();
		EReference SEND_EVENT__MESSAGE = eINSTANCE.getSendEvent_Message();
		EClass RECEIVE_EVENT = eINSTANCE.getReceiveEvent();
		EReference RECEIVE_EVENT__MESSAGE = eINSTANCE.getReceiveEvent_Message();
		EClass MESSAGE = eINSTANCE.getMessage();
		EReference MESSAGE__SENDER = eINSTANCE.getMessage_Sender();
		EReference MESSAGE__RECEIVER = eINSTANCE.getMessage_Receiver();
		EReference MESSAGE__BODY = eINSTANCE.getMessage_Body();
		EReference MESSAGE__SEQUENCE_VIEW = eINSTANCE.getMessage_SequenceView();
		EReference MESSAGE__PREVIOUS = eINSTANCE.getMessage_Previous();
		EReference MESSAGE__NEXT = eINSTANCE.getMessage_Next();
		EAttribute MESSAGE__POSITION = eINSTANCE.getMessage_Position();
		EClass COMBINED_FRAGMENT = eINSTANCE.getCombinedFragment();
		EClass ONE_OPERAND_CF = eINSTANCE.getOneOperandCF();
		EClass MULTIPLE_OPERAND_CF = eINSTANCE.getMultipleOperandCF();
		EReference MULTIPLE_OPERAND_CF__OPERANDS = eINSTANCE.getMultipleOperandCF_Operands();
		EAttribute MULTIPLE_OPERAND_CF__OPERAND_TYPE = eINSTANCE.getMultipleOperandCF_OperandType();
		EClass OPERAND = eINSTANCE.getOperand();
		EClass STATE_CONDITION = eINSTANCE.getStateCondition();
		EEnum MULTIPLE_OPERAND_TYPE = eINSTANCE.getMultipleOperandType();
	}

} //MultiviewPackage
