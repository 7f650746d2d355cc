/*
 * Computes the root mean square of all added values; it keeps no split by bound, so the top and
 * bottom means are 0.
 */
package as.clynx.audio.statistic;

import javax.sound.sampled.AudioFormat;

public class RootMeanSquare extends AbstractMeanCalc {
	
	private double sum = 0;
	private int n = 0;
	
	public RootMeanSquare(AudioFormat format) {
		super(format);
	}
	
	public RootMeanSquare() {}
	
	/**
	 * Adding 3 and 4 gives sum 25 and n 2, so the mean is sqrt(12.5), about 3.54.
	 */
	@Override
	public void addValue(int value) {
		sum += Math.pow(value, 2);
		n++;
	}

	@Override
	public double getMean() {
		return Math.sqrt(sum/n);
	}

	@Override
	public double getBotMean() {
		return 0;
	}

	@Override
	public double getTopMean() {
		return 0;
	}
	
}
