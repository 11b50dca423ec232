package at.jku.fmv.qbf.nnf.parser;

/**
 * Denotes an exception that occurred while parsing.
 */
public class ParseException extends Exception {

	/**
	 * Fixed serial version; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new {@code ParseException} with given message.
	 *
	 * @param message
	 *            the message
	 */
	public ParseException(String message) {
		super(message);
	}
}
