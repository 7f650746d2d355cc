package as.clynx.interfaces;

/**
 * One audio file of a connector: its path and its position.
 */
public interface EvalNode {

	String getUrl();

	/**
	 * DistanceConnector gives (0, 0) for files without coordinates.
	 */
	Position2D getPosition();
}
