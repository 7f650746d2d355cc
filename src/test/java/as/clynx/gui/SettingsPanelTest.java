/*
 * Builds a single window, shared by all tests, from the bundled start values with a few overrides.
 * The tests then check the settings getters, the coupling of the analysis and normalizer choices,
 * and the console toggle. The overrides go into a temporary file whose path is handed to CLynx
 * under START_PARAMS_DIR.
 */
package as.clynx.gui;

import static as.clynx.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import as.clynx.CLynx;
import as.clynx.audio.enc.AbstractDecoder;
import as.clynx.audio.enc.PCM_Decoder;
import as.clynx.audio.rep.AudioFileList;
import as.clynx.gui.analysis.AnalysisSelectionPanel;
import as.clynx.gui.mux.JDISTMuxPanel;
import as.clynx.gui.mux.JSDMuxPanel;
import as.clynx.gui.norm.NormalizerSelectionPanel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The window's panel, headless, with its start values from a -sp file.
 */
public class SettingsPanelTest {

	private static CLynx clynx;
	private static TabbedSettingsPanel settings;

	@BeforeClass
	public static void startValues() throws Exception {
		Properties values = new Properties();
		// Starting from the bundled defaults means only the four overridden keys differ from a
		// normal start.
		values.load(CLynx.class.getClassLoader().getResourceAsStream("as/clynx/util/props/StartParams.properties"));
		values.put("mux", "3");
		values.put("volume", "150");
		values.put("analyser", "0");
		// normalizer=0 starts the combo box at "no normalizer", so the compressor spinners start
		// hidden.
		values.put("normalizer", "0");
		File file = File.createTempFile("startParams", ".properties");
		file.deleteOnExit();
		values.store(new FileOutputStream(file), null);
		Properties props = new Properties();
		props.put(CLynx.START_PARAMS_DIR, file.getPath());
		clynx = new CLynx(props);
		settings = find(clynx, TabbedSettingsPanel.class).get(0);
	}

	@Test
	public void gettersFollowTheSelectedTabAndItsInputs() throws Exception {
		assertEquals(3, settings.getMuxType());
		assertEquals(150, settings.getVolume());
		assertEquals(3.0F, settings.getDurationInSeconds(), 0);
		assertEquals(0.75F, settings.getCompression(), 0);

		JTabbedPane tabs = find(settings, JTabbedPane.class).get(0);
		// Selecting a tab changes what the getters return: on tab 1, volume reads 0 and duration
		// follows that tab's spinner.
		tabs.setSelectedIndex(1);
		find((JSDMuxPanel) tabs.getComponentAt(1), JSpinner.class).get(0).setValue(1.5);
		assertEquals(1.5F, settings.getDurationInSeconds(), 0);
		assertEquals(0, settings.getVolume());
		assertEquals(2, settings.getTargetChannelNO());

		tabs.setSelectedIndex(4);
		// The first spinner on the distance tab sets the output channels, here 4, which shows in
		// the multiplexer's format.
		find((JDISTMuxPanel) tabs.getComponentAt(4), JSpinner.class).get(0).setValue(4);
		AudioFileList list = new AudioFileList(new PCM_Decoder(16, AbstractDecoder._44100Hz, AbstractDecoder.STEREO, settings), null);
		assertEquals(4, settings.getMultiplexer(list).getFormat().getChannels());
	}

	@Test
	public void analysisAndNormalizerChoicesDependOnEachOther() {
		JComboBox<?> analysis = find(find(settings, AnalysisSelectionPanel.class).get(0), JComboBox.class).get(0);
		NormalizerSelectionPanel normalizerPanel = find(settings, NormalizerSelectionPanel.class).get(0);
		JComboBox<?> normalizer = find(normalizerPanel, JComboBox.class).get(0);
		JSpinner ratio = find(normalizerPanel, JSpinner.class).get(0);
		assertEquals("None", analysis.getSelectedItem());
		assertFalse(ratio.isVisible());

		// Choosing the compressor shows its spinners and moves analysis to Statistic; analysis
		// None forces no normalizer through fireDisableEvent, and Min/Max enables it again,
		// turning "None" into linear amplification.
		normalizer.setSelectedItem("Compressor");
		assertEquals("Statistic", analysis.getSelectedItem());
		assertTrue(ratio.isVisible());
		analysis.setSelectedItem("None");
		assertEquals("None", normalizer.getSelectedItem());
		analysis.setSelectedItem("Min/Max");
		assertEquals("Linear amplification", normalizer.getSelectedItem());
	}

	@Test
	public void listButtonHidesAndShowsTheConsole() {
		Console console = find(clynx, Console.class).get(0);
		// The list button is the window's fourth child; each click flips the console's visibility.
		JButton list = (JButton) clynx.getComponent(3);
		list.doClick();
		assertFalse(console.isVisible());
		list.doClick();
		assertTrue(console.isVisible());
	}
}
