package as.clynx.audio.mux.streams;

import as.clynx.audio.rep.AudioFile;
import as.clynx.audio.rep.IAudioFileCollection;
import as.clynx.util.SettingControl;

/**
 * Plays every file at once. Static mode: from the first frame, the sum divided by the number of
 * files, until the longest ends. Dynamic mode: each file loops while the focus moves on every step
 * (file i from i steps, fading over the fade time); the file in focus plays at full level, every
 * other one at volume times master volume of it, and the sum is scaled back to full scale. It ends
 * after every file was in focus once.
 */
public class MultiStream extends AudioStream {

	private long step, fade;
	private double background;


	public MultiStream(IAudioFileCollection list, int mode, SettingControl settings) {
		super(list, mode, settings);
		if (mode == DYNAMIC_MODE) {
			step = toFrames(settings.getDurationInSeconds());
			fade = toFrames(settings.getFadeTimeInSeconds());
			// Both settings are percentages: a volume of 50 and a master volume of 80 give a
			// background gain of 0.4.
			background = settings.getVolume() / 100.0 * settings.getMasterVolume() / 100.0;
		}
	}


	@Override
	protected long getFrameLength() {
		// Dynamic mode gives one step per file, so 3 files with 10 s steps make 30 s; the fade
		// after the last step falls outside the length.
		return mode == DYNAMIC_MODE ? list.size() * step : getLongestFrameLength();
	}


	@Override
	protected void mix(long frame, double[] values) {
		double gains = 0;
		for (int i = 0; i < list.size(); i++) {
			AudioFile file = list.get(i);
			double gain = 1.0 / list.size();
			long t = frame;
			if (mode == DYNAMIC_MODE) {
				// The focus window of file i starts at i steps and lasts one step plus one fade,
				// so neighbouring files cross-fade; outside the window the file keeps the
				// background gain.
				gain = background + (1 - background) * window(frame - i * step, step + fade, fade);
				// The file loops; an empty file stays at frame 0, where getValue gives 0.
				t = file.getFrameLength() > 0 ? frame % file.getFrameLength() : 0;
			}
			gains += gain;
			for (int c = 0; c < values.length; c++)
				values[c] += file.getValue(c, t) * gain;
		}
		// With a background above 0 the dynamic gains can sum to more than 1, so the sum is
		// divided by them; a sum under 1 is left as it is.
		if (mode == DYNAMIC_MODE)
			for (int c = 0; c < values.length; c++)
				values[c] /= Math.max(1, gains);
	}
}
