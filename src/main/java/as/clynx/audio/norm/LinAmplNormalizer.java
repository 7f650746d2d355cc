package as.clynx.audio.norm;

import as.clynx.audio.rep.AudioFile;
import as.clynx.audio.rep.Sample;
import as.clynx.audio.statistic.AbstractAnalyser;

/**
 * Amplifies linearly, so that the analysed maximum of the file reaches the top of its format.
 */
public class LinAmplNormalizer implements INormalizer {

	public void normalize(AudioFile file) {
		AbstractAnalyser analyser = file.getAnalyser();
		// a file without a positive maximum stays as it is
		if (analyser.getMaximum() <= 0) return;
		// The gain is getMaxSampleValue over the maximum, so 32767 / 16000 is about 2.05; samples
		// pushed past the range are clipped.
		Sample.scale(file.getData(), 0, file.getData().length, file.getFormat(),
				(double) analyser.getMaxSampleValue() / analyser.getMaximum());
	}
}
