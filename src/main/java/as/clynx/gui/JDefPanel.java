package as.clynx.gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;

/**
 * A panel of inputs in a grid-bag layout, row by row. Each spinner input is kept under its key
 * (the input keys of Constant), so that its value can be read.
 */
public abstract class JDefPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	protected GridBagConstraints constraints = new GridBagConstraints();
	protected int horizontal_spacing = 5;
	protected int vertical_spacing = 5;

	/**
	 * The last row handed out; 0 before the first call.
	 */
	private int row = 0;
	/**
	 * A second input under the same key replaces the first.
	 */
	private Map<Integer, JSpinner> inputs = new HashMap<Integer, JSpinner>();


	public JDefPanel() {
		super(new GridBagLayout());
	}


	protected abstract void initGUI();


	/**
	 * @return the next row of the grid: 1, 2, ...
	 */
	protected int nextRow() {
		return ++row;
	}


	protected void setComponent(JComponent component, Dimension size) {
		GUIConst.setSize(component, size);
	}


	/**
	 * Sizes the spinner and keeps it under the key.
	 * @param editable whether its text can be typed.
	 */
	protected void setInputComponent(JSpinner spinner, Dimension size, int key, boolean editable) {
		// The cast needs the default editor of JSpinner; any other editor throws
		// ClassCastException.
		setComponent(spinner, size);
		((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setEditable(editable);
		inputs.put(key, spinner);
	}


	/**
	 * @return the value of the input kept under the key, null where there is none.
	 */
	public Object getValue(int key) {
		JSpinner spinner = inputs.get(key);
		return spinner == null ? null : spinner.getValue();
	}


	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		// Only the spinners kept under a key follow; other components keep their state.
		for (JSpinner spinner : inputs.values()) spinner.setEnabled(b);
	}
}
