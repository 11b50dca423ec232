package org.privetec.multiview.provider;

import java.util.Collection;
import java.util.List;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ViewerNotification;
import org.privetec.multiview.MultipleOperandCF;
import org.privetec.multiview.MultiviewPackage;

/**
 * This is the item provider adapter for a {@link org.privetec.multiview.MultipleOperandCF} object.
 * @generated
 */
public class MultipleOperandCFItemProvider extends NamedElementItemProvider {
	/**
	 * This constructs an instance from a factory and a notifier.
	 * @generated
	 */
	public MultipleOperandCFItemProvider(AdapterFactory adapterFactory) {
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

			addOperandTypePropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the operandType feature.
	 * @generated
	 */
	protected void addOperandTypePropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 "operandType",
				 "The operandType of the MultipleOperandCF",
				 MultiviewPackage.Literals.MULTIPLE_OPERAND_CF__OPERAND_TYPE,
				 true,
				 false,
				 false,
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
			childrenFeatures.add(MultiviewPackage.Literals.MULTIPLE_OPERAND_CF__OPERANDS);
		}
		return childrenFeatures;
	}

	/**
	 * This returns the label text for the adapted class: its class name and name.
	 * @generated
	 */
	@Override
	public String getText(Object object) {
		String label = ((MultipleOperandCF)object).getName();
		return label == null || label.length() == 0 ?
			"MultipleOperandCF" :
			"MultipleOperandCF " + label;
	}

	/**
	 * This handles model notifications by calling updateChildren to update any cached children and
	 * by creating a viewer notification, which it passes to fireNotifyChanged.
	 * @generated
	 */
	@Override
	public void notifyChanged(Notification notification) {
		updateChildren(notification);

		switch (notification.getFeatureID(MultipleOperandCF.class)) {
			case MultiviewPackage.MULTIPLE_OPERAND_CF__OPERAND_TYPE:
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
				return;
			case MultiviewPackage.MULTIPLE_OPERAND_CF__OPERANDS:
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
				return;
		}
		super.notifyChanged(notification);
	}
}
