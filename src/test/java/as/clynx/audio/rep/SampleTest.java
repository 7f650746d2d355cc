/*
 * Checks the static sample reading and writing on single-channel formats: 16-bit little-endian,
 * 24-bit big-endian and unsigned 8-bit.
 */
package as.clynx.audio.rep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.sound.sampled.AudioFormat;

import org.junit.Test;

public class SampleTest {

	private static final AudioFormat S16LE = new AudioFormat(44100, 16, 1, true, false),
	                                 S24BE = new AudioFormat(44100, 24, 1, true, true),
	                                 U8 = new AudioFormat(44100, 8, 1, false, false);

	private static byte[] bytes(int... values) {
		byte[] bytes = new byte[values.length];
		for (int i = 0; i < values.length; i++) bytes[i] = (byte) values[i];
		return bytes;
	}

	@Test
	public void readsSignedAndUnsignedInEitherByteOrder() {
		// Offset 1 skips the leading 0, and 0x34 0x12 read little-endian give 0x1234; 0xFE 0xFF is
		// 0xFFFE, -2 signed; 0x80 0 0 is the 24-bit minimum; unsigned 0xFF stays 255.
		assertEquals(0x1234, Sample.getSampleValue(bytes(0, 0x34, 0x12), 1, S16LE));
		assertEquals(-2, Sample.getSampleValue(bytes(0xFE, 0xFF), 0, S16LE));
		assertEquals(-8388608, Sample.getSampleValue(bytes(0x80, 0, 0), 0, S24BE));
		assertEquals(0x010203, Sample.getSampleValue(bytes(1, 2, 3), 0, S24BE));
		assertEquals(255, Sample.getSampleValue(bytes(0xFF), 0, U8));
	}

	@Test
	public void writesRoundedValuesClippedToTheFormat() {
		byte[] data = new byte[3];
		// -12345.4 rounds to -12345; 40000 clips to 32767, stored as FF 7F little-endian at offset
		// 1; the unsigned byte clips to 0 and to 255.
		Sample.setSampleValue(data, 0, S24BE, -12345.4);
		assertEquals(-12345, Sample.getSampleValue(data, 0, S24BE));
		Sample.setSampleValue(data, 1, S16LE, 40000);
		assertArrayEquals(bytes(0xFF, 0x7F), new byte[] {data[1], data[2]});
		Sample.setSampleValue(data, 0, U8, -5);
		assertEquals(0, data[0]);
		Sample.setSampleValue(data, 0, U8, 300);
		assertEquals(255, Sample.getSampleValue(data, 0, U8));
	}
}
