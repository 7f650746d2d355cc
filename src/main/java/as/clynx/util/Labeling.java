/*
 * Loads a resource bundle of interface texts once and serves them by key through the static get
 * method. initInstance must run before get, because get dereferences the shared instance; any
 * later initInstance calls are ignored.
 */
package as.clynx.util;

import as.clynx.exceptions.StartUpException;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Labeling {
	
	private ResourceBundle resourceBundle;
	private static Labeling LABEL;
	
	
	/**
	 * If either lookup throws, the English bundle is loaded instead; a failure there escapes as
	 * MissingResourceException.
	 */
	protected Labeling(String url) throws MissingResourceException {
		Locale default_lang = Locale.ENGLISH;
		Locale userLocale = new Locale(Locale.getDefault().getLanguage());
		try {
			resourceBundle = ResourceBundle.getBundle(url, userLocale);
			resourceBundle = ResourceBundle.getBundle(url);
		}
		catch (Exception e) {
			resourceBundle = ResourceBundle.getBundle(url, default_lang);
		}
	}
	
	
	/**
	 * A missing key is logged and returns a visible placeholder instead of throwing.
	 */
	private String getValue(String key) {
		String value = null;
		try {
			value = resourceBundle.getString(key);
		} catch (Exception e) {
			System.err.println("Labeling: did not get: " + key); 
			return ">>>??<<<";
		}
		return value;
	}
	
	
	public static void initInstance(String url) throws StartUpException {
		if (LABEL == null)
		try {
			LABEL = new Labeling(url);
		}
		catch (MissingResourceException mre) { 
			mre.printStackTrace(); 
			throw new StartUpException("Languagefile could not be detected. Exit prompt.");
		}
	}
	
	
	public static String get(String key) {
		return LABEL.getValue(key);
	}
}
