package org.privetec.multiview.util;

import java.util.Comparator;

import org.eclipse.emf.common.util.EList;
import org.privetec.multiview.Message;

/**
 * Sorts a message list in place with bubble sort, which needs only a consistent comparator.
 */
public class BubbleSorter {

	public static void sort(EList<Message> messages, Comparator<Message> comparator) {
		for (int end = messages.size() - 1; end > 0; end--) {
			for (int i = 0; i < end; i++) {
				if (comparator.compare(messages.get(i), messages.get(i + 1)) > 0) {
					messages.move(i, i + 1);
				}
			}
		}
	}
}
