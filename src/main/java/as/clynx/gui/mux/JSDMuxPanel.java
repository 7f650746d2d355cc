/*
 * Mixing panel that keeps the base duration and fade-time rows and adds a channel-count spinner
 * from 1 to 20. getMultiplexer builds a MUX over a SequencedStream in DYNAMIC_MODE. The start
 * channel count comes from StartUpValues and must lie within 1 to 20, because SpinnerNumberModel
 * throws IllegalArgumentException otherwise.
 */
package as.clynx.gui.mux;

import as.clynx.audio.mux.AbstractMUX;
import as.clynx.audio.mux.MUX;
import as.clynx.audio.mux.streams.SequencedStream;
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
 * This Panel handles the Sequenced-Dynamic Mixing-Input of the user
 * and creates the MUX with these information.
 */
public class JSDMuxPanel extends JMuxPanel{

	private static final long serialVersionUID = 2L;

	@Override
	protected void preInitGUI() {
	}

	@Override
	protected void postInitGUI() {
		JLabel labelChanels = new JLabel(Labeling.get("label.mux.l11"));
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new java.awt.Insets(vertical_spacing, 0, 0, 0);
		constraints.weighty = .1;
		constraints.gridy = nextRow();
		// The label is given a fixed label size before it is added.
		setComponent(labelChanels, GUIConst.labelSize);
		super.add(labelChanels, constraints);
		
		int startChannel = StartUpValues.getInt("channels");
		JSpinner spinnerChannel = new JSpinner(
				new SpinnerNumberModel(startChannel, 1, 20, 1));
		
		// Registered as not editable, like the distance channel spinner, so the value changes only
		// through the arrows.
		setInputComponent(spinnerChannel, GUIConst.spinnerSize, Constant.CHANNEL_NO, false);
		constraints.weightx = .1;
		constraints.insets = new java.awt.Insets(vertical_spacing, horizontal_spacing, 0, 0);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		super.add(spinnerChannel, constraints);
	}

	@Override
	protected double getWeightX() {
		return 0D;
	}

	@Override
	protected double getWeightY() {
		return 0D;
	}
	
	@Override
	public AbstractMUX getMultiplexer(IAudioFileCollection list,
			SettingControl settings) {
		// Builds a new MUX and SequencedStream on each call; the settings are passed to the
		// stream.
		return new MUX(list, new SequencedStream(list,
				SequencedStream.DYNAMIC_MODE, settings));
	}
}
