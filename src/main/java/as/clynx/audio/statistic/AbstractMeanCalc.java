/*
 * Base for running mean calculators that take sample values one at a time and report an overall
 * mean plus means above and below a midpoint bound.
 */
package as.clynx.audio.statistic;

import javax.sound.sampled.AudioFormat;

public abstract class AbstractMeanCalc {

	/**
	 * Midpoint used to split values; it stays 0 for signed PCM and for the no-argument
	 * constructor.
	 */
	int bound = 0;
	
	public AbstractMeanCalc() {}
	
	public AbstractMeanCalc(AudioFormat format) {
		// For unsigned PCM the midpoint is half the range, e.g. 8-bit gives 2^8/2 = 128.
		if (format.getEncoding() == AudioFormat.Encoding.PCM_UNSIGNED) {
			bound = (int) (Math.pow(2,format.getSampleSizeInBits())/2);
		}
	}
	
	public abstract void addValue(int value);
	
	public abstract double getTopMean();
	
	public abstract double getBotMean();
	
	public abstract double getMean();
}
