/*
 * Checked exception for invalid properties, with an optional message; MissingPropertyException
 * narrows it.
 */
package as.clynx.exceptions;

public class InvalidPropertiesException extends Exception {
	
	private static final long serialVersionUID = -2;
	
	public InvalidPropertiesException() {
		super();
	}
	
	public InvalidPropertiesException(String message) {
		super(message);
	}
	
}
