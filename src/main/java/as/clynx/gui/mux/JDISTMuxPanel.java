/*
 * Distance-mode mixing panel. It empties initGUI, so none of the base duration or fade-time rows
 * are built. postInitGUI adds only a channel-count spinner, and getMultiplexer builds a MUX over a
 * DistanceStream.
 */
package as.clynx.gui.mux;

import as.clynx.audio.mux.AbstractMUX;
import as.clynx.audio.mux.MUX;
import as.clynx.audio.mux.streams.DistanceStream;
import as.clynx.audio.rep.IAudioFileCollection;
import as.clynx.gui.GUIConst;
import as.clynx.util.Constant;
import as.clynx.util.Labeling;
import as.clynx.util.SettingControl;
import as.clynx.util.StartUpValues;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * This Panel handles the Distance Mixing-Input of the user
 * and creates the MUX with these information.
 */
public class JDISTMuxPanel extends JMuxPanel{


	private static final long serialVersionUID = 4L;
	
	private JSpinner spinnerChannels;

	/**
	 * Left empty on purpose so the base duration and fade-time rows are not added.
	 */
	@Override
	protected void initGUI() {
	}

	@Override
	protected void preInitGUI() {
	}

	@Override
	protected void postInitGUI() {
		constraints.fill = GridBagConstraints.HORIZONTAL;
		
		JLabel labelChannels = new JLabel(Labeling.get("label.mux.l7"));
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new java.awt.Insets(vertical_spacing, 0, 0, 0);
		constraints.gridy = nextRow();
		super.add(labelChannels, constraints);
		
		// The start value must lie between 2 and 4, because SpinnerNumberModel throws
		// IllegalArgumentException for a value outside its bounds.
		int startUP = StartUpValues.getInt("distancechannels");
		// With step 2 and bounds 2 to 4, a start value of 2 or 4 leaves exactly two choices.
		spinnerChannels = new JSpinner(new SpinnerNumberModel(
				startUP, 2, 4, 2));
		
		// Not editable, so the arrows alone choose between 2 and 4.
		setInputComponent(spinnerChannels,
				GUIConst.spinnerSize, Constant.DISTANCE_CHANNELS, false);
		
		constraints.weightx = .1;
		constraints.insets = new java.awt.Insets(vertical_spacing, horizontal_spacing, 0, 0);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		
		super.add(spinnerChannels, constraints);
	}

	@Override
	protected double getWeightX() {
		return 0D;
	}

	@Override
	protected double getWeightY() {
		return 0D;
	}
	
	/**
	 * Builds a new MUX and DistanceStream on each call; the settings are passed to the stream.
	 */
	@Override
	public AbstractMUX getMultiplexer(IAudioFileCollection list,
			SettingControl settings) {
		return new MUX(list, new DistanceStream(list, settings));
	}
}
