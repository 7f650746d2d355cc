/*
 * Tests that DistanceConnector turns a folder into nodes, one per audio file with a position read
 * from the folder's coordinate file, and that it refuses a missing folder or a malformed
 * coordinate entry. Each test builds its folders in the per-test temporary directory.
 */
package as.clynx.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import as.clynx.exceptions.DirectoryNotFoundException;
import as.clynx.exceptions.InvalidDistanceFileException;
import as.clynx.util.Constant;
import as.clynx.util.Labeling;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DistanceConnectorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void labels() throws Exception {
		// Labels are loaded once for the class, before any connector is built.
		Labeling.initInstance(Constant.LANGUAGE_DIR);
	}

	/**
	 * Creates empty files with the given names, then writes the coordinate text to the coordinate
	 * file in the same folder.
	 */
	private File folder(String coordinates, String... files) throws Exception {
		File dir = tmp.newFolder();
		for (String name : files) new File(dir, name).createNewFile();
		Files.writeString(new File(dir, Constant.COORDINATE_FILE).toPath(), coordinates);
		return dir;
	}

	@Test
	public void listsTheAudioFilesByNameWithTheirPositions() throws Exception {
		// Coordinates may be separated by ";" or ",", and c.txt is not expected among the nodes.
		File dir = folder("b.wav=1.5;2\nd.aif=3,4\n", "d.aif", "b.wav", "c.txt", "a.AU");
		StringBuilder nodes = new StringBuilder();
		for (EvalNode node : new DistanceConnector(dir.getPath()).getNodes())
			nodes.append(new File(node.getUrl()).getName() + " " + node.getPosition().getX() + " "
					+ node.getPosition().getY() + "; ");
		// Nodes come sorted by name, upper-case extensions count, and a.AU, which has no entry,
		// sits at 0.0 0.0.
		assertEquals("a.AU 0.0 0.0; b.wav 1.5 2.0; d.aif 3.0 4.0; ", nodes.toString());
	}

	@Test
	public void badSourcesAreRefused() throws Exception {
		try {
			new DistanceConnector(new File(tmp.getRoot(), "none").getPath());
			fail();
		} catch (DirectoryNotFoundException e) {}
		// The three entries have a non-numeric coordinate, a name with no matching file, and only
		// one coordinate.
		for (String entry : new String[] {"a.wav=1;x", "z.wav=1;1", "a.wav=1"}) {
			try {
				new DistanceConnector(folder(entry, "a.wav").getPath());
				fail(entry);
			} catch (InvalidDistanceFileException e) {
				// The exception message ends with the offending entry.
				assertTrue(e.getMessage().endsWith(entry));
			}
		}
	}
}
