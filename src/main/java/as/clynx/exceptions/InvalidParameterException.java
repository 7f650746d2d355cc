/*
 * Checked exception signalling an invalid parameter, with an optional message.
 */
package as.clynx.exceptions;

public class InvalidParameterException extends Exception {

	private static final long serialVersionUID = -7;
	
	public InvalidParameterException() {
		super();
	}

	public InvalidParameterException(String message) {
		super(message);
	}

}
