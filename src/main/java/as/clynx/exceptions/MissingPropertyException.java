/*
 * Checked exception for a missing property, which callers can also catch as
 * InvalidPropertiesException.
 */
package as.clynx.exceptions;

public class MissingPropertyException extends InvalidPropertiesException {

	private static final long serialVersionUID = -4;
	
	public MissingPropertyException() {
		super();
	}
	
	public MissingPropertyException(String message) {
		super(message);
	}
	
}
