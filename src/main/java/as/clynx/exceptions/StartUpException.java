/*
 * Checked exception signalling a failure during start-up, with an optional message.
 */
package as.clynx.exceptions;

public class StartUpException extends Exception {

	private static final long serialVersionUID = -7;
	
	public StartUpException() {
		super();
	}

	public StartUpException(String message) {
		super(message);
	}

}
