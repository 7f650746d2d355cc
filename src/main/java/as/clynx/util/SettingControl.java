package as.clynx.util;

import as.clynx.audio.mux.AbstractMUX;
import as.clynx.audio.norm.INormalizer;
import as.clynx.audio.rep.IAudioFileCollection;
import as.clynx.audio.statistic.AbstractAnalyser;

import javax.sound.sampled.AudioFormat;

/**
 * A SettingControl provides the settings which are necessary for the internal working of various classes of the application.
 *
 */
public interface SettingControl {


	AbstractMUX getMultiplexer(IAudioFileCollection atop);

	AbstractAnalyser getAnalyser(AudioFormat format);

	INormalizer getNormalizer(IAudioFileCollection topnodes);

	float getDurationInSeconds();
	float getFadeTimeInSeconds();

	
	/**
	 * Returns the volume of all concurrent sounds/tracks relative to the global
	 * track.
	 * @return volume in percent.
	 */
	int getVolume();

    /**
     * Returns the volume of all concurrent sounds/tracks, specified relative to 
     * to all concurrent sounds/tracks of all viewports relative to main viewport.
     * @return mastervolume in percent. 
     * 
     */
    public int getMasterVolume(); 

	float getMasterFadeInInSeconds();
	int getTargetChannelNO();
	int getDistanceChannels();
	float getCompression();
	int getAttackTimeInMilis();
	int getReleaseTimeInMilis();

	int getMuxType();
	int getAnalyserType();

	/**
	 * When getThreadLoading is true, getThreadNO gives the batch size, at least 1; otherwise it
	 * may be 0.
	 */
	boolean getThreadLoading();
	public int getThreadNO();

}
