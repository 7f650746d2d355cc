/*
 * Implements SettingControl on top of the Swing inputs. Mux settings are read from the panel of
 * the selected tab, compression settings from the normalizer panel, and the master fade-in and
 * thread options from StartUpValues. Nothing is cached, so each call reflects the input at that
 * moment. startGUI and stopGUI lock and unlock every input around a run. The analysis and
 * normalizer panels are registered with each other as dependent panels.
 */
package as.clynx.gui;

import as.clynx.audio.mux.AbstractMUX;
import as.clynx.audio.norm.INormalizer;
import as.clynx.audio.rep.IAudioFileCollection;
import as.clynx.audio.statistic.AbstractAnalyser;
import as.clynx.gui.analysis.AnalysisSelectionPanel;
import as.clynx.gui.mux.JDISTMuxPanel;
import as.clynx.gui.mux.JMuxPanel;
import as.clynx.gui.mux.JPDMuxPanel;
import as.clynx.gui.mux.JPSMuxPanel;
import as.clynx.gui.mux.JSDMuxPanel;
import as.clynx.gui.mux.JSSMuxPanel;
import as.clynx.gui.norm.NormalizerSelectionPanel;
import as.clynx.util.Constant;
import as.clynx.util.Labeling;
import as.clynx.util.SettingControl;
import as.clynx.util.StartUpValues;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.sound.sampled.AudioFormat;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The settings of the GUI: one tab a mux, in the order of the mux numbers of Constant, and below
 * them the analysis and the normalizer panels. Every getter reads the current input.
 */
public class TabbedSettingsPanel extends JPanel implements SettingControl {

	private static final long serialVersionUID = 1L;

	private JTabbedPane tabs = new JTabbedPane();
	private AnalysisSelectionPanel analysisPanel;
	private NormalizerSelectionPanel normalizerPanel;


	public TabbedSettingsPanel(int spacing) {
		super(new GridBagLayout());
		tabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		// getMuxType returns the selected index, so reordering these tabs changes the mux type
		// that is reported.
		tabs.addTab(Labeling.get("label.mux.l1"), new JSSMuxPanel());
		tabs.addTab(Labeling.get("label.mux.l2"), new JSDMuxPanel());
		tabs.addTab(Labeling.get("label.mux.l3"), new JPSMuxPanel());
		tabs.addTab(Labeling.get("label.mux.l4"), new JPDMuxPanel());
		tabs.addTab(Labeling.get("label.mux.l5"), new JDISTMuxPanel());
		// The start-up value is a tab index; anything other than -1 or 0..4 makes setSelectedIndex
		// throw IndexOutOfBoundsException.
		tabs.setSelectedIndex(StartUpValues.getInt("mux"));

		analysisPanel = new AnalysisSelectionPanel();
		normalizerPanel = new NormalizerSelectionPanel();
		// Each panel is told about the other, so either one can enable or disable its partner.
		analysisPanel.setDependencePanel(normalizerPanel);
		normalizerPanel.setDependencePanel(analysisPanel);

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		// With gridx fixed at 0 and gridy left RELATIVE, GridBagLayout puts each add one row below
		// the last in that column.
		c.gridx = 0;
		add(tabs, c);
		// The analysis panel gets the full spacing above it and the normalizer a third of it; e.g.
		// spacing 9 gives 9 and 3.
		c.insets = new Insets(spacing, 0, 0, 0);
		add(analysisPanel, c);
		c.insets = new Insets(spacing / 3, 0, 0, 0);
		add(normalizerPanel, c);
	}


	private JMuxPanel getMuxPanel() {
		return (JMuxPanel) tabs.getSelectedComponent();
	}


	/**
	 * @return the value of the input under the key, 0 where the panel has none.
	 */
	private Number getInput(JDefPanel panel, int key) {
		Object value = panel.getValue(key);
		// A panel without that input reads as 0 instead of raising a NullPointerException.
		return value == null ? 0 : (Number) value;
	}


	/**
	 * Disables every input for the run.
	 */
	public void startGUI() {
		setInputsEnabled(false);
	}


	/**
	 * Enables the inputs again after the run.
	 */
	public void stopGUI() {
		setInputsEnabled(true);
	}


	private void setInputsEnabled(boolean b) {
		tabs.setEnabled(b);
		// The panel of every tab is switched too, not just the tab strip, so the inputs of hidden
		// tabs stay locked as well.
		for (int i = 0; i < tabs.getTabCount(); i++) tabs.getComponentAt(i).setEnabled(b);
		analysisPanel.setEnabled(b);
		normalizerPanel.setEnabled(b);
	}


	public AbstractMUX getMultiplexer(IAudioFileCollection list) {
		// The selected panel gets this object back as its settings, so the streams read their
		// durations and volumes from that same tab.
		return getMuxPanel().getMultiplexer(list, this);
	}

	public AbstractAnalyser getAnalyser(AudioFormat format) {  return analysisPanel.getAnalyser(format);  }
	public int getAnalyserType() {  return analysisPanel.getAnalyserType();  }
	public INormalizer getNormalizer(IAudioFileCollection collection) {  return normalizerPanel.getNormalizer(collection, this);  }
	public int getMuxType() {  return tabs.getSelectedIndex();  }

	public float getDurationInSeconds() {  return getInput(getMuxPanel(), Constant.DURATION).floatValue();  }
	public float getFadeTimeInSeconds() {  return getInput(getMuxPanel(), Constant.FADE_TIME).floatValue();  }
	public int getVolume() {  return getInput(getMuxPanel(), Constant.VOLUME).intValue();  }
	public int getMasterVolume() {  return getInput(getMuxPanel(), Constant.MASTER_VOLUME).intValue();  }
	public int getTargetChannelNO() {  return getInput(getMuxPanel(), Constant.CHANNEL_NO).intValue();  }
	public int getDistanceChannels() {  return getInput(getMuxPanel(), Constant.DISTANCE_CHANNELS).intValue();  }

	/**
	 * @return (n-1)/n for the ratio n:1.
	 */
	public float getCompression() {
		float ratio = getInput(normalizerPanel, Constant.RATIO).floatValue();
		// E.g. ratio 4 gives 0.75, and ratio 1 gives 0, which means no reduction.
		return (ratio - 1) / ratio;
	}

	public int getAttackTimeInMilis() {  return getInput(normalizerPanel, Constant.ATTACK_TIME).intValue();  }
	public int getReleaseTimeInMilis() {  return getInput(normalizerPanel, Constant.RELEASE_TIME).intValue();  }

	/**
	 * These three come from the start-up values, not from any panel input, so startGUI and stopGUI
	 * do not touch them.
	 */
	public float getMasterFadeInInSeconds() {  return StartUpValues.getDouble("fadeIn").floatValue();  }
	/**
	 * Any text other than true, ignoring case, reads as false.
	 */
	public boolean getThreadLoading() {  return Boolean.parseBoolean(StartUpValues.getString("threadLoading"));  }
	public int getThreadNO() {  return StartUpValues.getInt("threadNO");  }
}
