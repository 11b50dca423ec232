package org.privetec.multiview.modelgenerator;

/**
 * A range of counts for the generators; both bounds are inclusive.
 */
public class Bounds {

	private final int lower;
	private final int upper;

	public Bounds(int lower, int upper) {
		this.lower = lower;
		this.upper = upper;
	}

	public int getLower() {
		return lower;
	}

	public int getUpper() {
		return upper;
	}
}
