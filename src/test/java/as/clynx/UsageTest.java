/*
 * Each wrong call, an unknown option or -s without its file, must throw InvalidParameterException
 * with the usage text in its message, checked through its -sp FILE line.
 */
package as.clynx;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import as.clynx.exceptions.InvalidParameterException;

import org.junit.Test;

public class UsageTest {

	@Test
	public void wrongOptionsEndWithTheUsageText() throws Exception {
		for (String[] args : new String[][] {{"-x"}, {"-s"}}) {
			try {
				CLynx.main(args);
				fail();
			} catch (InvalidParameterException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("-sp FILE"));
			}
		}
	}
}
