package as.clynx.audio.norm;

import as.clynx.audio.rep.AudioFile;
import as.clynx.audio.rep.Sample;

import javax.sound.sampled.AudioFormat;

/**
 * Lowers what stands over the threshold, half the range between the bounds. An envelope follows
 * the largest magnitude of each frame, rising with the attack time and falling with the release
 * time; where it is over the threshold, the part above is reduced by the compression (0.75 for
 * 4:1). All channels of a frame get the same gain.
 */
public class Compressor implements INormalizer {

	private float compression;
	private double threshold;
	private int attackTime, releaseTime;


	public Compressor(float compression, int topBound, int botBound, int attackTimeInMilis, int releaseTimeInMilis) {
		this.compression = compression;
		// Half the span between the bounds: a top of 20000 and a bottom of -20000 give 20000.
		this.threshold = (topBound - (double) botBound) / 2;
		this.attackTime = attackTimeInMilis;
		this.releaseTime = releaseTimeInMilis;
	}


	public void normalize(AudioFile file) {
		AudioFormat format = file.getFormat();
		byte[] data = file.getData();
		int sampleSize = format.getSampleSizeInBits() / 8;
		double attack = coefficient(attackTime, format.getSampleRate()),
		       release = coefficient(releaseTime, format.getSampleRate()),
		       envelope = 0;
		for (int frame = 0; frame < data.length; frame += format.getFrameSize()) {
			double peak = 0;
			for (int i = frame; i < frame + format.getFrameSize(); i += sampleSize)
				peak = Math.max(peak, Math.abs(Sample.getSampleValue(data, i, format)));
			// A rising peak takes the attack coefficient and a falling one the release
			// coefficient.
			double coefficient = peak > envelope ? attack : release;
			envelope = coefficient * envelope + (1 - coefficient) * peak;
			// The target level is the threshold plus the excess times (1 - compression). With a
			// threshold of 10000, an envelope of 14000 and compression 0.75, the target is 11000
			// and the gain 11000/14000, about 0.79.
			if (envelope > threshold)
				Sample.scale(data, frame, frame + format.getFrameSize(), format,
						(threshold + (envelope - threshold) * (1 - compression)) / envelope);
		}
	}


	/**
	 * @return the smoothing coefficient of a time constant; 0 (no smoothing) for 0 ms.
	 */
	private static double coefficient(int millis, float sampleRate) {
		// The coefficient per frame is exp(-1 / (seconds × rate)): 10 ms at 44100 Hz gives
		// exp(-1/441), about 0.9977.
		return millis <= 0 ? 0 : Math.exp(-1000.0 / (millis * sampleRate));
	}
}
