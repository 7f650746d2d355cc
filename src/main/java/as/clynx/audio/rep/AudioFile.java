/*
 * Holds one decoded file in memory. The constructor decodes it buffer by buffer, feeds each buffer
 * to the analyser unless the analyser can load results for the path, and keeps the bytes. The mix
 * streams then read single values by frame and channel, and normalizers change the data in place.
 */
package as.clynx.audio.rep;

import as.clynx.audio.enc.AbstractDecoder;
import as.clynx.audio.statistic.AbstractAnalyser;
import as.clynx.interfaces.Position2D;
import as.clynx.util.Labeling;
import as.clynx.util.Outputter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * An audio file, decoded into memory with the decoder of its collection and analysed with the
 * analyser of the settings.
 */
public class AudioFile {

	private String name;
	private Position2D position;
	private AudioFormat format;
	private byte[] data;
	private AbstractAnalyser analyser;


	public AudioFile(File file, Position2D position, IAudioFileCollection collection) throws UnsupportedAudioFileException, IOException {
		this.name = file.getName();
		this.position = position;
		AbstractDecoder decoder = collection.getDecoder();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (AudioInputStream in = decoder.decode(file)) {
			format = in.getFormat();
			analyser = decoder.getSettings().getAnalyser(format);
			// When canLoad is true, analyse and save are both skipped, so the analyser keeps what
			// it loaded.
			boolean cached = analyser.canLoad(file.getAbsolutePath());
			byte[] buffer = new byte[4096 * format.getFrameSize()];
			int n;
			while ((n = in.read(buffer)) != -1) {
				if (!cached) analyser.analyse(buffer, n);
				out.write(buffer, 0, n);
			}
			// Save runs only after the last buffer, so it sees the whole file.
			if (!cached) analyser.save();
		}
		data = out.toByteArray();
		new Outputter(4).println(Labeling.get("info.file.i1").replace("#FILENAME#", name) + "\n" + analyser);
	}


	/**
	 * @return the value of the channel at the frame; 0 past the end.
	 */
	public int getValue(int channel, long frame) {
		// Frames past the end read as 0, so a shorter file goes silent in a mix.
		if (frame >= getFrameLength()) return 0;
		// The byte index is frame times frame size plus channel times bytes per sample; for 16-bit
		// stereo, frame 10 and channel 1 give 10*4 + 1*2 = 42.
		return Sample.getSampleValue(data, (int) frame * format.getFrameSize() + channel * format.getSampleSizeInBits() / 8, format);
	}

	public String getName() {  return name;  }
	public Position2D getPosition() {  return position;  }
	public AudioFormat getFormat() {  return format;  }
	public byte[] getData() {  return data;  }
	/**
	 * Integer division drops the bytes of a trailing partial frame.
	 */
	public long getFrameLength() {  return data.length / format.getFrameSize();  }
	public AbstractAnalyser getAnalyser() {  return analyser;  }
}
