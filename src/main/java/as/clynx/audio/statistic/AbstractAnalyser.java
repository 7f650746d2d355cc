/*
 * Supplies an analyser's lower and upper sample limits for one file. The limits come either from a
 * cached Properties entry in GUIConst.ANALYSIS_Mirror keyed by filename, or from a fresh
 * AnalyserTool run over the audio. Callers must call canLoad first. On a miss they feed chunks
 * through analyse and then call save, which stores the results in the cache and loads them.
 * Subclasses set ID so that load picks their own key pair out of the shared Properties.
 */
package as.clynx.audio.statistic;

import as.clynx.gui.GUIConst;

import java.util.Properties;

import javax.sound.sampled.AudioFormat;

public abstract class AbstractAnalyser {
	
	protected Properties loadedProperties;
	
	private AnalyserTool _ANALYSER;

	private String filename;
	private int boundaryTop;
	private int boundaryDown;
	
	protected String ID;
	protected int MAX;
	protected int MIN;
	
	private AudioFormat format;
	
	public AbstractAnalyser(AudioFormat format) {
		this.format = format;
	}
	
	/**
	 * Remembers the filename for save. On a cache hit it reads the bounds and limits and returns
	 * true; otherwise it creates the tool that analyse and save rely on and returns false.
	 */
	public boolean canLoad(String filename) {
		this.filename = filename;
		if (GUIConst.ANALYSIS_Mirror.containsKey(filename)) {
			loadedProperties = GUIConst.ANALYSIS_Mirror.get(filename);
			
			boundaryTop = (Integer) loadedProperties.get(AnalyserTool.BOUND_TOP);
			boundaryDown = (Integer) loadedProperties.get(AnalyserTool.BOUND_DOWN);
			load(loadedProperties);
			return true;
		} else {
			_ANALYSER = new AnalyserTool(format);
			return false;
		}
	}
	
	/**
	 * Reads the keys ID+"max" and ID+"min", for example "minmax.max" when ID is "minmax."; the
	 * stored values must be Integers for the casts to succeed.
	 */
	protected void load(Properties properties) {
		MAX = (Integer) properties.get(ID+"max");
		MIN = (Integer) properties.get(ID+"min");
	}
	
	public void analyse(byte[] byteArray, int nByteRead) {
		doAnalyse(byteArray, nByteRead);
	}
	
	/**
	 * Once properties are loaded, further chunks are ignored.
	 */
	protected void doAnalyse(byte[] byteArray, int nByteRead) {
		if (loadedProperties == null)
			_ANALYSER.doAnalyse(byteArray, nByteRead);
	}
	
	public int getMaxSampleValue() {
		return boundaryTop;
	}
	
	public int getMinSampleValue() {
		return boundaryDown;
	}
	
	/**
	 * Clamps the stored limit to the format's range, e.g. MAX 40000 with boundaryTop 32767 gives
	 * 32767.
	 */
	public int getMaximum() {
		return Math.min(this.getMaxSampleValue(), MAX);
	}
	
	public int getMinimum() {
		return Math.max(this.getMinSampleValue(), MIN);
	}
	
	public void update(int source, Object value) {}
	
	/**
	 * Does nothing after a cache hit or an earlier save, so results are published only once.
	 */
	public void save() {
		if (loadedProperties == null) {
			loadedProperties = _ANALYSER.save();
			GUIConst.ANALYSIS_Mirror.put(filename, loadedProperties);

			boundaryTop = (Integer) loadedProperties.get(AnalyserTool.BOUND_TOP);
			boundaryDown = (Integer) loadedProperties.get(AnalyserTool.BOUND_DOWN);
			load(loadedProperties);
		}
	}
	
	@Override
	public String toString() {
		// Needs a cache hit in canLoad or a completed save, since loadedProperties is otherwise
		// null.
		return loadedProperties.getProperty(AnalyserTool.Log);
	}
	
}
