/*
 * Turns any file that AudioSystem can read into a stream in the decoder's target format, by
 * wrapping the file's own stream in a format conversion.
 */
package as.clynx.audio.enc;

import as.clynx.util.SettingControl;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Decodes every file type that javax.sound reads and converts it to the target format.
 */
public class PCM_Decoder extends AbstractDecoder {

	public PCM_Decoder(int sampleSizeInBits, float sampleRate, int channels, SettingControl settings) {
		super(sampleSizeInBits, sampleRate, channels, settings);
	}


	@Override
	public AudioInputStream decode(File file) throws UnsupportedAudioFileException, IOException {
		// The inner stream is in the file's native format; the outer call converts it and throws
		// IllegalArgumentException where no installed converter supports that pair.
		return AudioSystem.getAudioInputStream(getAudioFormat(), AudioSystem.getAudioInputStream(file));
	}
}
