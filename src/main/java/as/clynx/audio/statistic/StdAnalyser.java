/*
 * Analyser whose limits are the mean-plus-or-minus-deviation bands, choosing the RMS or the
 * split-mean key prefix from the type of calculator passed in.
 */
package as.clynx.audio.statistic;

import javax.sound.sampled.AudioFormat;

public class StdAnalyser extends AbstractAnalyser {

	public StdAnalyser(AbstractMeanCalc mean_calculator, AudioFormat format) {
		super(format);
		// Any other calculator type leaves ID null; only the type is used, and the calculator
		// itself is not kept.
		if (mean_calculator instanceof RootMeanSquare) {
			ID = AnalyserTool.STDRMS;
		}
		if (mean_calculator instanceof GeometricMean) {
			ID = AnalyserTool.STDGEO;
		}
	}

}
