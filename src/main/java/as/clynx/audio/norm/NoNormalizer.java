package as.clynx.audio.norm;

import as.clynx.audio.rep.AudioFile;

/**
 * Leaves the file as it is.
 */
public class NoNormalizer implements INormalizer {

	/**
	 * The empty body lets callers treat no normalization like any other normalizer, with no null
	 * check.
	 */
	public void normalize(AudioFile file) {}
}
