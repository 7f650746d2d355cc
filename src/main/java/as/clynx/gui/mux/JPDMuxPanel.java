/*
 * Mixing panel that keeps the base duration and fade-time rows and adds two rows, a volume spinner
 * from 100 to 180 and a master volume spinner from 0 to 100. getMultiplexer builds a MUX over a
 * MultiStream in DYNAMIC_MODE. Both start values come from StartUpValues and must lie within their
 * spinner's bounds, because SpinnerNumberModel throws IllegalArgumentException otherwise.
 */
package as.clynx.gui.mux;

import as.clynx.audio.mux.AbstractMUX;
import as.clynx.audio.mux.MUX;
import as.clynx.audio.mux.streams.AudioStream;
import as.clynx.audio.mux.streams.MultiStream;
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
 * This Panel handles the Mixing-Input of the user
 * and creates the MUX with these information.
 */
public class JPDMuxPanel extends JMuxPanel{

	private static final long serialVersionUID = 4L;

	@Override
	protected void preInitGUI() {
	}

	@Override
	protected void postInitGUI() {
		JLabel labelVolume = new JLabel(Labeling.get("label.mux.l10"));
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new java.awt.Insets(vertical_spacing, 0, 0, 0);
		// The constraints object is shared, so this weighty of .1 also applies to the master
		// volume row.
		constraints.weighty = .1;
		constraints.gridy = nextRow();
		super.add(labelVolume, constraints);
		
		// Example: a start value of 120 is accepted, while 90 is below the minimum of 100 and
		// makes the model constructor throw.
		int startUPVol = StartUpValues.getInt("volume");
		JSpinner spinnerVolume = new JSpinner(
				new SpinnerNumberModel(
						startUPVol, 100, 180, 1));
		
		setInputComponent(spinnerVolume,
				GUIConst.spinnerSize, Constant.VOLUME, true);
		constraints.weightx = .1;
		constraints.insets = new java.awt.Insets(vertical_spacing, horizontal_spacing, 0, 0);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		
		super.add(spinnerVolume, constraints);
		
		JLabel labelMasterVolume = new JLabel(Labeling.get("label.mux.l12"));
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new java.awt.Insets(vertical_spacing, 0, 0, 0);
		// Reset to 0 so the label column takes no extra width; only the spinner column below gets
		// .1.
		constraints.weightx = 0;
		constraints.gridy = nextRow();
		super.add(labelMasterVolume, constraints);
		
		// Reuses the start-value variable for the master volume key.
		startUPVol = StartUpValues.getInt("volume.master");
		JSpinner spinnerMasterVolume = new JSpinner(
				new SpinnerNumberModel(
						startUPVol, 0, 100, 1));
		
		setInputComponent(spinnerMasterVolume,
				GUIConst.spinnerSize, Constant.MASTER_VOLUME, true);
		constraints.weightx = .1;
		constraints.insets = new java.awt.Insets(vertical_spacing, horizontal_spacing, 0, 0);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		
		super.add(spinnerMasterVolume, constraints);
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
		// Builds a new MUX and MultiStream on each call.
		return new MUX(list, new MultiStream(list, AudioStream.DYNAMIC_MODE, settings));
	}
}
