package org.privetec.multiview.merge;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The merged order of the messages as a solution of the encoding gives it: the messages chosen
 * for the merged indices.
 */
public class MergeAdvice {

	private final TreeMap<Integer, MergePosition> positions = new TreeMap<Integer, MergePosition>();

	/**
	 * Takes a message variable of the engines, "mergedIndex-type-position-body_M", e.g.
	 * "3-L-5-foo_M": the message at position 5 of the left model goes to merged index 3.
	 */
	public void addPosition(String variable) {
		String[] parts = variable.split("-", 4);
		positions.put(Integer.parseInt(parts[0]), new MergePosition(Integer.parseInt(parts[2]), MergeType.valueOf(parts[1])));
	}

	/**
	 * The messages ordered by their merged index.
	 */
	public List<MergePosition> getMergePositions() {
		return new ArrayList<MergePosition>(positions.values());
	}
}
