package as.clynx.gui.mux;

import as.clynx.audio.mux.AbstractMUX;
import as.clynx.audio.mux.MUX;
import as.clynx.audio.mux.streams.SequencedStream;
import as.clynx.audio.rep.IAudioFileCollection;
import as.clynx.util.SettingControl;

/**
 * This Panel handles the Sequenced-Static Mixing-Input of the user
 * and creates the MUX with these information.
 */
public class JSSMuxPanel extends JMuxPanel{

	private static final long serialVersionUID = 1L;

	@Override
	protected void preInitGUI() {
	}

	@Override
	protected void postInitGUI() {
	}

	@Override
	protected double getWeightX() {
		// This panel adds no rows, so the fade row gets the horizontal and vertical weight.
		return .1D;
	}

	@Override
	protected double getWeightY() {
		return .1D;
	}
	
	@Override
	public AbstractMUX getMultiplexer(IAudioFileCollection list,
			SettingControl settings) {
		// Same sequenced stream as JSDMuxPanel, in static mode, with no channel input.
		return new MUX(list, new SequencedStream(list,
				SequencedStream.STATIC_MODE, settings));
	}
}
