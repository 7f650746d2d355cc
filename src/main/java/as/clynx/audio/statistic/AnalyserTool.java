/*
 * Accumulates statistics over raw PCM chunks and turns them into a Properties set of limits.
 * doAnalyse decodes each chunk into sample values, tracks extremes and feeds a root mean square
 * and a GeometricMean calculator, keeping every decoded array. save then computes a standard
 * deviation over all kept samples and writes the min/max pairs and a text log. AbstractAnalyser
 * creates one per uncached file and reads the keys back through its ID prefix.
 */
package as.clynx.audio.statistic;

import as.clynx.audio.rep.Sample;

import java.util.HashSet;
import java.util.Properties;

import javax.sound.sampled.AudioFormat;

public class AnalyserTool {

	/**
	 * Keys shared with AbstractAnalyser; the three prefixes are combined with "max" and "min",
	 * giving keys such as "std.rms.min".
	 */
	protected static final String Log =	"log";
	protected static final String MINMAX = "minmax.";
	protected static final String STDRMS = "std.rms.";
	protected static final String STDGEO = "std.geo.";
	protected static final String BOUND_TOP = "top";
	protected static final String BOUND_DOWN = "down";
	
	private AudioFormat format;
	
	private AbstractMeanCalc rms;
	private AbstractMeanCalc geoM;
	
	/**
	 * Each chunk's array is a separate entry, since arrays hash by identity; all samples stay in
	 * memory until save.
	 */
	private HashSet<int[]> sampleSet = new HashSet<int[]>();
	private int maximum = 0;
	private int minimum = 0;
	private int boundaryTop;
	private int boundaryDown;
	
	protected AnalyserTool(AudioFormat format) {
		this.format = format;
		initValues(format);
		
		rms = new RootMeanSquare(format);
		geoM = new GeometricMean(format);
	}
	
	/**
	 * Starts maximum at the lowest and minimum at the highest possible value so the first sample
	 * replaces both. For example, 16-bit signed gives maximum -32768, minimum 32767 and bounds
	 * -32768 to 32767, while 8-bit unsigned gives bounds 0 to 255.
	 */
	private void initValues(AudioFormat format) {
		int sampleSizeInBits = format.getSampleSizeInBits();
		
		if (format.getEncoding() == AudioFormat.Encoding.PCM_SIGNED) {
			maximum = (int) (Math.pow(2, sampleSizeInBits-1) * -1);
			minimum = (int) (Math.pow(2, sampleSizeInBits-1) - 1);
			boundaryDown = (int) (Math.pow(2, sampleSizeInBits-1) * -1);
			boundaryTop = (int) (Math.pow(2, sampleSizeInBits-1) - 1);
		} else {
			maximum = 0;
			minimum = (int) (Math.pow(2, sampleSizeInBits) - 1);
			boundaryDown = 0;
			boundaryTop = (int) (Math.pow(2, sampleSizeInBits) - 1);
		}
	}
	
	protected void doAnalyse(byte[] byteArray, int nByteRead) {
		// Steps through the bytes one sample width at a time, e.g. 16-bit samples with nByteRead
		// 1024 yield 512 values.
		int sampleSizeInByte = format.getSampleSizeInBits()/8;
		
		int[] sample_values = new int[nByteRead/sampleSizeInByte];
		for (int i = 0, j = 0; i < nByteRead; i += sampleSizeInByte, j++) {
			sample_values[j] = Sample.getSampleValue(byteArray, i, format);
			
			maximum = Math.max(sample_values[j], maximum);
			minimum = Math.min(sample_values[j], minimum);
			
			rms.addValue(sample_values[j]);
			geoM.addValue(sample_values[j]);
		}
		sampleSet.add(sample_values);
	}
	
	/** Saves analyser data, logs all calculated values and returns a list
	 * with keys and values.
	 * @return Properties with keys {@link #Log}, {@link #MINMAX}, {@link #STDRMS}, {@link #STDGEO},
	 * {@link #BOUND_TOP}, {@link #BOUND_DOWN}
	 */
	protected Properties save() {
		Properties properties = new Properties();
		StringBuffer logger = new StringBuffer();
		
		properties.put(BOUND_TOP, boundaryTop);
		properties.put(BOUND_DOWN, boundaryDown);

		logger.append("BOUND_TOP = "+boundaryTop+"\n");
		logger.append("BOUND_DOWN = "+boundaryDown+"\n");
		
		properties.put(MINMAX+"max", maximum);
		properties.put(MINMAX+"min", minimum);
		
		logger.append("MINMAX.max = "+maximum+"\n");
		logger.append("MINMAX.min = "+minimum+"\n");
		
		double mrms = rms.getMean();
		double mgeo_up = geoM.getTopMean();
		double mgeo_down = geoM.getBotMean();
		double mgeo = geoM.getMean();
		
		// The deviation is measured around the overall mean from GeometricMean and is used for
		// both the RMS band and the split-mean band.
		double std = getStandardDeviation(mgeo);

		logger.append("mean.rms.up = "+mrms+"\n");
		logger.append("mean.rms.down = "+mrms+"\n");
		logger.append("mean.geo.up = "+mgeo_up+"\n");
		logger.append("mean.geo.down = "+mgeo_down+"\n");
		logger.append("mean.geo = "+mgeo+"\n");
		logger.append("std = "+std+"\n");
		
		// Each band is clamped to the format's range, e.g. mrms 1000 and std 300 give 1300 and
		// 700.
		properties.put(STDRMS+"max", (int) Math.min(mrms+std, boundaryTop));
		properties.put(STDRMS+"min", (int) Math.max(mrms-std, boundaryDown));
		
		// The upper limit widens the above-midpoint mean and the lower limit widens the
		// below-midpoint mean, both by the same deviation.
		properties.put(STDGEO+"max", (int) Math.min(mgeo_up+std, boundaryTop));
		properties.put(STDGEO+"min", (int) Math.max(mgeo_down-std, boundaryDown));

		properties.put(Log, logger.toString());
		return properties;
	}
	
	/**
	 * Sample standard deviation with an n-1 divisor over every stored sample, e.g. samples 2, 4, 6
	 * with mean 4 give sqrt(8/2) = 2.
	 */
	private double getStandardDeviation(double mean) {
		double sum = 0;
		int n = 0;
		for (int[] samples : sampleSet) {
			for (int sample : samples) {
				sum += Math.pow((sample-mean), 2);
				n++;
			}
		}
		
		return Math.sqrt(sum/(n-1));
	}
	
	
}
