package as.clynx.gui.norm;

import as.clynx.audio.norm.Compressor;
import as.clynx.audio.norm.INormalizer;
import as.clynx.audio.norm.LinAmplNormalizer;
import as.clynx.audio.norm.NoNormalizer;
import as.clynx.audio.rep.IAudioFileCollection;
import as.clynx.gui.DependentPanel;
import as.clynx.gui.GUIConst;
import as.clynx.gui.JSelectionPanel;
import as.clynx.util.Constant;
import as.clynx.util.Labeling;
import as.clynx.util.SettingControl;
import as.clynx.util.StartUpValues;

import java.awt.GridBagConstraints;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * This Panel handles the normalizers.
 * Let the user decide which normalizer is desired; the compressor shows its ratio, attack and
 * release.
 */
public class NormalizerSelectionPanel extends JSelectionPanel
implements DependentPanel{

	private static final long serialVersionUID = 0L;

	private static final String NO_NORMALIZER =
		Labeling.get("label.norm.l1");
	private static final String LIN_AMPL_NORMALIZER =
		Labeling.get("label.norm.l2");
	private static final String COMPRESSOR =
		Labeling.get("label.norm.l3");

	private JComboBox<String> jComboNormalizer;

	public NormalizerSelectionPanel() {
		super();
		initGUI();
	}

	@Override
	protected void initGUI() {
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.NORTHWEST;

		JLabel labelNormalizer = new JLabel(Labeling.get("label.norm.l4"));
		noChangingComponents.add(labelNormalizer);
		add(labelNormalizer, constraints);

		jComboNormalizer = new JComboBox<String>();
		jComboNormalizer.addItem(NO_NORMALIZER);
		jComboNormalizer.addItem(LIN_AMPL_NORMALIZER);
		jComboNormalizer.addItem(COMPRESSOR);
		jComboNormalizer.addItemListener(this);

		GUIConst.setSize(jComboNormalizer, GUIConst.comboSize);
		// The constraints object is shared by every add, so each component sets its own insets and
		// weight before it is added.
		constraints.insets = new java.awt.Insets(0, horizontal_spacing, 0, 0);
		constraints.weightx = .1;
		noChangingComponents.add(jComboNormalizer);
		add(jComboNormalizer, constraints);

		// SpinnerNumberModel throws when its start value lies outside its range, so start-up
		// values must stay within 1..100 for ratio and 0..10000 for attack and release.
		addCompressorInput(Labeling.get("label.norm.l5"),
				new SpinnerNumberModel(StartUpValues.getInt("ratio").intValue(), 1, 100, 1), Constant.RATIO);
		addCompressorInput(Labeling.get("label.norm.l6"),
				new SpinnerNumberModel(StartUpValues.getInt("attack").intValue(), 0, 10000, 1), Constant.ATTACK_TIME);
		addCompressorInput(Labeling.get("label.norm.l7"),
				new SpinnerNumberModel(StartUpValues.getInt("release").intValue(), 0, 10000, 1), Constant.RELEASE_TIME);

		// The start-up value picks the item: 0 none, 1 linear amplification, 2 compressor.
		jComboNormalizer.setSelectedIndex(StartUpValues.getInt("normalizer"));
		// The label and spinners carry the compressor's name, so this view switch shows them only
		// while the compressor item is selected.
		switchViewTo(jComboNormalizer.getSelectedItem().toString());
	}

	/**
	 * Adds a label and a spinner that are shown only for the compressor.
	 */
	private void addCompressorInput(String text, SpinnerNumberModel model, int key) {
		JLabel label = new JLabel(text);
		label.setName(COMPRESSOR);
		constraints.insets = new java.awt.Insets(vertical_spacing, 0, 0, 0);
		constraints.weightx = 0;
		constraints.gridy = nextRow();
		add(label, constraints);

		JSpinner spinner = new JSpinner(model);
		spinner.setName(COMPRESSOR);
		setInputComponent(spinner, GUIConst.spinnerSize, key, true);
		constraints.insets = new java.awt.Insets(vertical_spacing, horizontal_spacing, 0, 0);
		constraints.weightx = .1;
		add(spinner, constraints);
	}

	@Override
	protected void updatePanel() {
		if(dependencePanel != null){
			// Choosing no normalizer disables the dependent panel; any other choice enables it
			// again.
			if(currentItem.equals(NO_NORMALIZER)) dependencePanel.fireDisableEvent();
			else dependencePanel.fireEnableEvent();
		}
		revalidate();
	}

	/**
	 * Returns the normalizer, created from the user input.
	 */
	public INormalizer getNormalizer(IAudioFileCollection collection, SettingControl settings){
		Object item = jComboNormalizer.getSelectedItem();
		// The combo holds exactly these label strings, so equals on them picks the normalizer.
		if(item.equals(LIN_AMPL_NORMALIZER)) return new LinAmplNormalizer();
		// The compressor takes the bounds of the whole collection, not those of one file.
		if(item.equals(COMPRESSOR)) return new Compressor(settings.getCompression(),
				collection.getGlobalTopBound(), collection.getGlobalBotBound(),
				settings.getAttackTimeInMilis(), settings.getReleaseTimeInMilis());
		return new NoNormalizer();
	}

	/**
	 * Called by the panel this one depends on; forces "no normalizer" so both stay consistent.
	 */
	public void fireDisableEvent() {
		jComboNormalizer.setSelectedItem(NO_NORMALIZER);
	}

	/**
	 * Leaves an explicit choice alone; "no normalizer" becomes linear amplification.
	 */
	public void fireEnableEvent() {
		// Min/Max analysis brings back linear amplification only from "no normalizer"; a
		// compressor choice stays.
		if(jComboNormalizer.getSelectedItem().equals(NO_NORMALIZER)){
			jComboNormalizer.setSelectedItem(LIN_AMPL_NORMALIZER);
		}
	}

	@Override
	public void setEnabled(boolean b){
		super.setEnabled(b);
		// Disabling a Swing container leaves its children enabled, so the combo is switched on its
		// own.
		jComboNormalizer.setEnabled(b);
	}
}
