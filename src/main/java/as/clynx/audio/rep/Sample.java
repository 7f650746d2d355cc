package as.clynx.audio.rep;

import javax.sound.sampled.AudioFormat;

/**
 * Reads and writes single sample values of PCM data: any sample size in whole bytes, signed or
 * unsigned, either byte order.
 */
public class Sample {

	public static int getSampleValue(byte[] bytes, int byteIndex, AudioFormat format) {
		int size = format.getSampleSizeInBits() / 8;
		int value = 0;
		// The most significant byte is read first: from the front when big-endian, from the back
		// when little-endian. Little-endian 0x34 0x12 gives 0x1234.
		for (int i = 0; i < size; i++)
			value = (value << 8) | (bytes[byteIndex + (format.isBigEndian() ? i : size - 1 - i)] & 0xFF);
		if (format.getEncoding() == AudioFormat.Encoding.PCM_SIGNED) {
			// sign extension of the top bit
			int shift = 32 - 8 * size;
			// For 16 bits the shift is 16, so 0xFFFF becomes -1; sizes up to 4 bytes fit in an
			// int.
			value = (value << shift) >> shift;
		}
		return value;
	}


	/**
	 * Writes the value, rounded and clipped to the range of the format.
	 */
	public static void setSampleValue(byte[] bytes, int byteIndex, AudioFormat format, double value) {
		int size = format.getSampleSizeInBits() / 8;
		// The value is rounded first and then clipped: 40000.4 in 16-bit signed gives 32767.
		long clipped = Math.max(getMinValue(format), Math.min(getMaxValue(format), Math.round(value)));
		// Byte i takes bits 8i to 8i+7 and is placed from the other end for big-endian; the cast
		// keeps the low 8 bits.
		for (int i = 0; i < size; i++)
			bytes[byteIndex + (format.isBigEndian() ? size - 1 - i : i)] = (byte) (clipped >> (8 * i));
	}


	/**
	 * Multiplies every sample from byte index from up to to by the gain, clipping.
	 */
	public static void scale(byte[] bytes, int from, int to, AudioFormat format, double gain) {
		// from and to have to lie on sample boundaries; each sample is read, multiplied and
		// written back clipped.
		for (int i = from; i < to; i += format.getSampleSizeInBits() / 8)
			setSampleValue(bytes, i, format, getSampleValue(bytes, i, format) * gain);
	}


	public static long getMaxValue(AudioFormat format) {
		int bits = format.getSampleSizeInBits();
		// Signed 16 bits gives 32767; unsigned 8 bits gives 255.
		return format.getEncoding() == AudioFormat.Encoding.PCM_SIGNED ? (1L << (bits - 1)) - 1 : (1L << bits) - 1;
	}


	public static long getMinValue(AudioFormat format) {
		// Signed 16 bits gives -32768; unsigned formats give 0.
		return format.getEncoding() == AudioFormat.Encoding.PCM_SIGNED ? -(1L << (format.getSampleSizeInBits() - 1)) : 0;
	}
}
