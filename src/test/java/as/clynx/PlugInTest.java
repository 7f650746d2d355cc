/*
 * Drives the window as a host would in plug-in mode. A connector supplies two generated 2 s WAV
 * files, and the test clicks the player's buttons to start playback. It waits for the play list
 * and the output, then stops playback and checks the log, the re-enabled input and the recorded
 * frames.
 */
package as.clynx;

import static as.clynx.TestSupport.OUT;
import static as.clynx.TestSupport.RATE;
import static as.clynx.TestSupport.at;
import static as.clynx.TestSupport.find;
import static as.clynx.TestSupport.played;
import static as.clynx.TestSupport.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import as.clynx.gui.TabbedSettingsPanel;
import as.clynx.gui.control.PlayerGUI;
import as.clynx.interfaces.CLynxConnector;
import as.clynx.interfaces.EvalNode;
import as.clynx.interfaces.Position2D;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.ListModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The panel in plug-in mode, as a host shows it: the files come from the host's connector.
 */
public class PlugInTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Polls every 20 ms for up to 20 s and then asserts, so a condition that never holds fails
	 * instead of hanging.
	 */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) Thread.sleep(20);
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void playsTheHostsFilesUntilStopped() throws Exception {
		List<EvalNode> nodes = new ArrayList<EvalNode>();
		for (String name : new String[] {"a.wav", "b.wav"}) {
			String url = wav(tmp.newFile(name), 2 * RATE, (f, c) -> 1000).getPath();
			nodes.add(new EvalNode() {
				public String getUrl() {  return url;  }
				public Position2D getPosition() {  return null;  }
			});
		}
		CLynx.PLUG_IN = true;
		CLynx clynx = new CLynx();
		clynx.setCLynxConnector(new CLynxConnector() {
			public Collection<EvalNode> getNodes() {  return nodes;  }
		});
		TabbedSettingsPanel settings = find(clynx, TabbedSettingsPanel.class).get(0);
		ListModel<?> playList = find(clynx, JList.class).get(0).getModel();
		PlayerGUI player = find(clynx, PlayerGUI.class).get(0);
		List<JButton> buttons = find(player, JButton.class);
		// Deleting OUT before the click leaves only this playback's frames in it.
		OUT.delete();

		find(player, JToggleButton.class).get(0).doClick();
		buttons.get(0).doClick();
		// the bundled start values: sequenced static, 3 s a file, 0.3 s fade, min/max with linear amplification
		int mix = at(2 * 3 + 0.3);
		// mix is the frame at 6.3 s, two 3 s slots plus the fade; at 4 bytes a frame, this waits
		// until playback has passed it.
		await(() -> playList.getSize() == 2 && OUT.length() > 4L * mix);
		assertEquals("a.wav", playList.getElementAt(0));
		JSpinner duration = find(settings, JSpinner.class).get(0);
		// The duration input is locked while playing and unlocked again after the stop.
		assertFalse(duration.isEnabled());
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The stop message goes to standard error, which is captured here and restored in finally.
		System.setErr(new PrintStream(log, true));
		try {
			buttons.get(1).doClick();
			await(() -> playList.getSize() == 0 && duration.isEnabled());
		} finally {
			System.setErr(err);
		}
		assertTrue(log.toString().contains("Playback stopped."));

		int[][] played = played();
		assertTrue(played.length > mix);
		// 1000 comes out as 32767 after linear amplification; at 2.5 s a.wav, only 2 s long, has
		// ended inside its 3 s slot, and at 4 s b.wav sounds on the second channel.
		assertEquals(32767, played[at(1)][0]);
		assertEquals(0, played[at(2.5)][0]);
		assertEquals(32767, played[at(4)][1]);
	}
}
