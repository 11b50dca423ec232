package org.privetec.multiview.impl;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.privetec.multiview.Class;
import org.privetec.multiview.Lifeline;
import org.privetec.multiview.LifelineElement;
import org.privetec.multiview.MultiviewFactory;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.ReceiveEvent;
import org.privetec.multiview.Region;
import org.privetec.multiview.SequenceView;
import org.privetec.multiview.State;
import org.privetec.multiview.Symbol;
import org.privetec.multiview.Transition;

/**
 * An implementation of the model object '<em><b>Lifeline</b></em>'; features are stored reflectively.
 * @generated
 */
public class LifelineImpl extends NamedElementImpl implements Lifeline {
	protected LifelineImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MultiviewPackage.Literals.LIFELINE;
	}

	@SuppressWarnings("unchecked")
	public EList<LifelineElement> getElements() {
		return (EList<LifelineElement>)eGet(MultiviewPackage.Literals.LIFELINE__ELEMENTS, true);
	}

	public Class getClass_() {
		return (Class)eGet(MultiviewPackage.Literals.LIFELINE__CLASS, true);
	}

	public void setClass(Class newClass) {
		eSet(MultiviewPackage.Literals.LIFELINE__CLASS, newClass);
	}

	public SequenceView getSequenceView() {
		return (SequenceView)eGet(MultiviewPackage.Literals.LIFELINE__SEQUENCE_VIEW, true);
	}

	public void setSequenceView(SequenceView newSequenceView) {
		eSet(MultiviewPackage.Literals.LIFELINE__SEQUENCE_VIEW, newSequenceView);
	}

	public String getDefault_statemachine_name() {
		return (String)eGet(MultiviewPackage.Literals.LIFELINE__DEFAULT_STATEMACHINE_NAME, true);
	}

	public void setDefault_statemachine_name(String newDefault_statemachine_name) {
		eSet(MultiviewPackage.Literals.LIFELINE__DEFAULT_STATEMACHINE_NAME, newDefault_statemachine_name);
	}

	/**
	 * What initDummyStatemachine installed, for unsetDummyStatemachine.
	 * @generated NOT
	 */
	protected transient Region dummyStatemachine;
	protected transient org.privetec.multiview.Class dummyClass;
	protected transient List<Transition> dummyTransitions;

	/**
	 * Gives the lifeline (and a dummy class, if it has none) a state machine of one state with a
	 * self-loop for every body of the messages it receives, so that it accepts them in any order.
	 * @generated NOT
	 */
	public void initDummyStatemachine() {
		if (dummyStatemachine != null || getClass_() != null && getClass_().getStatemachine() != null) return;
		String name = getDefault_statemachine_name() == null ? "DEFAULT" : getDefault_statemachine_name();
		MultiviewFactory factory = MultiviewFactory.eINSTANCE;
		Region region = factory.createRegion();
		region.setName(name);
		State state = factory.createState();
		state.setName(name);
		region.getStates().add(state);
		Set<Symbol> bodies = new LinkedHashSet<Symbol>();
		for (LifelineElement element : getElements()) {
			if (element instanceof ReceiveEvent && ((ReceiveEvent) element).getMessage() != null
					&& ((ReceiveEvent) element).getMessage().getBody() != null) {
				bodies.add(((ReceiveEvent) element).getMessage().getBody());
			}
		}
		dummyTransitions = new ArrayList<Transition>();
		for (Symbol body : bodies) {
			Transition transition = factory.createTransition();
			transition.setSource(state);
			transition.setTarget(state);
			transition.setTrigger(body);
			dummyTransitions.add(transition);
		}
		if (getClass_() == null) {
			dummyClass = factory.createClass();
			dummyClass.setName(name);
			setClass(dummyClass);
		}
		getClass_().setStatemachine(region);
		dummyStatemachine = region;
	}

	/**
	 * Undoes initDummyStatemachine; does nothing if it installed nothing.
	 * @generated NOT
	 */
	public void unsetDummyStatemachine() {
		if (dummyStatemachine == null) return;
		for (Transition transition : dummyTransitions) {
			transition.setTrigger(null);
		}
		if (dummyClass != null) {
			setClass(null);
		} else if (getClass_() != null) {
			getClass_().setStatemachine(null);
		}
		dummyStatemachine = null;
		dummyClass = null;
		dummyTransitions = null;
	}

} //LifelineImpl
