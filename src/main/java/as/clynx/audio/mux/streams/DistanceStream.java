package as.clynx.audio.mux.streams;

import as.clynx.audio.rep.AudioFile;
import as.clynx.audio.rep.IAudioFileCollection;
import as.clynx.interfaces.Position2D;
import as.clynx.util.SettingControl;

/**
 * Plays every file at once, as mono, on 2 or 4 channels. The position of a file, scaled to 0..1
 * over the positions of all files, gives its gain in each channel: 2 channels left 1-x, right x;
 * 4 channels (1-x)(1-y), x(1-y), (1-x)y, xy. The sum is divided by the number of files.
 */
public class DistanceStream extends AudioStream {

	private int channels;
	private double[][] gains;


	public DistanceStream(IAudioFileCollection list, SettingControl settings) {
		super(list, STATIC_MODE, settings);
		channels = settings.getDistanceChannels();
		// The low bounds start at -Double.MAX_VALUE, not Double.MIN_VALUE, because the latter is
		// the smallest positive value. With an empty list the bounds stay at these starting
		// values.
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (int i = 0; i < list.size(); i++) {
			Position2D position = list.get(i).getPosition();
			minX = Math.min(minX, position.getX());
			maxX = Math.max(maxX, position.getX());
			minY = Math.min(minY, position.getY());
			maxY = Math.max(maxY, position.getY());
		}
		gains = new double[list.size()][];
		for (int i = 0; i < list.size(); i++) {
			Position2D position = list.get(i).getPosition();
			double x = scale(position.getX(), minX, maxX),
			       y = scale(position.getY(), minY, maxY);
			// Every channel count other than 4 gets the two stereo gains, and the gains of a file
			// always sum to 1. With x 0.25 the stereo gains are 0.75 and 0.25; with x 0.25 and y 1
			// the four gains are 0, 0, 0.75 and 0.25.
			gains[i] = channels == 4 ? new double[] {(1 - x) * (1 - y), x * (1 - y), (1 - x) * y, x * y}
			                         : new double[] {1 - x, x};
		}
	}


	private static double scale(double value, double min, double max) {
		// When all files share a coordinate they sit in the middle rather than dividing by zero,
		// so a single file gets 0.5 on each axis.
		return max == min ? 0.5 : (value - min) / (max - min);
	}


	@Override
	protected int getChannels() {
		return channels;
	}


	@Override
	protected long getFrameLength() {
		return getLongestFrameLength();
	}


	@Override
	protected void mix(long frame, double[] values) {
		for (int i = 0; i < list.size(); i++) {
			AudioFile file = list.get(i);
			int fileChannels = file.getFormat().getChannels();
			double mono = 0;
			for (int c = 0; c < fileChannels; c++)
				mono += file.getValue(c, frame);
			// The mean of the file's channels, so a stereo file keeps its level as mono.
			mono /= fileChannels;
			// Each file adds at most its mono level divided by the file count to each channel.
			for (int c = 0; c < channels; c++)
				values[c] += mono * gains[i][c] / list.size();
		}
	}
}
