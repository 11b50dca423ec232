package org.privetec.multiview.impl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.ETypedElement;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.privetec.multiview.*;

/**
 * An implementation of the model <b>Package</b>, built in code.
 * @generated
 */
public class MultiviewPackageImpl extends EPackageImpl implements MultiviewPackage {
	private EClass namedElementEClass = null;
	private EClass regionEClass = null;
	private EClass stateEClass = null;
	private EClass symbolEClass = null;
	private EClass transitionEClass = null;
	private EClass multiviewModelEClass = null;
	private EClass classEClass = null;
	private EClass operationEClass = null;
	private EClass classViewEClass = null;
	private EClass stateViewEClass = null;
	private EClass sequenceViewEClass = null;
	private EClass guardEClass = null;
	private EClass lifelineEClass = null;
	private EClass lifelineElementEClass = null;
	private EClass eventEClass = null;
	private EClass conditionEClass = null;
	private EClass sendEventEClass = null;
	private EClass receiveEventEClass = null;
	private EClass messageEClass = null;
	private EClass combinedFragmentEClass = null;
	private EClass oneOperandCFEClass = null;
	private EClass multipleOperandCFEClass = null;
	private EClass operandEClass = null;
	private EClass stateConditionEClass = null;
	private EEnum multipleOperandTypeEEnum = null;

	private MultiviewPackageImpl() {
		super(eNS_URI, MultiviewFactory.eINSTANCE);
	}

	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model.
	 * @generated
	 */
	public static MultiviewPackage init() {
		if (isInited) return (MultiviewPackage)EPackage.Registry.INSTANCE.getEPackage(MultiviewPackage.eNS_URI);
		Object registeredMultiviewPackage = EPackage.Registry.INSTANCE.get(eNS_URI);
		MultiviewPackageImpl theMultiviewPackage = registeredMultiviewPackage instanceof MultiviewPackageImpl ? (MultiviewPackageImpl)registeredMultiviewPackage : new MultiviewPackageImpl();
		isInited = true;
		theMultiviewPackage.createPackageContents();
		theMultiviewPackage.initializePackageContents();
		theMultiviewPackage.freeze();
		EPackage.Registry.INSTANCE.put(MultiviewPackage.eNS_URI, theMultiviewPackage);
		return theMultiviewPackage;
	}

	public EClass getNamedElement() {
		return namedElementEClass;
	}

	public EAttribute getNamedElement_Name() {
		return (EAttribute)namedElementEClass.getEStructuralFeatures().get(0);
	}

	public EClass getRegion() {
		return regionEClass;
	}

	public EReference getRegion_States() {
		return (EReference)regionEClass.getEStructuralFeatures().get(0);
	}

	public EReference getRegion_Class() {
		return (EReference)regionEClass.getEStructuralFeatures().get(1);
	}

	public EReference getRegion_InitialTransition() {
		return (EReference)regionEClass.getEStructuralFeatures().get(2);
	}

	public EClass getState() {
		return stateEClass;
	}

	public EReference getState_Incoming() {
		return (EReference)stateEClass.getEStructuralFeatures().get(0);
	}

	public EReference getState_Outgoing() {
		return (EReference)stateEClass.getEStructuralFeatures().get(1);
	}

	public EClass getSymbol() {
		return symbolEClass;
	}

	public EReference getSymbol_Triggers() {
		return (EReference)symbolEClass.getEStructuralFeatures().get(0);
	}

	public EClass getTransition() {
		return transitionEClass;
	}

	public EReference getTransition_Source() {
		return (EReference)transitionEClass.getEStructuralFeatures().get(0);
	}

	public EReference getTransition_Target() {
		return (EReference)transitionEClass.getEStructuralFeatures().get(1);
	}

	public EReference getTransition_Trigger() {
		return (EReference)transitionEClass.getEStructuralFeatures().get(2);
	}

	public EReference getTransition_Effects() {
		return (EReference)transitionEClass.getEStructuralFeatures().get(3);
	}

	public EClass getMultiviewModel() {
		return multiviewModelEClass;
	}

	public EReference getMultiviewModel_Classview() {
		return (EReference)multiviewModelEClass.getEStructuralFeatures().get(0);
	}

	public EReference getMultiviewModel_Stateview() {
		return (EReference)multiviewModelEClass.getEStructuralFeatures().get(1);
	}

	public EReference getMultiviewModel_Sequenceview() {
		return (EReference)multiviewModelEClass.getEStructuralFeatures().get(2);
	}

	public EClass getClass_() {
		return classEClass;
	}

	public EReference getClass_Operations() {
		return (EReference)classEClass.getEStructuralFeatures().get(0);
	}

	public EReference getClass_Statemachine() {
		return (EReference)classEClass.getEStructuralFeatures().get(1);
	}

	public EReference getClass_Lifelines() {
		return (EReference)classEClass.getEStructuralFeatures().get(2);
	}

	public EClass getOperation() {
		return operationEClass;
	}

	public EClass getClassView() {
		return classViewEClass;
	}

	public EReference getClassView_Classes() {
		return (EReference)classViewEClass.getEStructuralFeatures().get(0);
	}

	public EClass getStateView() {
		return stateViewEClass;
	}

	public EReference getStateView_Statemachines() {
		return (EReference)stateViewEClass.getEStructuralFeatures().get(0);
	}

	public EReference getStateView_Alphabet() {
		return (EReference)stateViewEClass.getEStructuralFeatures().get(1);
	}

	public EClass getSequenceView() {
		return sequenceViewEClass;
	}

	public EReference getSequenceView_Lifelines() {
		return (EReference)sequenceViewEClass.getEStructuralFeatures().get(0);
	}

	public EReference getSequenceView_Messages() {
		return (EReference)sequenceViewEClass.getEStructuralFeatures().get(1);
	}

	public EClass getGuard() {
		return guardEClass;
	}

	public EAttribute getGuard_OclExpression() {
		return (EAttribute)guardEClass.getEStructuralFeatures().get(0);
	}

	public EClass getLifeline() {
		return lifelineEClass;
	}

	public EReference getLifeline_Elements() {
		return (EReference)lifelineEClass.getEStructuralFeatures().get(0);
	}

	public EReference getLifeline_Class() {
		return (EReference)lifelineEClass.getEStructuralFeatures().get(1);
	}

	public EReference getLifeline_SequenceView() {
		return (EReference)lifelineEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getLifeline_Default_statemachine_name() {
		return (EAttribute)lifelineEClass.getEStructuralFeatures().get(3);
	}

	public EClass getLifelineElement() {
		return lifelineElementEClass;
	}

	public EReference getLifelineElement_Lifeline() {
		return (EReference)lifelineElementEClass.getEStructuralFeatures().get(0);
	}

	public EClass getEvent() {
		return eventEClass;
	}

	public EAttribute getEvent_Time() {
		return (EAttribute)eventEClass.getEStructuralFeatures().get(0);
	}

	public EClass getCondition() {
		return conditionEClass;
	}

	public EClass getSendEvent() {
		return sendEventEClass;
	}

	public EReference getSendEvent_Message() {
		return (EReference)sendEventEClass.getEStructuralFeatures().get(0);
	}

	public EClass getReceiveEvent() {
		return receiveEventEClass;
	}

	public EReference getReceiveEvent_Message() {
		return (EReference)receiveEventEClass.getEStructuralFeatures().get(0);
	}

	public EClass getMessage() {
		return messageEClass;
	}

	public EReference getMessage_Sender() {
		return (EReference)messageEClass.getEStructuralFeatures().get(0);
	}

	public EReference getMessage_Receiver() {
		return (EReference)messageEClass.getEStructuralFeatures().get(1);
	}

	public EReference getMessage_Body() {
		return (EReference)messageEClass.getEStructuralFeatures().get(2);
	}

	public EReference getMessage_SequenceView() {
		return (EReference)messageEClass.getEStructuralFeatures().get(3);
	}

	public EReference getMessage_Previous() {
		return (EReference)messageEClass.getEStructuralFeatures().get(4);
	}

	public EReference getMessage_Next() {
		return (EReference)messageEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getMessage_Position() {
		return (EAttribute)messageEClass.getEStructuralFeatures().get(6);
	}

	public EClass getCombinedFragment() {
		return combinedFragmentEClass;
	}

	public EClass getOneOperandCF() {
		return oneOperandCFEClass;
	}

	public EClass getMultipleOperandCF() {
		return multipleOperandCFEClass;
	}

	public EReference getMultipleOperandCF_Operands() {
		return (EReference)multipleOperandCFEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getMultipleOperandCF_OperandType() {
		return (EAttribute)multipleOperandCFEClass.getEStructuralFeatures().get(1);
	}

	public EClass getOperand() {
		return operandEClass;
	}

	public EClass getStateCondition() {
		return stateConditionEClass;
	}

	public EEnum getMultipleOperandType() {
		return multipleOperandTypeEEnum;
	}

	public MultiviewFactory getMultiviewFactory() {
		return (MultiviewFactory)getEFactoryInstance();
	}

	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.
	 * @generated
	 */
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		namedElementEClass = createEClass(NAMED_ELEMENT);
		createEAttribute(namedElementEClass, NAMED_ELEMENT__NAME);

		regionEClass = createEClass(REGION);
		createEReference(regionEClass, REGION__STATES);
		createEReference(regionEClass, REGION__CLASS);
		createEReference(regionEClass, REGION__INITIAL_TRANSITION);

		stateEClass = createEClass(STATE);
		createEReference(stateEClass, STATE__INCOMING);
		createEReference(stateEClass, STATE__OUTGOING);

		symbolEClass = createEClass(SYMBOL);
		createEReference(symbolEClass, SYMBOL__TRIGGERS);

		transitionEClass = createEClass(TRANSITION);
		createEReference(transitionEClass, TRANSITION__SOURCE);
		createEReference(transitionEClass, TRANSITION__TARGET);
		createEReference(transitionEClass, TRANSITION__TRIGGER);
		createEReference(transitionEClass, TRANSITION__EFFECTS);

		multiviewModelEClass = createEClass(MULTIVIEW_MODEL);
		createEReference(multiviewModelEClass, MULTIVIEW_MODEL__CLASSVIEW);
		createEReference(multiviewModelEClass, MULTIVIEW_MODEL__STATEVIEW);
		createEReference(multiviewModelEClass, MULTIVIEW_MODEL__SEQUENCEVIEW);

		classEClass = createEClass(CLASS);
		createEReference(classEClass, CLASS__OPERATIONS);
		createEReference(classEClass, CLASS__STATEMACHINE);
		createEReference(classEClass, CLASS__LIFELINES);

		operationEClass = createEClass(OPERATION);

		classViewEClass = createEClass(CLASS_VIEW);
		createEReference(classViewEClass, CLASS_VIEW__CLASSES);

		stateViewEClass = createEClass(STATE_VIEW);
		createEReference(stateViewEClass, STATE_VIEW__STATEMACHINES);
		createEReference(stateViewEClass, STATE_VIEW__ALPHABET);

		sequenceViewEClass = createEClass(SEQUENCE_VIEW);
		createEReference(sequenceViewEClass, SEQUENCE_VIEW__LIFELINES);
		createEReference(sequenceViewEClass, SEQUENCE_VIEW__MESSAGES);

		guardEClass = createEClass(GUARD);
		createEAttribute(guardEClass, GUARD__OCL_EXPRESSION);

		lifelineEClass = createEClass(LIFELINE);
		createEReference(lifelineEClass, LIFELINE__ELEMENTS);
		createEReference(lifelineEClass, LIFELINE__CLASS);
		createEReference(lifelineEClass, LIFELINE__SEQUENCE_VIEW);
		createEAttribute(lifelineEClass, LIFELINE__DEFAULT_STATEMACHINE_NAME);

		lifelineElementEClass = createEClass(LIFELINE_ELEMENT);
		createEReference(lifelineElementEClass, LIFELINE_ELEMENT__LIFELINE);

		eventEClass = createEClass(EVENT);
		createEAttribute(eventEClass, EVENT__TIME);

		conditionEClass = createEClass(CONDITION);

		sendEventEClass = createEClass(SEND_EVENT);
		createEReference(sendEventEClass, SEND_EVENT__MESSAGE);

		receiveEventEClass = createEClass(RECEIVE_EVENT);
		createEReference(receiveEventEClass, RECEIVE_EVENT__MESSAGE);

		messageEClass = createEClass(MESSAGE);
		createEReference(messageEClass, MESSAGE__SENDER);
		createEReference(messageEClass, MESSAGE__RECEIVER);
		createEReference(messageEClass, MESSAGE__BODY);
		createEReference(messageEClass, MESSAGE__SEQUENCE_VIEW);
		createEReference(messageEClass, MESSAGE__PREVIOUS);
		createEReference(messageEClass, MESSAGE__NEXT);
		createEAttribute(messageEClass, MESSAGE__POSITION);

		combinedFragmentEClass = createEClass(COMBINED_FRAGMENT);

		oneOperandCFEClass = createEClass(ONE_OPERAND_CF);

		multipleOperandCFEClass = createEClass(MULTIPLE_OPERAND_CF);
		createEReference(multipleOperandCFEClass, MULTIPLE_OPERAND_CF__OPERANDS);
		createEAttribute(multipleOperandCFEClass, MULTIPLE_OPERAND_CF__OPERAND_TYPE);

		operandEClass = createEClass(OPERAND);

		stateConditionEClass = createEClass(STATE_CONDITION);

		multipleOperandTypeEEnum = createEEnum(MULTIPLE_OPERAND_TYPE);
	}

	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.
	 * @generated
	 */
	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		regionEClass.getESuperTypes().add(this.getNamedElement());
		stateEClass.getESuperTypes().add(this.getNamedElement());
		symbolEClass.getESuperTypes().add(this.getNamedElement());
		multiviewModelEClass.getESuperTypes().add(this.getNamedElement());
		classEClass.getESuperTypes().add(this.getNamedElement());
		operationEClass.getESuperTypes().add(this.getNamedElement());
		classViewEClass.getESuperTypes().add(this.getNamedElement());
		stateViewEClass.getESuperTypes().add(this.getNamedElement());
		sequenceViewEClass.getESuperTypes().add(this.getNamedElement());
		lifelineEClass.getESuperTypes().add(this.getNamedElement());
		eventEClass.getESuperTypes().add(this.getLifelineElement());
		eventEClass.getESuperTypes().add(this.getNamedElement());
		conditionEClass.getESuperTypes().add(this.getLifelineElement());
		sendEventEClass.getESuperTypes().add(this.getEvent());
		receiveEventEClass.getESuperTypes().add(this.getEvent());
		combinedFragmentEClass.getESuperTypes().add(this.getNamedElement());
		oneOperandCFEClass.getESuperTypes().add(this.getCombinedFragment());
		multipleOperandCFEClass.getESuperTypes().add(this.getCombinedFragment());
		stateConditionEClass.getESuperTypes().add(this.getCondition());

		initEClass(namedElementEClass, NamedElement.class, "NamedElement", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getNamedElement_Name(), ecorePackage.getEString(), "name", null, 0, 1, NamedElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(regionEClass, Region.class, "Region", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getRegion_States(), this.getState(), null, "states", null, 0, ETypedElement.UNBOUNDED_MULTIPLICITY, Region.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getRegion_Class(), this.getClass_(), this.getClass_Statemachine(), "class", null, 0, 1, Region.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getRegion_InitialTransition(), this.getTransition(), null, "initialTransition", null, 0, 1, Region.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(stateEClass, State.class, "State", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getState_Incoming(), this.getTransition(), this.getTransition_Target(), "incoming", null, 0, ETypedElement.UNBOUNDED_MULTIPLICITY, State.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getState_Outgoing(), this.getTransition(), this.getTransition_Source(), "outgoing", null, 0, ETypedElement.UNBOUNDED_MULTIPLICITY, State.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(symbolEClass, Symbol.class, "Symbol", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getSymbol_Triggers(), this.getTransition(), this.getTransition_Trigger(), "triggers", null, 0, ETypedElement.UNBOUNDED_MULTIPLICITY, Symbol.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(transitionEClass, Transition.class, "Transition", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getTransition_Source(), this.getState(), this.getState_Outgoing(), "source", null, 0, 1, Transition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getTransition_Target(), this.getState(), this.getState_Incoming(), "target", null, 0, 1, Transition.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getTransition_Trigger(), this.getSymbol(), this.getSymbol_Triggers(), "trigger", null, 0, 1, Transition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getTransition_Effects(), this.getSymbol(), null, "effects", null, 0, ETypedElement.UNBOUNDED_MULTIPLICITY, Transition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(multiviewModelEClass, MultiviewModel.class, "MultiviewModel", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getMultiviewModel_Classview(), this.getClassView(), null, "classview", null, 0, 1, MultiviewModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMultiviewModel_Stateview(), this.getStateView(), null, "stateview", null, 0, 1, MultiviewModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMultiviewModel_Sequenceview(), this.getSequenceView(), null, "sequenceview", null, 0, 1, MultiviewModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(classEClass, org.privetec.multiview.Class.class, "Class", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getClass_Operations(), this.getOperation(), null, "operations", null, 0, ETypedElement.UNBOUNDED_MULTIPLICITY, org.privetec.multiview.Class.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getClass_Statemachine(), this.getRegion(), this.getRegion_Class(), "statemachine", null, 0, 1, org.privetec.multiview.Class.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getClass_Lifelines(), this.getLifeline(), this.getLifeline_Class(), "lifelines", null, 0, ETypedElement.UNBOUNDED_MULTIPLICITY, org.privetec.multiview.Class.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(operationEClass, Operation.class, "Operation", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(classViewEClass, ClassView.class, "ClassView", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getClassView_Classes(), this.getClass_(), null, "classes", null, 0, ETypedElement.UNBOUNDED_MULTIPLICITY, ClassView.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(stateViewEClass, StateView.class, "StateView", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getStateView_Statemachines(), this.getRegion(), null, "statemachines", null, 0, ETypedElement.UNBOUNDED_MULTIPLICITY, StateView.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getStateView_Alphabet(), this.getSymbol(), null, "alphabet", null, 0, ETypedElement.UNBOUNDED_MULTIPLICITY, StateView.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(sequenceViewEClass, SequenceView.class, "SequenceView", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getSequenceView_Lifelines(), this.getLifeline(), this.getLifeline_SequenceView(), "lifelines", null, 0, ETypedElement.UNBOUNDED_MULTIPLICITY, SequenceView.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSequenceView_Messages(), this.getMessage(), this.getMessage_SequenceView(), "messages", null, 0, ETypedElement.UNBOUNDED_MULTIPLICITY, SequenceView.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(guardEClass, Guard.class, "Guard", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getGuard_OclExpression(), ecorePackage.getEString(), "oclExpression", null, 0, 1, Guard.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(lifelineEClass, Lifeline.class, "Lifeline", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getLifeline_Elements(), this.getLifelineElement(), this.getLifelineElement_Lifeline(), "elements", null, 0, ETypedElement.UNBOUNDED_MULTIPLICITY, Lifeline.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLifeline_Class(), this.getClass_(), this.getClass_Lifelines(), "class", null, 0, 1, Lifeline.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLifeline_SequenceView(), this.getSequenceView(), this.getSequenceView_Lifelines(), "sequenceView", null, 0, 1, Lifeline.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLifeline_Default_statemachine_name(), ecorePackage.getEString(), "default_statemachine_name", "DEFAULT", 0, 1, Lifeline.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(lifelineElementEClass, LifelineElement.class, "LifelineElement", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getLifelineElement_Lifeline(), this.getLifeline(), this.getLifeline_Elements(), "lifeline", null, 0, 1, LifelineElement.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(eventEClass, Event.class, "Event", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getEvent_Time(), ecorePackage.getEDate(), "time", null, 0, 1, Event.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(conditionEClass, Condition.class, "Condition", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(sendEventEClass, SendEvent.class, "SendEvent", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getSendEvent_Message(), this.getMessage(), this.getMessage_Sender(), "message", null, 0, 1, SendEvent.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(receiveEventEClass, ReceiveEvent.class, "ReceiveEvent", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getReceiveEvent_Message(), this.getMessage(), this.getMessage_Receiver(), "message", null, 0, 1, ReceiveEvent.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(messageEClass, Message.class, "Message", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getMessage_Sender(), this.getSendEvent(), this.getSendEvent_Message(), "sender", null, 0, 1, Message.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMessage_Receiver(), this.getReceiveEvent(), this.getReceiveEvent_Message(), "receiver", null, 0, 1, Message.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMessage_Body(), this.getSymbol(), null, "body", null, 0, 1, Message.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMessage_SequenceView(), this.getSequenceView(), this.getSequenceView_Messages(), "sequenceView", null, 0, 1, Message.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMessage_Previous(), this.getMessage(), null, "previous", null, 0, 1, Message.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
		initEReference(getMessage_Next(), this.getMessage(), null, "next", null, 0, 1, Message.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
		initEAttribute(getMessage_Position(), ecorePackage.getEInt(), "position", null, 0, 1, Message.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

		initEClass(combinedFragmentEClass, CombinedFragment.class, "CombinedFragment", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(oneOperandCFEClass, OneOperandCF.class, "OneOperandCF", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(multipleOperandCFEClass, MultipleOperandCF.class, "MultipleOperandCF", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getMultipleOperandCF_Operands(), this.getOperand(), null, "operands", null, 0, ETypedElement.UNBOUNDED_MULTIPLICITY, MultipleOperandCF.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMultipleOperandCF_OperandType(), this.getMultipleOperandType(), "operandType", "ALT", 0, 1, MultipleOperandCF.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(operandEClass, Operand.class, "Operand", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(stateConditionEClass, StateCondition.class, "StateCondition", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEEnum(multipleOperandTypeEEnum, MultipleOperandType.class, "MultipleOperandType");
		addEEnumLiteral(multipleOperandTypeEEnum, MultipleOperandType.ALT);
		addEEnumLiteral(multipleOperandTypeEEnum, MultipleOperandType.PAR);

		createResource(eNS_URI);
	}

} //MultiviewPackageImpl
