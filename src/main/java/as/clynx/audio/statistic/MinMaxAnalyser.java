/*
 * Analyser whose limits are the plain observed minimum and maximum, read through the "minmax." key
 * prefix.
 */
package as.clynx.audio.statistic;

import javax.sound.sampled.AudioFormat;

public class MinMaxAnalyser extends AbstractAnalyser {
	
	public MinMaxAnalyser(AudioFormat format) {
		super(format);
		// Must be set before canLoad, because load builds its keys from ID.
		ID = AnalyserTool.MINMAX;
	}

}
