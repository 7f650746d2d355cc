package as.clynx.audio.mux.streams;

import as.clynx.audio.rep.IAudioFileCollection;
import as.clynx.audio.rep.Sample;
import as.clynx.util.SettingControl;

import java.util.Arrays;

import javax.sound.sampled.AudioFormat;

/**
 * A mix of the files of a list, read frame by frame from its start. Subclasses give its length and
 * the values of each frame; every written value is clipped to the range of the format.
 */
public abstract class AudioStream {

	public static final int STATIC_MODE = 0,
	                        DYNAMIC_MODE = 1;

	protected IAudioFileCollection list;
	protected int mode;
	protected SettingControl settings;
	/**
	 * The next frame to write, from 0 up to getFrameLength; only reset moves it back.
	 */
	private long frame = 0;


	public AudioStream(IAudioFileCollection list, int mode, SettingControl settings) {
		this.list = list;
		this.mode = mode;
		this.settings = settings;
	}


	/**
	 * @return the format of the decoded files, with the channel count of this stream.
	 */
	public AudioFormat getFormat() {
		AudioFormat format = list.getDecoder().getAudioFormat();
		// The format is always signed little-endian with the rate and sample size of the decoder,
		// but the channel count is the subclass's, so the frame size can differ from that of the
		// files.
		return new AudioFormat(format.getSampleRate(), format.getSampleSizeInBits(), getChannels(), true, false);
	}


	/**
	 * Fills the buffer with whole frames.
	 * @return the number of bytes written, -1 at the end of the stream.
	 */
	public int read(byte[] buffer) {
		AudioFormat format = getFormat();
		int frameSize = format.getFrameSize(),
		    sampleSize = format.getSampleSizeInBits() / 8;
		long length = getFrameLength();
		// Once every frame has been written, read returns -1 until reset.
		if (frame >= length) return -1;
		// As many whole frames as fit, but no more than remain: a 16384-byte buffer of 4-byte
		// frames takes 4096. A buffer smaller than one frame gives 0.
		int frames = (int) Math.min(buffer.length / frameSize, length - frame);
		double[] values = new double[format.getChannels()];
		for (int i = 0; i < frames; i++, frame++) {
			// mix adds to the values, so they are cleared for every frame.
			Arrays.fill(values, 0);
			mix(frame, values);
			for (int c = 0; c < values.length; c++)
				Sample.setSampleValue(buffer, i * frameSize + c * sampleSize, format, values[c]);
		}
		return frames * frameSize;
	}


	/**
	 * Goes back to the first frame.
	 */
	public void reset() {
		frame = 0;
	}


	public SettingControl getSettings() {
		return settings;
	}


	/**
	 * By default this is the channel count of the decoder; DistanceStream overrides it.
	 */
	protected int getChannels() {
		return list.getDecoder().getAudioFormat().getChannels();
	}


	protected abstract long getFrameLength();


	/**
	 * Adds the values of every channel at the frame to values.
	 */
	protected abstract void mix(long frame, double[] values);


	protected long toFrames(float seconds) {
		// Seconds become frames at the decoder rate, rounded: 0.5 s at 44100 Hz is 22050.
		return Math.round(seconds * list.getDecoder().getAudioFormat().getSampleRate());
	}


	protected long getLongestFrameLength() {
		long longest = 0;
		// An empty list gives 0.
		for (int i = 0; i < list.size(); i++)
			longest = Math.max(longest, list.get(i).getFrameLength());
		return longest;
	}


	/**
	 * @return the gain at frame t of a window of the given length that fades in over its first and
	 * out over its last fade frames; 0 outside the window.
	 */
	protected static double window(long t, long length, long fade) {
		if (t < 0 || t >= length) return 0;
		if (fade <= 0) return 1;
		// The gain rises by 1/fade per frame from t = 0 and falls to 0 at length. With length 10
		// and fade 4, t = 0 gives 0, t = 2 gives 0.5, t = 4 to 6 give 1, and t = 8 gives 0.5.
		return Math.min(1, Math.min(t, length - t) / (double) fade);
	}
}
