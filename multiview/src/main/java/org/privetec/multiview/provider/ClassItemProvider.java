package org.privetec.multiview.provider;

import java.util.Collection;
import java.util.List;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ViewerNotification;
import org.privetec.multiview.MultiviewPackage;

/**
 * This is the item provider adapter for a {@link org.privetec.multiview.Class} object.
 * @generated
 */
public class ClassItemProvider extends NamedElementItemProvider {
	/**
	 * This constructs an instance from a factory and a notifier.
	 * @generated
	 */
	public ClassItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class.
	 * @generated
	 */
	@Override
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);

			addStatemachinePropertyDescriptor(object);
			addLifelinesPropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the statemachine feature.
	 * @generated
	 */
	protected void addStatemachinePropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 "statemachine",
				 "The statemachine of the Class",
				 MultiviewPackage.Literals.CLASS__STATEMACHINE,
				 true,
				 false,
				 true,
				 null,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the lifelines feature.
	 * @generated
	 */
	protected void addLifelinesPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 "lifelines",
				 "The lifelines of the Class",
				 MultiviewPackage.Literals.CLASS__LIFELINES,
				 true,
				 false,
				 true,
				 null,
				 null,
				 null));
	}

	/**
	 * This specifies the features whose values are the children of the adapted object.
	 * @generated
	 */
	@Override
	public Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
		if (childrenFeatures == null) {
			super.getChildrenFeatures(object);
			childrenFeatures.add(MultiviewPackage.Literals.CLASS__OPERATIONS);
		}
		return childrenFeatures;
	}

	/**
	 * This returns the label text for the adapted class: its class name and name.
	 * @generated
	 */
	@Override
	public String getText(Object object) {
		String label = ((org.privetec.multiview.Class)object).getName();
		return label == null || label.length() == 0 ?
			"Class" :
			"Class " + label;
	}

	/**
	 * This handles model notifications by calling updateChildren to update any cached children and
	 * by creating a viewer notification, which it passes to fireNotifyChanged.
	 * @generated
	 */
	@Override
	public void notifyChanged(Notification notification) {
		updateChildren(notification);

		switch (notification.getFeatureID(org.privetec.multiview.Class.class)) {
			case MultiviewPackage.CLASS__OPERATIONS:
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
				return;
		}
		super.notifyChanged(notification);
	}
}
