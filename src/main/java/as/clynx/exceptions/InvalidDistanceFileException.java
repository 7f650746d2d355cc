/*
 * Checked exception signalling an invalid distance file, with an optional message.
 */
package as.clynx.exceptions;

public class InvalidDistanceFileException extends Exception {

	private static final long serialVersionUID = -7;
	
	public InvalidDistanceFileException() {
		super();
	}

	public InvalidDistanceFileException(String message) {
		super(message);
	}

}
