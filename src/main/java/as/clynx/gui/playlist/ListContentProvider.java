package as.clynx.gui.playlist;

/**
 * Takes the names of the loaded files.
 */
public interface ListContentProvider {

	/**
	 * One call per file name; JPlayList appends it.
	 */
	void addItem(String item);
}
