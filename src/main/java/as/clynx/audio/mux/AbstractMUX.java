package as.clynx.audio.mux;

import as.clynx.audio.mux.streams.AudioStream;
import as.clynx.audio.rep.IAudioFileCollection;

import javax.sound.sampled.AudioFormat;

/**
 * The output stage of a mix: reads the frames of its stream.
 */
public abstract class AbstractMUX {

	protected IAudioFileCollection list;
	protected AudioStream stream;


	/**
	 * The list is kept for subclasses; the stream gives the format and the frames.
	 */
	public AbstractMUX(IAudioFileCollection list, AudioStream stream) {
		this.list = list;
		this.stream = stream;
	}


	/**
	 * The format is the stream's, so a buffer sized in its frame size holds whole frames.
	 */
	public AudioFormat getFormat() {
		return stream.getFormat();
	}


	/**
	 * @return the number of bytes read into the buffer, whole frames; -1 at the end.
	 */
	public abstract int read(byte[] buffer);


	/**
	 * Goes back to the start of the mix.
	 */
	public abstract void reset();
}
