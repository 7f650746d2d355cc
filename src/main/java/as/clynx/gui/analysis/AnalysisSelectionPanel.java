/*
 * Lets the user pick one of three analysers and, for the statistical one, a mean calculation, then
 * builds the matching analyser on request. initGUI lays out both combo boxes and applies the start
 * selection read from StartUpValues. updatePanel keeps the mean controls usable only while the
 * statistical analyser is chosen, and switches an attached dependent panel off for "no analyser"
 * and on otherwise. getAnalyser creates a new analyser for the given audio format on each call and
 * records its type constant, which getAnalyserType returns afterwards. fireDisableEvent and
 * fireEnableEvent let the other side of the dependency drive this panel's selection.
 */
package as.clynx.gui.analysis;

import as.clynx.audio.statistic.AbstractAnalyser;
import as.clynx.audio.statistic.AbstractMeanCalc;
import as.clynx.audio.statistic.GeometricMean;
import as.clynx.audio.statistic.MinMaxAnalyser;
import as.clynx.audio.statistic.NoAnalyser;
import as.clynx.audio.statistic.RootMeanSquare;
import as.clynx.audio.statistic.StdAnalyser;
import as.clynx.gui.DependentPanel;
import as.clynx.gui.GUIConst;
import as.clynx.gui.JSelectionPanel;
import as.clynx.util.Constant;
import as.clynx.util.Labeling;
import as.clynx.util.StartUpValues;

import java.awt.GridBagConstraints;

import javax.sound.sampled.AudioFormat;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * This Panel handles the analysers.
 * Let the user decide which analyser is desired.
 */
public class AnalysisSelectionPanel extends JSelectionPanel
implements DependentPanel{

	private static final long serialVersionUID = 0L;
	
	private static final String NO_ANALYSER = 
		Labeling.get("label.analysis.l1");
	private static final String DEF_ANALYSER =
		Labeling.get("label.analysis.l2");
	private static final String STAT_ANALYSER = 
		Labeling.get("label.analysis.l3");
	
	private static final String GEO_MEAN = 
		Labeling.get("label.analysis.l4");
	private static final String RMS_MEAN = 
		Labeling.get("label.analysis.l5");
	
	private JComboBox<String> jComboAnalysis;
	private JComboBox<String> jComboMean;
	private int horizontal_spacing = 5;
	private int vertical_spacing = 5;
	
	private JLabel labelMean;
	
	private AbstractAnalyser currObj;
	/**
	 * Type constant written by the latest getAnalyser call; it holds the int default 0 until the
	 * first call.
	 */
	private int type;

	public AnalysisSelectionPanel() {
		super();
		initGUI();
	}

	@Override
	protected void initGUI() {
		constraints.fill = GridBagConstraints.HORIZONTAL;
		
		// Both combo boxes register this panel as their item listener, so selection changes reach
		// the superclass handling; the label and combo are added to noChangingComponents.
		JLabel labelAnalysis = new JLabel(Labeling.get("label.analysis.l6"));
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new java.awt.Insets(0, 0, 0, 0);
		noChangingComponents.add(labelAnalysis);
		add(labelAnalysis, constraints);
		
		// Items are added with the statistical analyser first, so it is the default selection when
		// the start value matches no case below.
		jComboAnalysis = new JComboBox<String>();
		jComboAnalysis.addItem(STAT_ANALYSER);
		jComboAnalysis.addItem(DEF_ANALYSER);
		jComboAnalysis.addItem(NO_ANALYSER);
		jComboAnalysis.addItemListener(this);
		
		GUIConst.setSize(jComboAnalysis, GUIConst.comboSize);
		// The left inset separates the combo from its label in the same row; weightx .1 lets the
		// combo column take the extra width.
		constraints.insets = new java.awt.Insets(0, horizontal_spacing, 0, 0);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = .1;
		
		noChangingComponents.add(jComboAnalysis);
		add(jComboAnalysis, constraints);
		
		labelMean = new JLabel(Labeling.get("label.analysis.l7"));
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new java.awt.Insets(vertical_spacing, 0, 0, 0);
		constraints.weighty = .1;
		constraints.weightx = 0;		
		// Moves the mean label and combo to the second grid row, below the analyser choice.
		constraints.gridy = 1;
		noChangingComponents.add(labelMean);
		add(labelMean, constraints);
		
		jComboMean = new JComboBox<String>();
		// RMS is added first, so it is the default mean unless start value 2 selects the geometric
		// mean.
		jComboMean.addItem(RMS_MEAN);
		jComboMean.addItem(GEO_MEAN);
		jComboMean.addItemListener(this);
		
		GUIConst.setSize(jComboMean, GUIConst.comboSize);
		constraints.insets = new java.awt.Insets(vertical_spacing, horizontal_spacing, 0, 0);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = .1;
		constraints.weighty = .1;
		
		noChangingComponents.add(jComboMean);
		add(jComboMean, constraints);
		
		int startUP = StartUpValues.getInt("analyser");
		// Start values map as 0 none, 1 min-max, 2 statistical with geometric mean, 3 statistical
		// with RMS; any other value keeps the first items added.
		if(startUP == 0){
			jComboAnalysis.setSelectedItem(NO_ANALYSER);
		} else if (startUP == 1){
			jComboAnalysis.setSelectedItem(DEF_ANALYSER);
		} else if (startUP == 2){
			jComboAnalysis.setSelectedItem(STAT_ANALYSER);
			jComboMean.setSelectedItem(GEO_MEAN);
		} else if (startUP == 3){
			jComboAnalysis.setSelectedItem(STAT_ANALYSER);
			jComboMean.setSelectedItem(RMS_MEAN);
		}
		// Applies the start view explicitly, because selecting the item that is already selected
		// fires no change event.
		switchViewTo(jComboAnalysis.getSelectedItem().toString());
	}

	@Override
	protected void updatePanel() {
		// The mean label and combo are enabled only while the statistical analyser is selected.
		labelMean.setEnabled(jComboAnalysis.getSelectedItem().equals(STAT_ANALYSER));
		jComboMean.setEnabled(labelMean.isEnabled());
		
		// The dependent panel is notified only when one is attached; "no analyser" disables it,
		// any other choice enables it.
		if(dependencePanel != null){
			if(currentItem.equals(NO_ANALYSER)) dependencePanel.fireDisableEvent();
			else dependencePanel.fireEnableEvent();
		}
	}

	/**
	 * Forwards an input change to the held analyser object; it is ignored while none is held.
	 */
	public void inputChanged(int source, Object value) {
		if(currObj != null){
			currObj.update(source, value);
		}
	}
	
	
	/**
	 * Returns the analyser, created from the user input.
	 * @param format AudioFormat.
	 * @return AbstractAnalyser.
	 */
	public AbstractAnalyser getAnalyser(AudioFormat format){
		// Both combo boxes are read even when the mean does not apply; the mean value is used only
		// for the statistical analyser.
		String currA = jComboAnalysis.getSelectedItem().toString();
		String currM = jComboMean.getSelectedItem().toString();
		
		// Example: statistical with geometric mean gives a StdAnalyser wrapping a GeometricMean
		// and sets type to ANALYSER_STD; any mean other than geometric gives RootMeanSquare.
		if(currA.equals(STAT_ANALYSER)){
			AbstractMeanCalc meanC = null;
			if(currM.equals(GEO_MEAN)){
				meanC = new GeometricMean();
			} else {
				meanC = new RootMeanSquare();
			}
			type = Constant.ANALYSER_STD;
			return new StdAnalyser(meanC, format);
		} else if (currA.equals(NO_ANALYSER)){
			type = Constant.ANALYSER_NONE;
			return new NoAnalyser(format);
		}
		else if(currA.equals(DEF_ANALYSER)){
			type = Constant.ANALYSER_MIN_MAX;
			return new MinMaxAnalyser(format);
		}
		
		// Reached only when the selected label matches none of the three analyser labels.
		return null;
	}

	@Override
	public Object getValue(int key) {
		return null;
	}
	
	/**
	 * Reflects the analyser built by the most recent getAnalyser call, not the current combo
	 * selection.
	 */
	public int getAnalyserType(){
		return type;
	}

	public void fireDisableEvent() {
		jComboAnalysis.setSelectedItem(NO_ANALYSER);		
	}

	public void fireEnableEvent() {
		// Switches only away from "no analyser", to the statistical one; a min-max choice is kept.
		if(jComboAnalysis.getSelectedItem().equals(NO_ANALYSER)){
			jComboAnalysis.setSelectedItem(STAT_ANALYSER);
		}
		
	}
	
	/**
	 * Disable all properties.
	 * @param b true, false.
	 */
	@Override
	public void setEnabled(boolean b){
		jComboAnalysis.setEnabled(b);
		// The mean combo is enabled only when the panel is enabled and the statistical analyser is
		// selected.
		jComboMean.setEnabled(b && jComboAnalysis.getSelectedItem().equals(STAT_ANALYSER));
	}

}
