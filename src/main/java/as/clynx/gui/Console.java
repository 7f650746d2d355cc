package as.clynx.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A read-only text area that shows what the program prints.
 */
public class Console extends JPanel {

	private static final long serialVersionUID = 1L;

	private JTextArea textArea = new JTextArea();


	public Console() {
		super(new BorderLayout());
		// The user cannot edit it; text reaches it through getTextArea.
		textArea.setEditable(false);
		add(new JScrollPane(textArea), BorderLayout.CENTER);
	}


	public JTextArea getTextArea() {
		return textArea;
	}
}
