package as.clynx.gui.control;

/**
 * Interface which handles the callbacks of an PlayerGUI.
 */
public interface IPlayerListener {
	
	/**
	 * Play button was pressed.
	 */
	public void playPressed();
	
	/**
	 * Stop button was pressed.
	 */
	public void stopPressed();
	
	/**
	 * Pause button was pressed.
	 */
	public void pausePressed();
}
