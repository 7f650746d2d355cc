/*
 * Checked exception with only the default constructor, so it carries no message.
 */
package as.clynx.exceptions;

public class ThreadExceededException extends Exception {
	
	private static final long serialVersionUID = -5;

}
