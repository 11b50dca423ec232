package org.privetec.multiview;

import java.util.Date;

/**
 * 
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Event</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link org.privetec.multiview.Event#getTime <em>Time</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public interface Event extends LifelineElement, NamedElement {
	/**
	 * Returns the value of the '<em><b>Time</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Time</em>' attribute.
	 * @see #setTime(Date)
	 * @generated
	 */
	Date getTime();

	/**
	 * Sets the value of the '{@link org.privetec.multiview.Event#getTime <em>Time</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Time</em>' attribute.
	 * @see #getTime()
	 * @generated
	 */
	void setTime(Date value);

} // Event
