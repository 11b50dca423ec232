/*
 * Orders messages by asking the first message's sequence view whether msg1 was sent before msg2,
 * with equal messages comparing as 0.
 */
package org.privetec.multiview.util;

import java.util.Comparator;

import org.privetec.multiview.Message;

public class MessageComparator implements Comparator<Message> {

	@Override
	public int compare(Message msg1, Message msg2) {
		if ((msg1 == null) || (msg2 == null)) {
			return -1;
		}
		
		if (msg1.equals(msg2)) {
			return 0;
		}
		
		if (msg1.getSequenceView().isSentBefore(msg1, msg2)) {
			return -1;
		}  else {
			return 1;
		}
		
	}

}
