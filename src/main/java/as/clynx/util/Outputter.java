/*
 * Prints messages whose level is at least the shared ConsoleActionLevel to standard output or
 * standard error, and also appends them to the shared text area when one is set. Messages below
 * that level are dropped.
 */
package as.clynx.util;

import javax.swing.JTextArea;

/**
 * This class is used for outputting informations and errors in a console-like way.
 *
 */
public class Outputter {
	
	public static int ConsoleActionLevel = 2;
	public static JTextArea outputter;
	
	private int level;
	
	
	public Outputter(int level) {
		this.level = level;
	}
	
	
	public void println(String msg) {
		if (level >= ConsoleActionLevel)
			if (outputter == null) System.out.println(msg);
			else {
				outputter.append(msg + "\n");
				System.out.println(msg);
			}
	}
	
	
	public void errln(String msg) {
		if (level >= ConsoleActionLevel)
			if (outputter == null) System.err.println(msg);
			else {
				outputter.append(msg + "\n");
				System.err.println(msg);
			}
	}

}
