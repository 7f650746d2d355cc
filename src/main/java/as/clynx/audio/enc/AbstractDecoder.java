package as.clynx.audio.enc;

import as.clynx.util.SettingControl;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Decodes audio files into one target format: signed little-endian PCM.
 */
public abstract class AbstractDecoder {

	/**
	 * These are the usual constructor arguments: CD sample rate and two channels.
	 */
	public static final float _44100Hz = 44100F;
	public static final int STEREO = 2;

	private AudioFormat format;
	private SettingControl settings;


	public AbstractDecoder(int sampleSizeInBits, float sampleRate, int channels, SettingControl settings) {
		// The last two arguments mean signed and little-endian; the frame size follows from the
		// others, so 16 bits stereo gives 4-byte frames.
		format = new AudioFormat(sampleRate, sampleSizeInBits, channels, true, false);
		this.settings = settings;
	}


	/**
	 * @return the stream of the file in the target format.
	 */
	public abstract AudioInputStream decode(File file) throws UnsupportedAudioFileException, IOException;

	public AudioFormat getAudioFormat() {  return format;  }
	public SettingControl getSettings() {  return settings;  }
}
