/*
 * Tracks separate running averages of values above and below the midpoint bound, plus an overall
 * average in which values equal to the bound count toward n but add nothing to the sum.
 */
package as.clynx.audio.statistic;

import javax.sound.sampled.AudioFormat;

public class GeometricMean extends AbstractMeanCalc {

	private double sum_up = 0;
	private double sum_down = 0;
	private int n_up = 0;
	private int n_down = 0;
	private int n = 0;
	
	public GeometricMean(AudioFormat format) {
		super(format);
	}
	
	public GeometricMean() {}
	
	/**
	 * Signed PCM with bound 0: adding -4, 0 and 6 gives bottom mean -4, top mean 6 and overall
	 * mean 2/3.
	 */
	@Override
	public void addValue(int value) {
		if (value < bound) {
			sum_down += value;
			n_down++;
		} else if (value > bound){
			sum_up += value;
			n_up++;
		} else {
			n++;
		}
	}

	@Override
	public double getTopMean() {
		return sum_up / n_up;
	}
	
	@Override
	public double getBotMean() {
		return sum_down / n_down;
	}
	
	@Override
	public double getMean() {
		return (sum_down + sum_up)/(n_down + n_up + n);
	}

}
