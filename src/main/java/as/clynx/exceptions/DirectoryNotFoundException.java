/*
 * Checked exception for a directory that cannot be found, with an optional message.
 */
package as.clynx.exceptions;

public class DirectoryNotFoundException extends Exception {

	private static final long serialVersionUID = 0;
	
	public DirectoryNotFoundException() {
		super();
	}

	public DirectoryNotFoundException(String message) {
		super(message);
	}

}
