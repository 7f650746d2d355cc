package as.clynx.audio.norm;

import as.clynx.audio.rep.AudioFile;

/**
 * Makes the samples comparable in level; changes the data of the file in place.
 */
public interface INormalizer {

	/**
	 * Works on getData of the file, so every later read sees the normalized samples.
	 */
	void normalize(AudioFile file);
}
