package as.clynx.gui;

import java.awt.Dimension;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JComponent;

/**
 * Sizes shared by the panels, and the analysis results of every file loaded so far, by path.
 */
public class GUIConst {

	public static final Dimension comboSize = new Dimension(140, 22);
	public static final Dimension spinnerSize = new Dimension(70, 22);
	public static final Dimension labelSize = new Dimension(110, 22);

	/**
	 * The map is synchronized for use from several threads; iterating it still needs a lock on the
	 * map.
	 */
	public static final Map<String, Properties> ANALYSIS_Mirror =
		Collections.synchronizedMap(new HashMap<String, Properties>());


	/**
	 * Sets the preferred, minimum and maximum size.
	 */
	public static void setSize(JComponent component, Dimension size) {
		// All three sizes are set, so layouts neither stretch nor shrink the component.
		component.setPreferredSize(size);
		component.setMinimumSize(size);
		component.setMaximumSize(size);
	}
}
