package as.clynx.audio.norm;

import as.clynx.audio.rep.AudioFile;
import as.clynx.audio.rep.Sample;
import as.clynx.audio.statistic.AbstractAnalyser;

import javax.sound.sampled.AudioFormat;

/**
 * Amplifies linearly, so that the analysed maximum of the file reaches the top of its format.
 */
public class LinAmplNormalizer implements INormalizer {

	public void normalize(AudioFile file) {
		AbstractAnalyser analyser = file.getAnalyser();
		// a file without a positive maximum stays as it is
		if (analyser.getMaximum() <= 0) return;
		double factor = (double) analyser.getMaxSampleValue() / analyser.getMaximum();
		byte[] data = file.getData();
		AudioFormat format = file.getFormat();
		for (int i = 0; i < data.length; i += format.getSampleSizeInBits() / 8)
			Sample.setSampleValue(data, i, format, Sample.getSampleValue(data, i, format) * factor);
	}
}
