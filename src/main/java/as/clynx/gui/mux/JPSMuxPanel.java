/*
 * Static multi-stream mixing panel with no inputs at all, because initGUI is emptied.
 * getMultiplexer builds a MUX over a MultiStream in STATIC_MODE.
 */
package as.clynx.gui.mux;

import as.clynx.audio.mux.AbstractMUX;
import as.clynx.audio.mux.MUX;
import as.clynx.audio.mux.streams.AudioStream;
import as.clynx.audio.mux.streams.MultiStream;
import as.clynx.audio.rep.IAudioFileCollection;
import as.clynx.util.SettingControl;

/**
 * This Panel handles the Mixing-Input of the user
 * and creates the MUX with these information.
 */
public class JPSMuxPanel extends JMuxPanel{

	private static final long serialVersionUID = 3L;

	/**
	 * Left empty so the base duration and fade-time rows are not built.
	 */
	@Override
	protected void initGUI() {
	}

	@Override
	protected void preInitGUI() {
	}

	@Override
	protected void postInitGUI() {
	}

	@Override
	protected double getWeightX() {
		return 0D;
	}

	@Override
	protected double getWeightY() {
		return 0D;
	}
	
	@Override
	public AbstractMUX getMultiplexer(IAudioFileCollection list,
			SettingControl settings) {
		return new MUX(list, new MultiStream(list, AudioStream.STATIC_MODE, settings));
	}
}
