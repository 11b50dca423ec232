package org.privetec.multiview.merge;

/**
 * A message of the origin (O), left (L) or right (R) model, by its 1-based position there.
 * Ordered by index, then type; equal when both are equal.
 */
public class MergePosition implements Comparable<MergePosition> {

	private final int index;
	private final MergeType type;

	public MergePosition(int index, MergeType type) {
		this.index = index;
		this.type = type;
	}

	public int getIndex() {
		return index;
	}

	public MergeType getType() {
		return type;
	}

	@Override
	public int compareTo(MergePosition other) {
		return index != other.index ? Integer.compare(index, other.index) : type.compareTo(other.type);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof MergePosition && ((MergePosition) other).index == index
				&& ((MergePosition) other).type == type;
	}

	@Override
	public int hashCode() {
		return 31 * index + type.hashCode();
	}

	@Override
	public String toString() {
		return type + "" + index;
	}
}
