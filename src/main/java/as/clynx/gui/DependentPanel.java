package as.clynx.gui;

/**
 * A panel whose choice depends on the choice of another panel.
 */
public interface DependentPanel {

	/**
	 * The other panel chose nothing.
	 */
	void fireDisableEvent();

	/**
	 * The other panel chose something.
	 */
	void fireEnableEvent();
}
