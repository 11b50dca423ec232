/*
 * Supplies the editor item providers for the multiview model. The base factory's switch picks a
 * create method for each model type, and each override here builds one provider on first request
 * and hands that same instance back for every later object of that type. Each provider is built
 * with this factory as its argument. Change notifications go to the listeners registered here and
 * are then forwarded to the parent composed factory when one is set. dispose releases whichever
 * providers were built.
 */
package org.privetec.multiview.provider;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.edit.provider.ChangeNotifier;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.IDisposable;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.privetec.multiview.util.MultiviewAdapterFactory;

public class MultiviewItemProviderAdapterFactory extends MultiviewAdapterFactory
		implements ComposeableAdapterFactory, IChangeNotifier, IDisposable {
	
	/**
	 * Set by setParentAdapterFactory when this factory sits inside a composed factory. While it is
	 * null, this factory is its own root and notifications are not forwarded.
	 */
	protected ComposedAdapterFactory parentAdapterFactory;
	/**
	 * Holds the listeners added through addListener; fireNotifyChanged reaches them before it
	 * reaches the parent.
	 */
	protected IChangeNotifier changeNotifier = new ChangeNotifier();

	/**
	 * Provider interfaces this factory answers for. isFactoryForType checks them alongside the
	 * base class's model package check.
	 */
	protected Collection<Object> supportedTypes = new ArrayList<Object>();

	/**
	 * Fills supportedTypes. adapt refuses a requested type that is not listed here and is not the
	 * model package or a model object.
	 */
	public MultiviewItemProviderAdapterFactory() {
		supportedTypes.add(IEditingDomainItemProvider.class);
		supportedTypes.add(IStructuredItemContentProvider.class);
		supportedTypes.add(ITreeItemContentProvider.class);
		supportedTypes.add(IItemLabelProvider.class);
		supportedTypes.add(IItemPropertySource.class);
	}

	/**
	 * Every provider field starts null and is filled on the first request for its type. dispose
	 * checks each field for null because a type never requested has no provider.
	 */
	protected NamedElementItemProvider namedElementItemProvider;
	@Override
	public Adapter createNamedElementAdapter() {
		// Lazy creation: the first NamedElement adapted builds the provider, and later ones get
		// the same instance back.
		if (namedElementItemProvider == null) {
			namedElementItemProvider = new NamedElementItemProvider(this);
		}

		return namedElementItemProvider;
	}

	protected RegionItemProvider regionItemProvider;
	@Override
	public Adapter createRegionAdapter() {
		if (regionItemProvider == null) {
			regionItemProvider = new RegionItemProvider(this);
		}

		return regionItemProvider;
	}

	protected StateItemProvider stateItemProvider;
	@Override
	public Adapter createStateAdapter() {
		if (stateItemProvider == null) {
			stateItemProvider = new StateItemProvider(this);
		}

		return stateItemProvider;
	}

	protected SymbolItemProvider symbolItemProvider;
	@Override
	public Adapter createSymbolAdapter() {
		if (symbolItemProvider == null) {
			symbolItemProvider = new SymbolItemProvider(this);
		}

		return symbolItemProvider;
	}

	protected TransitionItemProvider transitionItemProvider;
	@Override
	public Adapter createTransitionAdapter() {
		if (transitionItemProvider == null) {
			transitionItemProvider = new TransitionItemProvider(this);
		}

		return transitionItemProvider;
	}

	protected MultiviewModelItemProvider multiviewModelItemProvider;
	@Override
	public Adapter createMultiviewModelAdapter() {
		if (multiviewModelItemProvider == null) {
			multiviewModelItemProvider = new MultiviewModelItemProvider(this);
		}

		return multiviewModelItemProvider;
	}

	protected ClassItemProvider classItemProvider;
	@Override
	public Adapter createClassAdapter() {
		if (classItemProvider == null) {
			classItemProvider = new ClassItemProvider(this);
		}

		return classItemProvider;
	}

	protected OperationItemProvider operationItemProvider;
	@Override
	public Adapter createOperationAdapter() {
		if (operationItemProvider == null) {
			operationItemProvider = new OperationItemProvider(this);
		}

		return operationItemProvider;
	}

	protected ClassViewItemProvider classViewItemProvider;
	@Override
	public Adapter createClassViewAdapter() {
		if (classViewItemProvider == null) {
			classViewItemProvider = new ClassViewItemProvider(this);
		}

		return classViewItemProvider;
	}

	protected StateViewItemProvider stateViewItemProvider;
	@Override
	public Adapter createStateViewAdapter() {
		if (stateViewItemProvider == null) {
			stateViewItemProvider = new StateViewItemProvider(this);
		}

		return stateViewItemProvider;
	}

	protected SequenceViewItemProvider sequenceViewItemProvider;
	@Override
	public Adapter createSequenceViewAdapter() {
		if (sequenceViewItemProvider == null) {
			sequenceViewItemProvider = new SequenceViewItemProvider(this);
		}

		return sequenceViewItemProvider;
	}

	protected GuardItemProvider guardItemProvider;
	@Override
	public Adapter createGuardAdapter() {
		if (guardItemProvider == null) {
			guardItemProvider = new GuardItemProvider(this);
		}

		return guardItemProvider;
	}

	protected LifelineItemProvider lifelineItemProvider;
	@Override
	public Adapter createLifelineAdapter() {
		if (lifelineItemProvider == null) {
			lifelineItemProvider = new LifelineItemProvider(this);
		}

		return lifelineItemProvider;
	}

	protected SendEventItemProvider sendEventItemProvider;
	@Override
	public Adapter createSendEventAdapter() {
		if (sendEventItemProvider == null) {
			sendEventItemProvider = new SendEventItemProvider(this);
		}

		return sendEventItemProvider;
	}

	protected ReceiveEventItemProvider receiveEventItemProvider;
	@Override
	public Adapter createReceiveEventAdapter() {
		if (receiveEventItemProvider == null) {
			receiveEventItemProvider = new ReceiveEventItemProvider(this);
		}

		return receiveEventItemProvider;
	}

	protected MessageItemProvider messageItemProvider;
	@Override
	public Adapter createMessageAdapter() {
		if (messageItemProvider == null) {
			messageItemProvider = new MessageItemProvider(this);
		}

		return messageItemProvider;
	}

	protected OneOperandCFItemProvider oneOperandCFItemProvider;
	@Override
	public Adapter createOneOperandCFAdapter() {
		if (oneOperandCFItemProvider == null) {
			oneOperandCFItemProvider = new OneOperandCFItemProvider(this);
		}

		return oneOperandCFItemProvider;
	}

	protected MultipleOperandCFItemProvider multipleOperandCFItemProvider;
	@Override
	public Adapter createMultipleOperandCFAdapter() {
		if (multipleOperandCFItemProvider == null) {
			multipleOperandCFItemProvider = new MultipleOperandCFItemProvider(this);
		}

		return multipleOperandCFItemProvider;
	}

	protected OperandItemProvider operandItemProvider;
	@Override
	public Adapter createOperandAdapter() {
		if (operandItemProvider == null) {
			operandItemProvider = new OperandItemProvider(this);
		}

		return operandItemProvider;
	}

	protected StateConditionItemProvider stateConditionItemProvider;
	@Override
	public Adapter createStateConditionAdapter() {
		if (stateConditionItemProvider == null) {
			stateConditionItemProvider = new StateConditionItemProvider(this);
		}

		return stateConditionItemProvider;
	}

	public ComposeableAdapterFactory getRootAdapterFactory() {
		// Walks up the chain of parents. A standalone factory returns itself; one nested in a
		// composed factory that has no parent of its own returns that composed factory.
		return parentAdapterFactory == null ? this : parentAdapterFactory.getRootAdapterFactory();
	}

	public void setParentAdapterFactory(ComposedAdapterFactory parentAdapterFactory) {
		this.parentAdapterFactory = parentAdapterFactory;
	}

	@Override
	public boolean isFactoryForType(Object type) {
    // True for the five provider interfaces, or, through the base class, for the model package or
    // any object whose class belongs to it.
    return supportedTypes.contains(type) || super.isFactoryForType(type);
	}

	@Override
	public Adapter adapt(Notifier target, Object type) {
		// this factory itself serves as the adapter type key
		return super.adapt(target, this);
	}

	@Override
	public Object adapt(Object object, Object type) {
		// Unsupported types are refused up front, so super.adapt is never reached for them.
		if (isFactoryForType(type)) {
			// For a Notifier, the base adapt routes to adapt(Notifier, Object) above; any other
			// object is returned as it is.
			Object adapter = super.adapt(object, type);
			// When the type is a Class, the result must implement it. For example, asking for
			// IItemLabelProvider.class returns the provider only if it is an IItemLabelProvider,
			// and null otherwise. Non-Class keys such as the model package pass through unchecked.
			if (!(type instanceof Class<?>) || (((Class<?>)type).isInstance(adapter))) {
				return adapter;
			}
		}

		return null;
	}

	/**
	 * A listener added here hears every notification that this factory fires.
	 */
	public void addListener(INotifyChangedListener notifyChangedListener) {
		changeNotifier.addListener(notifyChangedListener);
	}

	public void removeListener(INotifyChangedListener notifyChangedListener) {
		changeNotifier.removeListener(notifyChangedListener);
	}

	/**
	 * Local listeners are notified first. The same notification then goes to the parent, so
	 * listeners on the composed factory see it too; with no parent it stops here.
	 */
	public void fireNotifyChanged(Notification notification) {
		changeNotifier.fireNotifyChanged(notification);
		
		if (parentAdapterFactory != null) {
		  parentAdapterFactory.fireNotifyChanged(notification);
		}
	}

	/**
	 * Disposes only the providers that were created. Types never adapted leave their field null
	 * and are skipped.
	 */
	public void dispose() {
		if (namedElementItemProvider != null) namedElementItemProvider.dispose();
		if (regionItemProvider != null) regionItemProvider.dispose();
		if (stateItemProvider != null) stateItemProvider.dispose();
		if (symbolItemProvider != null) symbolItemProvider.dispose();
		if (transitionItemProvider != null) transitionItemProvider.dispose();
		if (multiviewModelItemProvider != null) multiviewModelItemProvider.dispose();
		if (classItemProvider != null) classItemProvider.dispose();
		if (operationItemProvider != null) operationItemProvider.dispose();
		if (classViewItemProvider != null) classViewItemProvider.dispose();
		if (stateViewItemProvider != null) stateViewItemProvider.dispose();
		if (sequenceViewItemProvider != null) sequenceViewItemProvider.dispose();
		if (guardItemProvider != null) guardItemProvider.dispose();
		if (lifelineItemProvider != null) lifelineItemProvider.dispose();
		if (sendEventItemProvider != null) sendEventItemProvider.dispose();
		if (receiveEventItemProvider != null) receiveEventItemProvider.dispose();
		if (messageItemProvider != null) messageItemProvider.dispose();
		if (oneOperandCFItemProvider != null) oneOperandCFItemProvider.dispose();
		if (multipleOperandCFItemProvider != null) multipleOperandCFItemProvider.dispose();
		if (operandItemProvider != null) operandItemProvider.dispose();
		if (stateConditionItemProvider != null) stateConditionItemProvider.dispose();
	}

}
