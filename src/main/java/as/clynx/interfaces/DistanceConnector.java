/*
 * Finds the audio files of one directory and gives each one a position for the distance mix. Each
 * constructor picks the accepted extensions, and init lists and sorts the directory's files into a
 * map keyed by file name. readCoordinates then replaces the (0, 0) default of each file named in
 * the coordinate file. getNodes hands out a new list in that name order.
 */
package as.clynx.interfaces;

import as.clynx.exceptions.DirectoryNotFoundException;
import as.clynx.exceptions.InvalidDistanceFileException;
import as.clynx.util.Constant;
import as.clynx.util.Labeling;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

/**
 * Connects the audio files of a directory, sorted by name. Their positions come from the
 * coordinate file {@link Constant#COORDINATE_FILE} of that directory (key: file name, value: x;y);
 * a file without an entry sits at (0, 0).
 */
public class DistanceConnector implements CLynxConnector {

	/**
	 * Keyed by the bare file name, which is what the coordinate file uses; insertion order keeps
	 * the sorted order for getNodes.
	 */
	private Map<String, Node> nodes = new LinkedHashMap<String, Node>();


	/**
	 * Takes the files of every type that javax.sound can read.
	 */
	public DistanceConnector(String directory) throws DirectoryNotFoundException, InvalidDistanceFileException {
		Set<String> extensions = new HashSet<String>();
		// Extensions are lower-cased so that the match in init, which lower-cases file endings
		// too, ignores case.
		for (AudioFileFormat.Type type : AudioSystem.getAudioFileTypes())
			extensions.add(type.getExtension().toLowerCase());
		init(directory, extensions);
	}


	/**
	 * Takes the files whose ending is one of the setting's valid sound file extensions.
	 */
	public DistanceConnector(String directory, Constant setting) throws DirectoryNotFoundException, InvalidDistanceFileException {
		init(directory, setting.getValidSoundFileExtensions());
	}


	private void init(String directory, Set<String> extensions) throws DirectoryNotFoundException, InvalidDistanceFileException {
		File dir = new File(directory);
		if (!dir.isDirectory())
			throw new DirectoryNotFoundException(Labeling.get("error.connector.e1").replace("#FILENAME#", directory));
		File[] files = dir.listFiles();
		// Sorting gives a fixed, name-ordered node list whatever order the file system lists
		// entries in.
		Arrays.sort(files);
		for (File file : files) {
			String name = file.getName();
			// The ending is the text after the last dot, or the whole name when there is none;
			// subdirectories and files such as notes.txt with an unaccepted ending are skipped.
			if (file.isFile() && extensions.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase()))
				nodes.put(name, new Node(file.getAbsolutePath(), new Point(0, 0)));
		}
		File coordinates = new File(dir, Constant.COORDINATE_FILE);
		// Positions are read only after every sound file is in the map, because each entry must
		// find its node.
		if (coordinates.isFile()) readCoordinates(coordinates);
	}


	private void readCoordinates(File coordinates) throws InvalidDistanceFileException {
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(coordinates)) {
			props.load(in);
		} catch (IOException e) {
			throw new InvalidDistanceFileException(e.getMessage());
		}
		for (String name : props.stringPropertyNames()) {
			String value = props.getProperty(name);
			// Both ';' and ',' separate x from y, so 1;2 and 1,2 give the same point.
			String[] xy = value.split("[\\;\\,]");
			try {
				Node node = nodes.get(name);
				node.position = new Point(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]));
			} catch (Exception e) {
				// an unparsable value, or an entry that names no listed sample
				throw new InvalidDistanceFileException(Labeling.get("error.connector.e2")
						.replace("#FILENAME#", Constant.COORDINATE_FILE).replace("#VALUE#", name + "=" + value));
			}
		}
	}


	public Collection<EvalNode> getNodes() {
		// A new list, so callers cannot change the connector's map through it.
		return new ArrayList<EvalNode>(nodes.values());
	}


	/**
	 * position is not final, so readCoordinates can replace the default after construction.
	 */
	private static class Node implements EvalNode {
		private String url;
		private Position2D position;

		Node(String url, Position2D position) {
			this.url = url;
			this.position = position;
		}

		public String getUrl() {  return url;  }
		public Position2D getPosition() {  return position;  }
	}


	private static class Point implements Position2D {
		private double x, y;

		Point(double x, double y) {
			this.x = x;
			this.y = y;
		}

		public double getX() {  return x;  }
		public double getY() {  return y;  }
	}
}
