/*
 * Abstract base for the mixing-option panels. The constructor runs preInitGUI, initGUI and
 * postInitGUI in that order. The base initGUI builds the duration and fade-time spinners and
 * registers them under Constant.DURATION and Constant.FADE_TIME. Subclasses add rows after these
 * in postInitGUI by taking nextRow(), or override initGUI with an empty body to drop them.
 * getWeightX and getWeightY supply the layout weights of the fade-time row, and getMultiplexer
 * builds the stream object for the chosen mode.
 */
package as.clynx.gui.mux;

import as.clynx.audio.mux.AbstractMUX;
import as.clynx.audio.rep.IAudioFileCollection;
import as.clynx.gui.GUIConst;
import as.clynx.gui.JDefPanel;
import as.clynx.gui.SpinnerNumberModel2;
import as.clynx.util.Constant;
import as.clynx.util.Labeling;
import as.clynx.util.SettingControl;
import as.clynx.util.StartUpValues;

import java.awt.ComponentOrientation;
import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JSpinner;

/**
 * This Panel handles the Mixing-Input of the user
 * and creates the MUX with these information.
 * Common options like durationTime and FadeInTime.
 */
public abstract class JMuxPanel extends JDefPanel{

	/**
	 * The hook methods run inside this superclass constructor, before any subclass field
	 * initializers, so a subclass field given an initializer would be reset after its hook has set
	 * it.
	 */
	public JMuxPanel() {
		super();
		setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		// A fresh constraints object is created before the hooks, which all share and mutate it.
		constraints = new GridBagConstraints();
		preInitGUI();
		initGUI();
		postInitGUI();
	}
	
	abstract protected void preInitGUI();
	
	protected void initGUI() {
		constraints.fill = GridBagConstraints.HORIZONTAL;
		JLabel labelDuration = new JLabel(Labeling.get("label.mux.l8"));
		constraints.insets = new java.awt.Insets(0, 0, 0, 0);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		
		super.add(labelDuration, constraints);
		
		// Duration start value is cast to float; the spinner runs from 1.0 to 9999999.0 in steps
		// of 0.1.
		double startDuration = StartUpValues.getDouble("duration");
		
		JSpinner spinnerduration = new JSpinner(
				new SpinnerNumberModel2(
						(float) startDuration,
						1.0,
						9999999.0,
						.1, 1));
		// Only the spinner gets the left inset, which separates it from its label in the same row.
		constraints.insets = new java.awt.Insets(0, horizontal_spacing, 0, 0);
		setInputComponent(spinnerduration, GUIConst.spinnerSize, Constant.DURATION, true);

		constraints.anchor = GridBagConstraints.NORTHWEST;
		super.add(spinnerduration, constraints);
		
		JLabel labelFadeTime = new JLabel(Labeling.get("label.mux.l9"));
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new java.awt.Insets(vertical_spacing, 0, 0, 0);
		// The subclass weights apply from the fade-time row onward; the duration row keeps the
		// default weights.
		constraints.weighty = getWeightY();
		constraints.weightx = 0;
		// The fade-time row starts at 0, so unlike duration it can be set to no fade.
		constraints.gridy = nextRow();
		super.add(labelFadeTime, constraints);
		
		double startFadeTime = StartUpValues.getDouble("fadeTime");
		JSpinner spinnerFadeTime = new JSpinner(
				new SpinnerNumberModel2(
						(float)startFadeTime,
						0,
						9999999,
						(float).1, 1));
		setInputComponent(spinnerFadeTime, GUIConst.spinnerSize, Constant.FADE_TIME, true);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = getWeightX();
		constraints.insets = new java.awt.Insets(vertical_spacing, horizontal_spacing, 0, 0);
		super.add(spinnerFadeTime, constraints);
	}
	
	abstract protected void postInitGUI();
	
	abstract protected double getWeightX();
	
	abstract protected double getWeightY();
	
	/**
	 * Returns the Multiplexer as AbstractMUX. This method does nothing to
	 * open the stream, it only creates the stream.
	 * 
	 * @param list IAudioFileCollection.
	 * @param settings SettingControl.
	 * @return AbstractMUX.
	 */
	public abstract AbstractMUX getMultiplexer(IAudioFileCollection list, SettingControl settings);
}
