/*
 * Runs the program in console mode over temporary directories of generated WAV files and checks
 * the frames recorded in OUT. Each test builds its files with TestSupport.wav and calls run with
 * its settings lines. It then reads the result through played and at, so each expectation is a
 * sample value at a given second.
 */
package as.clynx;

import static as.clynx.TestSupport.OUT;
import static as.clynx.TestSupport.RATE;
import static as.clynx.TestSupport.at;
import static as.clynx.TestSupport.played;
import static as.clynx.TestSupport.wav;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import as.clynx.util.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Console mode, CLynx -s settings, played to the stand-in sound device.
 */
public class ConsoleTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Runs console mode over dir with the given settings lines; later lines override earlier ones.
	 * @return what it printed.
	 */
	private String run(File dir, String... lines) throws Exception {
		// The fixed lines switch off fade-in, analysis, normalizing and repeating, so each test
		// turns on only what it checks.
		File settings = tmp.newFile();
		Files.writeString(settings.toPath(), "audio_dir=" + dir + "\next=wav\nfadeIn=0\nanalysis=0\nnormalizer=0\n"
				+ "repeat=false\n" + String.join("\n", lines));
		// Constant is loaded once a program run; each run here starts as a new program would.
		Field instance = Constant.class.getDeclaredField("constants");
		instance.setAccessible(true);
		// Clearing the static field makes the next main call load this settings file instead of an
		// earlier test's.
		instance.set(null, null);
		// Deleting OUT first means played sees only frames from this run.
		OUT.delete();
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		// Errors go to the same buffer, so tests search a single log for error messages.
		System.setErr(new PrintStream(log, true));
		try {
			CLynx.main(new String[] {"-s", settings.getPath()});
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return log.toString();
	}

	/**
	 * a.wav: 1 s at 1000, b.wav: 0.5 s at 2000.
	 */
	private File twoFiles() throws Exception {
		File dir = tmp.newFolder();
		wav(new File(dir, "a.wav"), RATE, (f, c) -> 1000);
		wav(new File(dir, "b.wav"), RATE / 2, (f, c) -> 2000);
		return dir;
	}

	@Test
	public void sequencedStaticFadesFromOneFileToTheNext() throws Exception {
		// 1.1 s is two 0.5 s slots plus the 0.1 s fade; at 0.55 s, halfway through the fade, half
		// of a's 1000 and half of b's 2000 sum to 1500.
		run(twoFiles(), "mux=0", "duration=0.5", "fadeTime=0.1");
		int[][] played = played();
		assertEquals(at(1.1), played.length);
		assertEquals(1000, played[at(0.3)][0]);
		assertEquals(500 + 1000, played[at(0.55)][1]);
		assertEquals(2000, played[at(0.7)][0]);
	}

	@Test
	public void sequencedDynamicSoundsTargetChannelsFilesAtOnce() throws Exception {
		run(twoFiles(), "mux=1", "duration=0.5", "fadeTime=0.1", "targetChannels=2");
		int[][] played = played();
		assertEquals(at(1.6), played.length);
		assertEquals((1000 + 2000) / 2, played[at(0.7)][0]);
	}

	@Test
	public void multiStaticPlaysEveryFileAtOnce() throws Exception {
		// Output lasts as long as a.wav, 1 s; after b.wav ends at 0.5 s the sum is still divided
		// by two, giving 500.
		run(twoFiles(), "mux=2");
		int[][] played = played();
		assertEquals(RATE, played.length);
		assertEquals((1000 + 2000) / 2, played[at(0.2)][0]);
		assertEquals(1000 / 2, played[at(0.7)][1]);
	}

	@Test
	public void multiDynamicMovesTheFocusAndLoops() throws Exception {
		run(twoFiles(), "mux=3", "duration=0.5", "fadeTime=0.1", "volume=50", "mastervolume=50");
		int[][] played = played();
		assertEquals(RATE, played.length);
		// the other file at 50 % x 50 %, the sum scaled back by 1.25
		assertEquals(1200, played[at(0.3)][0]);
		// b.wav loops: at 0.8 s it plays its 0.3 s again
		assertEquals(1800, played[at(0.8)][0]);
	}

	@Test
	public void distancePlacesEachFileByItsCoordinates() throws Exception {
		File dir = twoFiles();
		// a.wav is rewritten with silence on its first channel and 2000 on its second.
		wav(new File(dir, "a.wav"), RATE, (f, c) -> c == 0 ? 0 : 2000);
		Files.writeString(new File(dir, "notes.txt").toPath(), "not a sample");
		// b.wav's entry uses a comma, which also separates x from y.
		Files.writeString(new File(dir, Constant.COORDINATE_FILE).toPath(), "a.wav=0;0\nb.wav=1,1\n");
		String log = run(dir, "mux=4", "distanceChannels=4");
		assertFalse(log.contains("notes.txt"));
		int[][] played = played();
		assertEquals(RATE, played.length);
		// Only the first and last of the four channels sound; once b.wav has ended, the last one
		// is silent.
		assertArrayEquals(new int[] {1000 / 2, 0, 0, 2000 / 2}, played[at(0.2)]);
		assertArrayEquals(new int[] {1000 / 2, 0, 0, 0}, played[at(0.7)]);
	}

	@Test
	public void analysersFeedTheLinearAmplification() throws Exception {
		File dir = tmp.newFolder();
		wav(new File(dir, "a.wav"), RATE / 10, (f, c) -> f % 2 == 0 ? 4000 : 8000);
		String[] analysis = {"0", "1", "2.0", "2.1"};
		// none: full scale; min/max: 8000; geometric: 6000 + std; RMS: 6325 + std
		int[] loudest = {8000, 32767, 32767, 31492};
		for (int i = 0; i < analysis.length; i++) {
			String log = run(dir, "mux=2", "analysis=" + analysis[i], "normalizer=1");
			assertTrue(log.contains("Analysis of a.wav:\nBOUND_TOP = 32767"));
			// Frame 1 is an 8000 sample, so the assertion reads the analysed peak after
			// amplification.
			assertEquals(analysis[i], loudest[i], played()[1][0]);
		}
	}

	@Test
	public void compressorLowersWhatStandsOverTheThreshold() throws Exception {
		File dir = tmp.newFolder();
		wav(new File(dir, "a.wav"), RATE / 2, (f, c) -> f % 2 == 0 ? 8000 : -8000);
		wav(new File(dir, "b.wav"), RATE / 2, (f, c) -> f % 2 == 0 ? 24000 : -24000);
		// threshold (16000 + 16000) / 2; 24000 is 8000 over it, reduced by 3/4
		run(dir, "mux=0", "duration=0.5", "fadeTime=0", "analysis=1", "normalizer=2", "compressionrate=4:1",
				"attack=0", "release=0");
		int[][] played = played();
		// Samples alternate in sign, hence the absolute values; a.wav's 8000 lies under the
		// threshold and passes unchanged.
		assertEquals(8000, Math.abs(played[at(0.25)][0]));
		assertEquals(18000, Math.abs(played[at(0.75)][0]));
		// with an attack time the envelope rises slowly, so b.wav starts uncompressed
		run(dir, "mux=0", "duration=0.5", "fadeTime=0", "analysis=1", "normalizer=2", "compressionrate=4:1",
				"attack=10", "release=10");
		played = played();
		// 0.5 s is b.wav's first frame, before the envelope has reacted; the tolerance allows for
		// the envelope still settling at 0.75 s.
		assertEquals(24000, played[at(0.5)][0]);
		assertEquals(18000, Math.abs(played[at(0.75)][0]), 10);
	}

	@Test
	public void masterFadeInStartsFromSilence() throws Exception {
		run(twoFiles(), "mux=0", "duration=1", "fadeTime=0", "fadeIn=0.5");
		int[][] played = played();
		// The expected values rise from 0 to a.wav's 1000 over the first 0.5 s: 500 at 0.25 s, and
		// the full 1000 after the fade.
		assertEquals(0, played[0][0]);
		assertEquals(500, played[at(0.25)][0]);
		assertEquals(1000, played[at(0.75)][0]);
	}

	@Test(timeout = 30000)
	public void threadLoadingLoadsEveryFile() throws Exception {
		File dir = twoFiles();
		// a '$' in a file name is no regex group in the loader's messages
		wav(new File(dir, "c$1.wav"), RATE / 2, (f, c) -> 3000);
		// Two loader threads for three files; the average of all three shows that every file was
		// loaded.
		String log = run(dir, "mux=2", "threadLoading=true", "threadNO=2");
		assertTrue(log.contains("Analysis of c$1.wav"));
		assertEquals((1000 + 2000 + 3000) / 3, played()[at(0.2)][0]);
	}

	@Test
	public void repeatPlaysAgainUntilSwitchedOff() throws Exception {
		File dir = tmp.newFolder();
		wav(new File(dir, "a.wav"), RATE / 10, (f, c) -> 1000);
		OUT.delete();
		// With repeat on, run does not return by itself, so it runs on its own thread.
		Thread console = new Thread(() -> {
			try {
				run(dir, "mux=2", "repeat=true");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		console.start();
		// Waits up to 10 s for three plays of a.wav: 3 × 4410 frames × 4 bytes for 16-bit stereo.
		for (int i = 0; i < 500 && OUT.length() < 3 * RATE / 10 * 4; i++) Thread.sleep(20);
		// Clearing the static flag ends the repeat loop; join then waits up to 20 s.
		Constant.REPEAT_PLAYBACK = false;
		console.join(20000);
		int[][] played = played();
		assertTrue(played.length >= 3 * RATE / 10);
		// A whole number of 0.1 s plays means the loop stopped only between repetitions.
		assertEquals(0, played.length % (RATE / 10));
	}

	@Test
	public void invalidSettingsAndSourcesPlayNothing() throws Exception {
		File dir = twoFiles();
		assertTrue(run(dir, "ext=").contains("The property ext is missing."));
		assertTrue(run(dir, "mux=x").contains("The property mux has no valid integer value."));
		assertTrue(run(dir, "audio_dir=" + new File(dir, "a.wav")).contains("audio_dir has no valid directory"));
		// 1;x has no numeric y, so loading the coordinate file must fail.
		Files.writeString(new File(dir, Constant.COORDINATE_FILE).toPath(), "a.wav=1;x\n");
		assertTrue(run(dir).contains("InvalidDistanceFileException: Invalid entry in sample.coordinates: a.wav=1;x"));
		// run deletes OUT before it starts, so its absence shows that the last run played nothing.
		assertFalse(OUT.exists());
	}
}
