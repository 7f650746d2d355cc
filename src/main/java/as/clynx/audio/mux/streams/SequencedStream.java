package as.clynx.audio.mux.streams;

import as.clynx.audio.rep.AudioFile;
import as.clynx.audio.rep.IAudioFileCollection;
import as.clynx.util.SettingControl;

/**
 * Plays the files one after another: file i enters at i steps and sounds for N steps plus one
 * fade, fading in and out. N is 1 in static mode and the target channel number in dynamic mode, so
 * that up to N files sound at once; the sum is divided by N.
 */
public class SequencedStream extends AudioStream {

	private long step, fade;
	private int n;


	public SequencedStream(IAudioFileCollection list, int mode, SettingControl settings) {
		super(list, mode, settings);
		step = toFrames(settings.getDurationInSeconds());
		fade = toFrames(settings.getFadeTimeInSeconds());
		n = mode == DYNAMIC_MODE ? settings.getTargetChannelNO() : 1;
	}


	@Override
	protected long getFrameLength() {
		// The last file enters at (size - 1) steps and lasts n steps plus one fade: 3 files, a 10
		// s step, a 2 s fade and n = 1 give 32 s.
		return (list.size() - 1) * step + n * step + fade;
	}


	@Override
	protected void mix(long frame, double[] values) {
		for (int i = 0; i < list.size(); i++) {
			long t = frame - i * step;
			// Dividing by n keeps up to n overlapping files within range.
			double gain = window(t, n * step + fade, fade) / n;
			// Files outside their window are skipped, which also keeps a negative t away from
			// getValue.
			if (gain == 0) continue;
			AudioFile file = list.get(i);
			for (int c = 0; c < values.length; c++)
				values[c] += file.getValue(c, t) * gain;
		}
	}
}
