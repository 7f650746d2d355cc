package as.clynx.audio.rep;

import as.clynx.audio.enc.AbstractDecoder;

/**
 * The loaded audio files and the decoder they are loaded with.
 */
public interface IAudioFileCollection {

	void add(AudioFile file);

	int size();

	AudioFile get(int index);

	/**
	 * The decoder fixes the format that every file of the collection is decoded to.
	 */
	AbstractDecoder getDecoder();

	/**
	 * @return the mean of the analysed maxima of all files.
	 */
	int getGlobalTopBound();

	/**
	 * @return the mean of the analysed minima of all files.
	 */
	int getGlobalBotBound();

	/**
	 * Normalizes every file with the normalizer of the settings.
	 */
	void setNormalizer();
}
