package as.clynx.interfaces;

import java.util.Collection;

/**
 * Delivers the audio files to load, each as a node with its url and position. In plug-in mode the
 * host program hands in its own connector.
 */
public interface CLynxConnector {

	/**
	 * Hosts may give nodes whose position is null.
	 */
	Collection<EvalNode> getNodes();
}
