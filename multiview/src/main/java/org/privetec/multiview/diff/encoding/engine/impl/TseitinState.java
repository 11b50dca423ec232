package org.privetec.multiview.diff.encoding.engine.impl;

/**
 * Mutable pair of two ints; equals and hashCode are not overridden, so instances compare by
 * identity.
 */
public class TseitinState {
	private int tseitin;
	private int state;
	
	public TseitinState(int tseitin, int state) {
		super();
		this.tseitin = tseitin;
		this.state = state;
	}
	/**
	 * @return the tseitin
	 */
	public int getTseitin() {
		return tseitin;
	}
	/**
	 * @param tseitin the tseitin to set
	 */
	public void setTseitin(int tseitin) {
		this.tseitin = tseitin;
	}
	/**
	 * @return the state
	 */
	public int getState() {
		return state;
	}
	/**
	 * @param state the state to set
	 */
	public void setState(int state) {
		this.state = state;
	}
	
}
