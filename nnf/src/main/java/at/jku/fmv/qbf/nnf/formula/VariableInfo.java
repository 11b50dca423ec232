/*
 * Per-variable record holding the quantifier kind and block, and the positive and negative
 * occurrences keyed by position numbers that the record hands out itself from two counters.
 */
package at.jku.fmv.qbf.nnf.formula;

import java.util.HashMap;

/**
 * for each quantified variable in the original nnf we save the
 * following information
 */
public class VariableInfo implements IVar {

	private QType quantifier;
	private QBlock qb;
	private HashMap<Integer, VOccurrence> posLits;
	private HashMap<Integer, VOccurrence> negLits;

	private int nextPosPosition;
	private int nextNegPosition;

	private int name;
	private boolean isTseitin;

	/**
	 * Used for placeholder entries: the quantifier and block stay null and the name stays 0.
	 */
	public VariableInfo() {
		posLits = new HashMap<Integer, VOccurrence>();
		negLits = new HashMap<Integer, VOccurrence>();
		isTseitin = false;
	}

	public VariableInfo(QBlock qb) {
		setQBlock(qb);
		this.quantifier = qb.getQType();

		posLits = new HashMap<Integer, VOccurrence>();
		negLits = new HashMap<Integer, VOccurrence>();

		nextPosPosition = 0;
		nextNegPosition = 0;
	}

	public void setName(int name) {
		this.name = name;
	}

	public int getName() {
		return name;
	}

	public QType getQType() {
		return quantifier;
	}

	/**
	 * Post-increment hands out 0, 1, 2 and so on, and removal never lowers the counter, so
	 * positions are not reused within one polarity. Example: after three positive adds (0, 1, 2)
	 * and removing 1, the next add gets 3.
	 */
	private int getNextPosPosition() {
		return nextPosPosition++;
	}

	private int getNextNegPosition() {
		return nextNegPosition++;
	}

	public void addPosOccurrence(VOccurrence v) {
		int pos = getNextPosPosition();
		v.setPosition(pos);
		posLits.put(pos, v);
	}

	public void addNegOccurrence(VOccurrence v) {
		int pos = getNextNegPosition();
		v.setPosition(pos);
		negLits.put(pos, v);
	}

	public void removeNegOccurrence(int pos) {
		negLits.remove(pos);
	}

	public void removePosOccurrence(int pos) {
		posLits.remove(pos);
	}

	public void setQBlock(QBlock qb) {
		this.qb = qb;
	}

	public QBlock getQBlock() {
		return qb;
	}

	public boolean isTseitinVar() {
		return isTseitin;
	}

	public void setTseitinVar() {
		isTseitin = true;
	}

}
