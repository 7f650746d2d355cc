package as.clynx.audio;

import as.clynx.GUIThread;
import as.clynx.audio.mux.AbstractMUX;
import as.clynx.audio.rep.IAudioFileCollection;
import as.clynx.exceptions.ThreadExceededException;
import as.clynx.util.Constant;
import as.clynx.util.SettingControl;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * Plays the mix of the multiplexer that the settings give, again and again while repeat is on.
 */
public class Player {

	private SettingControl settings;
	private IAudioFileCollection list;


	public Player(SettingControl settings, IAudioFileCollection list) {
		this.settings = settings;
		this.list = list;
	}


	/**
	 * Returns when the mix has been played; a stop request ends it with ThreadExceededException.
	 * @throws IOException if no line can play the format of the mix.
	 */
	public void play() throws IOException, ThreadExceededException {
		AbstractMUX mux = settings.getMultiplexer(list);
		AudioFormat format = mux.getFormat();
		SourceDataLine line;
		try {
			// IllegalArgumentException is caught as well, since AudioSystem throws it for a format
			// that no line supports; both failures reach the caller as IOException.
			line = AudioSystem.getSourceDataLine(format);
			line.open(format);
		} catch (LineUnavailableException | IllegalArgumentException e) {
			throw new IOException(e);
		}
		try {
			line.start();
			// The buffer holds 4096 frames, a whole number of frames as the mux reads.
			byte[] buffer = new byte[4096 * format.getFrameSize()];
			while (true) {
				// This check runs before every buffer, so a stop request ends playback here within
				// one buffer.
				GUIThread.checkValidity();
				int n = mux.read(buffer);
				// At the end, repeat sends the mix back to its start and keeps going; without
				// repeat the loop ends.
				if (n != -1) line.write(buffer, 0, n);
				else if (Constant.REPEAT_PLAYBACK) mux.reset();
				else break;
			}
			// Drain lets the queued bytes play out, but only on a normal end; an exception skips
			// it.
			line.drain();
		} finally {
			// The line is closed on every way out, a stop request included.
			line.close();
		}
	}
}
