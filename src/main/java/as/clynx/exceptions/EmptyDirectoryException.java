/*
 * Checked exception for a directory that holds nothing, with an optional message.
 */
package as.clynx.exceptions;

public class EmptyDirectoryException extends Exception {

	private static final long serialVersionUID = -1;
	
	public EmptyDirectoryException() {
		super();
	}

	public EmptyDirectoryException(String message) {
		super(message);
	}

}
