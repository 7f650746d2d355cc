/*
 * Analyser that applies no statistical limits: getMaximum and getMinimum return the stored sample
 * bounds unchanged.
 */
package as.clynx.audio.statistic;

import java.util.Properties;

import javax.sound.sampled.AudioFormat;

public class NoAnalyser extends AbstractAnalyser {

	public NoAnalyser(AudioFormat format) {
		super(format);
	}
	
	@Override
	public int getMaximum() {
		return getMaxSampleValue();
	}
	
	@Override
	public int getMinimum() {
		return getMinSampleValue();
	}
	
	/**
	 * Left empty because this analyser sets no ID and reads no limit keys.
	 */
	@Override
	protected void load(Properties properties) {
		
	}

}
