package org.privetec.multiview.provider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.privetec.multiview.OneOperandCF;

/**
 * This is the item provider adapter for a {@link org.privetec.multiview.OneOperandCF} object.
 * @generated
 */
public class OneOperandCFItemProvider extends NamedElementItemProvider {
	/**
	 * This constructs an instance from a factory and a notifier.
	 * @generated
	 */
	public OneOperandCFItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * This returns the label text for the adapted class: its class name and name.
	 * @generated
	 */
	@Override
	public String getText(Object object) {
		String label = ((OneOperandCF)object).getName();
		return label == null || label.length() == 0 ?
			"OneOperandCF" :
			"OneOperandCF " + label;
	}

	/**
	 * This handles model notifications by calling updateChildren to update any cached children and
	 * by creating a viewer notification, which it passes to fireNotifyChanged.
	 * @generated
	 */
	@Override
	public void notifyChanged(Notification notification) {
		updateChildren(notification);

		super.notifyChanged(notification);
	}
}
