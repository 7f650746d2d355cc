/*
 * Reads a properties file once into a process-wide instance and turns its entries into typed
 * settings, then builds the multiplexer, analyser and normalizer those settings select.
 * loadInstance constructs the instance and runs init, which loads the file and calls the retrieve
 * methods one after another. Each retrieve method parses one key, logs a warning and falls back to
 * a default when the key is absent, and throws IOException when the text cannot be parsed. Which
 * keys are read at all depends on the mux and normalizer codes, so settings that are not read keep
 * the field default of zero. All warning and error texts come from Labeling, so
 * Labeling.initInstance must have run before loadInstance.
 */
package as.clynx.util;

import as.clynx.audio.mux.AbstractMUX;
import as.clynx.audio.mux.MUX;
import as.clynx.audio.mux.streams.AudioStream;
import as.clynx.audio.mux.streams.DistanceStream;
import as.clynx.audio.mux.streams.MultiStream;
import as.clynx.audio.mux.streams.SequencedStream;
import as.clynx.audio.norm.Compressor;
import as.clynx.audio.norm.INormalizer;
import as.clynx.audio.norm.LinAmplNormalizer;
import as.clynx.audio.norm.NoNormalizer;
import as.clynx.audio.rep.IAudioFileCollection;
import as.clynx.audio.statistic.AbstractAnalyser;
import as.clynx.audio.statistic.AbstractMeanCalc;
import as.clynx.audio.statistic.GeometricMean;
import as.clynx.audio.statistic.MinMaxAnalyser;
import as.clynx.audio.statistic.NoAnalyser;
import as.clynx.audio.statistic.RootMeanSquare;
import as.clynx.audio.statistic.StdAnalyser;
import as.clynx.exceptions.InvalidPropertiesException;
import as.clynx.exceptions.MissingPropertyException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.sound.sampled.AudioFormat;

public class Constant implements SettingControl {
	public static final int RATIO = 0,
	                        ATTACK_TIME = 1,
	                        RELEASE_TIME = 2,
	                        DURATION = 3,
	                        FADE_TIME = 4,
	                        VOLUME = 6,
	                        CHANNEL_NO = 7,
	                        COMPRESSION = 8,
	                        DISTANCE_CHANNELS = 9,
	                        MASTER_VOLUME = 10;
	
	/**
	 * Single shared instance, created on the first loadInstance call and returned by every later
	 * one.
	 */
	private static Constant constants;
	
	/**
	 * Codes accepted by the mux key; getMultiplexer maps each one to a stream type, and
	 * retrieveMUX uses them to decide which further keys to read.
	 */
	public static final int MUX_SS = 0,  
                            MUX_DS = 1,  
                            MUX_SM = 2,  
                            MUX_DM = 3,
							DIST_MUX = 4;
	
	/**
	 * Codes taken from the integer part of the analysis key; see retrieveAnalysis.
	 */
	public static final int ANALYSER_NONE = 0,
	                        ANALYSER_MIN_MAX = 1,
	                        ANALYSER_STD = 2; 
	
	/**
	 * Codes taken from the first decimal digit of the analysis key; they only matter for
	 * ANALYSER_STD.
	 */
	public static final int MEAN_GEOMETRIC = 0,
	                        MEAN_RMS = 1; 
	
	/**
	 * Codes of the normalizer key; only NORMALIZER_COMPRESSOR causes the compressionrate, attack
	 * and release keys to be read.
	 */
	public static final int NORMALIZER_NONE = 0,
	                        NORMALIZER_LIN_AMPL = 1,
	                        NORMALIZER_COMPRESSOR = 2; 
		
	public static final String COORDINATE_FILE = "sample.coordinates";

    /**
     * When this is set before a StartUpValues is constructed, start parameters are read from this
     * file path instead of the classpath resource.
     */
    public static String START_PARAMS_FILE  = null;
	
	public static final String LANGUAGE_DIR = "as/clynx/util/lang/language";
	
	/**
	 * Written by retrieveRepeating during init rather than held in an instance field.
	 */
	public static boolean REPEAT_PLAYBACK = false;
	
	
	/**
	 * Lower-cased extensions from the ext key; after a successful init this set is never empty.
	 */
	private Set<String> extensions;
	private File audio_dir, properties;
	private float durationInSeconds, 
	              fadeTimeInSeconds, 
	              compression,
	              fadeIn;
	/**
	 * Fields that are filled only for certain mux or normalizer codes stay 0 otherwise, and
	 * NO_threads stays 0 when thread loading is off.
	 */
	private int mux, 
	            analyser,
				mean,
				targetChannels,
				attackTime,
				releaseTime,
				normalizer,
				NO_threads,
				distChannels,
				volume, mastervolume;
	private boolean threadLoading;
	
	
	/**
	 * Only the first call reads a file; later calls return the cached instance and ignore
	 * props_dir.
	 */
	public static Constant loadInstance(String props_dir) throws InvalidPropertiesException, IOException {
		if (constants == null) {
			constants = new Constant(props_dir);
			constants.init();
		}
		return constants;
	}
	
	
	/**
	 * Only records the path; nothing is read until init runs.
	 */
	protected Constant(String props_dir) throws FileNotFoundException {
		properties = new File(props_dir);
	}


	private void init() throws IOException, MissingPropertyException {
		// A path that is missing or names a directory gets a FileNotFoundException with no
		// message.
		if (properties.isFile()) {
			Properties props = new Properties();
			// A path that is not a regular file ends in FileNotFoundException instead.
			try (FileInputStream in = new FileInputStream(properties.getAbsolutePath())) {
				props.load(in);
			}
			// A missing or invalid audio_dir or ext throws before any later key is read; the calls
			// after that write disjoint fields.
			retrieveSampleDir(props.get("audio_dir"));
			retrieveValidExtensions(props.get("ext"));
			retrieveFadeIn(props.get("fadeIn"));
			retrieveMUX(props.get("mux"), props);
			retrieveNormalizer(props.get("normalizer"), props);
			retrieveAnalysis(props.get("analysis"));
			retrieveThreadLoading(props.get("threadLoading"), props.get("threadNO"));
			retrieveRepeating(props.get("repeat"));
		}
		else throw new FileNotFoundException();
	}


	/**
	 * audio_dir is required and must name an existing directory, otherwise
	 * MissingPropertyException or IOException stops init.
	 */
	private void retrieveSampleDir(Object props) throws MissingPropertyException, IOException {
		if (props != null) {
			audio_dir = new File(props.toString());
			if (!audio_dir.isDirectory())
				throw new IOException(valueError("audio_dir", "directory"));
		}
		else {
			throw new MissingPropertyException(missingError("audio_dir"));
		}
	}
	

	/**
	 * Splits ext on semicolons and commas, e.g. "WAV; mp3,," gives {"wav", "mp3"}. The length test
	 * runs before trimming, so a one-letter entry without spaces is dropped while " a" survives as
	 * "a". A null key and an empty resulting set both throw MissingPropertyException.
	 */
	private void retrieveValidExtensions(Object props) throws MissingPropertyException {
		if (props != null) {
			String[] ext = props.toString().split("[\\;\\,]");
			extensions = new HashSet<String>();
			for (String extension : ext)
				if (extension.length() > 1)
					extensions.add(extension.toLowerCase().trim());
			if (extensions.size() > 0) return;
			}
		throw new MissingPropertyException(missingError("ext"));
	}


	/**
	 * A missing fadeIn defaults to 1.0 seconds with a warning, and text that does not parse as a
	 * float throws.
	 */
	private void retrieveFadeIn(Object props) throws IOException {
		if (props == null) {
			new Outputter(3).errln(missingError("fadeIn", Float.toString(1.0F)));
			fadeIn = 1.0F;
		}
		else {
			try {
				fadeIn = Float.parseFloat(props.toString());
			} catch (NumberFormatException nfe) {
				throw new IOException(valueError("fadeIn", "float"));
			}
		}
	}
	

	/**
	 * A missing mux key is replaced by the text of MUX_SS, so the parse below always has input.
	 * targetChannels is read for every mode. duration and fadeTime are read for MUX_SS, MUX_DS,
	 * MUX_DM and any unknown code. MUX_DM also reads volume and mastervolume, DIST_MUX reads only
	 * distanceChannels, and MUX_SM reads nothing more.
	 */
	private void retrieveMUX(Object props, Properties properties) throws MissingPropertyException, IOException {
		if (props == null)  
			new Outputter(3).errln(missingError("mux", (props = Integer.toString(MUX_SS)).toString()));
		try {				
			 mux = Integer.parseInt(props.toString());
             retrieveTargetChannelNO(properties.get("targetChannels"));
			switch (mux) {
			case (MUX_SS ): { 				
				retrieveDuration(properties.get("duration"));
				retrieveFadeTime(properties.get("fadeTime"));
				break;
			}
			case (MUX_DS ): { 				
				retrieveDuration(properties.get("duration"));
				retrieveFadeTime(properties.get("fadeTime"));
				break;
			}
			case (MUX_SM ): { break; }
			case (MUX_DM ): { 
				retrieveDuration(properties.get("duration"));
				retrieveFadeTime(properties.get("fadeTime"));
				retrieveVolume(properties.get("volume"));
                retrieveMasterVolume(properties.get("mastervolume"));
				break;
			}
			case (DIST_MUX ): { 
				retrieveDistanceChannels(properties.get("distanceChannels"));
				break;
			}
		default: {
			retrieveDuration(properties.get("duration"));
			retrieveFadeTime(properties.get("fadeTime"));
			break;
		}
		}
		} catch (NumberFormatException nfe) {
			// Only a non-integer mux value reaches this handler, because the nested readers wrap
			// their own parse failures in IOException.
			throw new IOException(valueError("mux", "integer"));
		}
	}
	
	
	/**
	 * Values below 1 are raised to 1, so 0 or -3 both become 1; a missing key means 2.
	 */
	private void retrieveTargetChannelNO(Object props) throws IOException {
		if (props == null) {
			new Outputter(3).errln(missingError("targetChannels", Integer.toString(2)));
			targetChannels = 2;
		}
		else {
			try {
				targetChannels = Math.max(Integer.parseInt(props.toString()), 1);
			} catch (NumberFormatException nfe) {
				throw new IOException(valueError("targetChannels", "integer"));
			}
		}
	}


	/**
	 * An integer other than 2 or 4, such as 3, is replaced by 2 and logged with the same message
	 * used for a missing key.
	 */
	private void retrieveDistanceChannels(Object props) throws IOException {
		if (props == null) {
			new Outputter(3).errln(missingError("distanceChannels", Integer.toString(2)));
			distChannels = 2;
		}
		else {
			try {
				distChannels = Integer.parseInt(props.toString());
				// only 2 or 4 distance channels are supported
				if ((distChannels != 2) && (distChannels !=4)) {
					new Outputter(3).errln(missingError("distanceChannels", Integer.toString(2)));
					distChannels = 2;
				}
				
			} catch (NumberFormatException nfe) {
				throw new IOException(valueError("distanceChannels", "integer"));
			}
		}
		
	}
	
	
	/**
	 * Percent value with a default of 80; read only for MUX_DM.
	 */
	private void retrieveVolume(Object props) throws IOException {
		if (props == null) {
			new Outputter(3).errln(missingError("volume", Float.toString(80)));
			volume = 80;
		}
		else {
			try {
				volume = Integer.parseInt(props.toString());				
			} catch (NumberFormatException nfe) {
				throw new IOException(valueError("volume", "float"));
			}
		}
	}

	/**
	 * Percent value with a default of 130; read only for MUX_DM.
	 */
	private void retrieveMasterVolume(Object props) throws IOException {
        if (props == null) {
            new Outputter(3).errln(missingError("mastervolume", Float.toString(130)));
            mastervolume = 130;
        }
        else {
            try {
                mastervolume = Integer.parseInt(props.toString());
            } catch (NumberFormatException nfe) {
                throw new IOException(valueError("mastervolume", "float"));
            }
        }
    }

    /**
     * Seconds, with a default of 3.0 when the key is absent.
     */
    private void retrieveDuration(Object props) throws IOException {
		if (props == null) {
			new Outputter(3).errln(missingError("duration", Float.toString(3.0F)));
			durationInSeconds = 3.0F;
		}
		else {
			try {
				durationInSeconds = Float.parseFloat(props.toString());
			} catch (NumberFormatException nfe) {
				throw new IOException(valueError("duration", "float"));
			}
		}
	}
	
	
	/**
	 * Seconds, with a default of 0.3 when the key is absent.
	 */
	private void retrieveFadeTime(Object props) throws IOException {
		if (props == null) {
			new Outputter(3).errln(missingError("fadeTime", Float.toString(0.3F)));
			fadeTimeInSeconds = 0.3F;
		}
		else {
			try {
				fadeTimeInSeconds = Float.parseFloat(props.toString());
			} catch (NumberFormatException nfe) {
				throw new IOException(valueError("fadeTime", "float"));
			}
		}
	}
	
	
	/**
	 * A missing key falls back to NORMALIZER_NONE. Any code other than NORMALIZER_COMPRESSOR reads
	 * no further keys, so compression, attackTime and releaseTime stay 0.
	 */
	private void retrieveNormalizer(Object props, Properties properties) throws IOException {
		if (props == null)  
			new Outputter(3).errln(missingError("normalizer", (props = Integer.toString(NORMALIZER_NONE)).toString()));
		try {				
			normalizer = Integer.parseInt(props.toString());
			switch (normalizer) {
			case (NORMALIZER_COMPRESSOR): { 				
				retrieveCompressionRate(properties.get("compressionrate"));
				retrieveAttackTime(properties.get("attack"));
				retrieveReleaseTime(properties.get("release"));
				break;
			}
			}
		} catch (NumberFormatException nfe) {
			throw new IOException(valueError("normalizer", "integer"));
		}
	}
	
	
	/**
	 * Turns a ratio a:b into (a - b) / a, so the default 4:1 gives 0.75 and 2:1 gives 0.5. Any
	 * exception, including the index error from a value without a colon, becomes an IOException.
	 */
	private void retrieveCompressionRate(Object props) throws IOException {
		if (props == null) {
			new Outputter(3).errln(missingError("compressionrate", "4:1"));
			props = "4:1";
		}
		try {
			// ratio given as "denominator:numerator", e.g. 4:1
			String[] splitted = props.toString().split(":");
			float _nenner = Float.parseFloat(splitted[0]),
			      _zaehler = Float.parseFloat(splitted[1]);
			compression =  (_nenner-_zaehler)/_nenner; 
		} catch (Exception nfe) {
			throw new IOException("compressionrate has undfined format.");
		}
	}
	
    
	/**
	 * Milliseconds, with a default of 50; read only for the compressor.
	 */
	private void retrieveAttackTime(Object props) throws IOException {
		 if (props == null) {
			 new Outputter(3).errln(missingError("attack", Integer.toString(50)));
			 attackTime = 50;
		 }
		 else {
			 try {
				 attackTime = Integer.parseInt(props.toString());
			 } catch (NumberFormatException nfe) {
				 throw new IOException(valueError("attack", "integer"));
			 }
		 }
	}
	
	
	/**
	 * Milliseconds, with a default of 50; read only for the compressor.
	 */
	private void retrieveReleaseTime(Object props) throws IOException {
		if (props == null) {
			new Outputter(3).errln(missingError("release", Integer.toString(50)));
			releaseTime = 50;
		}
		else {
			try {
				releaseTime = Integer.parseInt(props.toString());
			} catch (NumberFormatException nfe) {
				throw new IOException(valueError("release", "integer"));
			}
		}
	}
	
	
	/**
	 * The value is parsed and printed back through Float.toString, so it always has a decimal
	 * point. "2.1" gives analyser 2 and mean 1, "2" becomes "2.0" and gives mean 0, and "1.25"
	 * keeps only the digit 2. A missing key is treated as "0".
	 */
	private void retrieveAnalysis(Object props) throws IOException {
		if (props == null) {
			new Outputter(3).errln(missingError("analysis", (props = "0").toString()));
		}
		try {
			// integer part selects the analyser, first decimal digit the mean calculator
			String[] parts = Float.toString(Float.parseFloat(props.toString())).split("\\.");
			analyser = Integer.parseInt(parts[0]);
			mean = Integer.parseInt(parts[1].substring(0, 1));
		} catch (NumberFormatException nfe) {
			throw new IOException(valueError("analysis", "float"));
		}
	}
	

	/**
	 * A missing threadLoading key turns threaded loading off without a warning. threadNO is read
	 * only when threadLoading parses as true; it defaults to 2 and is raised to at least 1.
	 * Boolean.parseBoolean treats any text other than "true", ignoring case, as false.
	 */
	private void retrieveThreadLoading(Object loadingValue, Object threadsValue) throws IOException {
		if (loadingValue == null)  {
			threadLoading = false;
			NO_threads = 0;
		}
		else {
			try {
				threadLoading = Boolean.parseBoolean(loadingValue.toString());
				if (threadLoading) {
					if (threadsValue == null) {
						threadsValue = 2;
					}
					NO_threads = Math.max(Integer.parseInt(threadsValue.toString()), 1);
				}
			}
			catch (NumberFormatException nfe) {
				throw new IOException(valueError("threadNO", "integer"));
			}	
		}
	}
	
	
	/**
	 * A missing key logs a warning and means false.
	 */
	private void retrieveRepeating(Object repeatValue) throws IOException {
		if (repeatValue == null) {
			new Outputter(3).errln(missingError("repeat", "false"));
			repeatValue = "false";
		}
		REPEAT_PLAYBACK = Boolean.parseBoolean(repeatValue.toString());		
	}


	/**
	 * Fills the #PROPSNAME# and #TYPE# placeholders of a localized template. Because replaceAll is
	 * used, the inserted text is a regex replacement string, in which $ and backslash have special
	 * meaning.
	 */
	private String valueError(String propsname, String varType) {
		return Labeling.get("error.constants.e1")
		                .replaceAll("#PROPSNAME#", propsname).replaceAll("#TYPE#", varType);
	}

	
	/**
	 * Template e2, with only the key name filled in; used when a required key is absent.
	 */
	private String missingError(String propsname) {
		return Labeling.get("error.constants.e2")
		                .replaceAll("#PROPSNAME#", propsname);
	}
	
	
	/**
	 * Template e3, naming the key and the default value that replaces it.
	 */
	private String missingError(String propsname, String value) {
		return Labeling.get("error.constants.e3")
		                .replaceAll("#PROPSNAME#", propsname).replaceAll("#VALUE#", value);
	}
	
	
	/**
	 * Code 0 or any unknown value gives GeometricMean; code 1 gives RootMeanSquare.
	 */
	private AbstractMeanCalc getMeanCalculator() {
		switch (mean) {
		case MEAN_GEOMETRIC: return new GeometricMean();
		case MEAN_RMS: return new RootMeanSquare();
		}
		return new GeometricMean();
	}
	
	
	public Set<String> getValidSoundFileExtensions() {  return extensions;  }
	public File getSampleDirectory() {  return audio_dir;  }
	public float getDurationInSeconds() { return durationInSeconds; }
	public float getMasterFadeInInSeconds() {  return fadeIn; }
	public float getFadeTimeInSeconds() {  return fadeTimeInSeconds; }
	public int getTargetChannelNO() {  return targetChannels; }
	public int getVolume() {  return volume; }
	public int getMasterVolume() {return mastervolume; }
	public float getCompression() {  return compression; }
	public int getAttackTimeInMilis() {  return attackTime; }
	public int getReleaseTimeInMilis() {  return releaseTime; }
	
	/**
	 * Builds a new MUX around a stream chosen by the mux code and passes this instance so the
	 * stream can read the settings; unknown codes fall back to the static sequenced stream.
	 */
	@Override
	public AbstractMUX getMultiplexer(IAudioFileCollection list) {
		switch (mux) {
		case MUX_SS: return new MUX(list, new SequencedStream(list, SequencedStream.STATIC_MODE, this));
		case MUX_DS: return new MUX(list, new SequencedStream(list, SequencedStream.DYNAMIC_MODE, this));	
		case MUX_SM: return new MUX(list, new MultiStream(list, AudioStream.STATIC_MODE, this));	
		case MUX_DM: return new MUX(list, new MultiStream(list, AudioStream.DYNAMIC_MODE, this));
		case DIST_MUX: return new MUX(list, new DistanceStream(list, this));
		}
		return new MUX(list, new SequencedStream(list, SequencedStream.STATIC_MODE, this));
	}

    public int getDistanceChannels() {   return distChannels;  }
	public int getMuxType() {  return mux;  }
	
	
	/**
	 * Only ANALYSER_STD uses the mean code; unknown analyser codes give NoAnalyser.
	 */
	@Override
	public AbstractAnalyser getAnalyser(AudioFormat format) {
		switch (analyser) {
		case ANALYSER_NONE: return new NoAnalyser(format);
		case ANALYSER_MIN_MAX: return new MinMaxAnalyser(format);
		case ANALYSER_STD: return new StdAnalyser(this.getMeanCalculator(), format);	
		}
		return new NoAnalyser(format);
	}

	
	public int getAnalyserType() {  return analyser; }
	
	
	/**
	 * The compressor receives the collection's global top and bottom bounds as they are at the
	 * moment of this call, together with the ratio, attack and release times; unknown codes give
	 * NoNormalizer.
	 */
	@Override
	public INormalizer getNormalizer(IAudioFileCollection collection) {
		switch (normalizer) {
		case NORMALIZER_NONE: return new NoNormalizer();
		case NORMALIZER_LIN_AMPL: return new LinAmplNormalizer();
		case NORMALIZER_COMPRESSOR: return new Compressor(compression, collection.getGlobalTopBound(), collection.getGlobalBotBound(), attackTime, releaseTime);
		}
		return new NoNormalizer();
	}
	

	/**
	 * FileListLoader reads this flag, together with getThreadNO, to choose between batched threads
	 * and sequential loading.
	 */
	public boolean getThreadLoading() {  return threadLoading; }
	
	
	public int getThreadNO() { return NO_threads; }
	
}
