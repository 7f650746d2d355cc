package as.clynx;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntBinaryOperator;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Writes the tests' WAV files and reads back what the stand-in sound device received.
 */
public class TestSupport {

	public static final int RATE = 44100;
	/** Where stubs/asound.conf writes what is played, in the working directory. */
	public static final File OUT = new File("clynx-out.wav");

	/**
	 * Writes a 16-bit stereo WAV at 44100 Hz whose values come from value(frame, channel).
	 */
	public static File wav(File file, int frames, IntBinaryOperator value) throws IOException {
		// Four bytes a frame: two channels of 16 bits.
		ByteBuffer bytes = ByteBuffer.allocate(frames * 4).order(ByteOrder.LITTLE_ENDIAN);
		for (int f = 0; f < frames; f++)
			for (int c = 0; c < 2; c++) bytes.putShort((short) value.applyAsInt(f, c));
		// Signed and little-endian, matching the buffer's byte order.
		AudioFormat format = new AudioFormat(RATE, 16, 2, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(bytes.array()), format, frames),
				AudioFileFormat.Type.WAVE, file);
		return file;
	}

	/**
	 * @return the played frames, [frame][channel].
	 */
	public static int[][] played() throws Exception {
		try (AudioInputStream in = AudioSystem.getAudioInputStream(OUT)) {
			int channels = in.getFormat().getChannels();
			ByteBuffer bytes = ByteBuffer.wrap(in.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
			// Assumes 16-bit output; an odd byte left over is dropped.
			int[][] frames = new int[bytes.capacity() / 2 / channels][channels];
			for (int[] frame : frames)
				for (int c = 0; c < channels; c++) frame[c] = bytes.getShort();
			return frames;
		}
	}

	public static int at(double seconds) {
		// e.g. at(0.25) = 11025.
		return (int) Math.round(seconds * RATE);
	}

	/**
	 * @return every component of the type below root, in order.
	 */
	public static <T> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component component : root.getComponents()) {
			if (type.isInstance(component)) found.add(type.cast(component));
			// Depth-first, each component before its children; tests rely on this order when they
			// take get(0).
			if (component instanceof Container) found.addAll(find((Container) component, type));
		}
		return found;
	}
}
