/*
 * Shows the names of loaded files in a scrolling list that fills the panel; both adding and
 * clearing are queued to the Swing event thread, so any thread may call them.
 */
package as.clynx.gui.playlist;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Lists the names of the loaded files; the list changes on the event thread.
 */
public class JPlayList extends JPanel implements ListContentProvider {

	private static final long serialVersionUID = 1L;

	/**
	 * Backs the JList directly, so each change to it appears in the view.
	 */
	private DefaultListModel<String> items = new DefaultListModel<String>();


	public JPlayList() {
		super(new BorderLayout());
		add(new JScrollPane(new JList<String>(items)), BorderLayout.CENTER);
	}


	/**
	 * Returns at once; names appear in call order once the event thread runs the queued adds.
	 */
	public void addItem(String item) {
		SwingUtilities.invokeLater(() -> items.addElement(item));
	}


	public void removeAllItems() {
		SwingUtilities.invokeLater(items::clear);
	}
}
