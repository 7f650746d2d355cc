/*
 * Adds a master fade-in on top of an AudioStream: each read passes the stream's bytes through and
 * scales the frames whose running count is still below the fade length, and reset rewinds both the
 * stream and that count.
 */
package as.clynx.audio.mux;

import as.clynx.audio.mux.streams.AudioStream;
import as.clynx.audio.rep.IAudioFileCollection;
import as.clynx.audio.rep.Sample;

import javax.sound.sampled.AudioFormat;

/**
 * Reads the stream and fades it in, linearly, over the master fade-in time from its start.
 */
public class MUX extends AbstractMUX {

	/**
	 * Counts frames across reads, so the ramp carries on from one buffer to the next.
	 */
	private long frame = 0;


	public MUX(IAudioFileCollection list, AudioStream stream) {
		super(list, stream);
	}


	@Override
	public int read(byte[] buffer) {
		int n = stream.read(buffer);
		AudioFormat format = getFormat();
		// Example: 2 s at 44100 Hz gives 88200 frames, and frame 44100 is scaled by 0.5; a fade of
		// 0 frames scales nothing.
		long fadeIn = Math.round(stream.getSettings().getMasterFadeInInSeconds() * format.getSampleRate());
		for (int i = 0; i < n; i += format.getFrameSize(), frame++)
			if (frame < fadeIn)
				Sample.scale(buffer, i, i + format.getFrameSize(), format, frame / (double) fadeIn);
		return n;
	}


	@Override
	public void reset() {
		stream.reset();
		frame = 0;
	}
}
