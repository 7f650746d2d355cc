/*
 * Loads start parameters into a shared instance that the static getters read, from the file named
 * by Constant.START_PARAMS_FILE or else from a classpath resource. load must run before any
 * getter. A missing key makes get throw NullPointerException, and getInt and getDouble throw
 * NumberFormatException on text they cannot parse.
 */
package as.clynx.util;

import as.clynx.exceptions.StartUpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class StartUpValues {
	
	private String url = "as/clynx/util/props/StartParams.properties";
	private Properties props = new Properties();
	private static StartUpValues VALUES;

	
	public StartUpValues() throws StartUpException {
		super();
		try {
            // Any failure, including a missing resource stream, is rethrown as StartUpException
            // carrying the original message.
            try (InputStream in = Constant.START_PARAMS_FILE != null
                    ? new FileInputStream(new File(Constant.START_PARAMS_FILE))
                    : getClass().getClassLoader().getResourceAsStream(url)) {
                props.load(in);
            }
		} 
		catch (Exception e) {
			throw new StartUpException(e.getMessage());
		}
	}
	
	
	public String get(String props) {
		return this.props.get(props).toString();
	}
	
	
	public static void load() throws StartUpException { VALUES = new StartUpValues(); }
	public static Integer getInt(String props) { return Integer.parseInt(VALUES.get(props)); }
	public static Double getDouble(String props) { return Double.parseDouble(VALUES.get(props)); }
	public static String getString(String props) { return VALUES.get(props); }
	
}
