/*
 * Builds an audio collection that decodes to 16-bit, 44.1 kHz stereo PCM and fills it from a
 * FileListLoader. It then plays the collection with Player, printing a localized message before
 * and after playback. Checked I/O, directory and format errors are printed and swallowed, while
 * ThreadExceededException reaches the caller. The two-argument overload runs the same path with no
 * play-list view.
 */
package as.clynx;

import as.clynx.audio.Player;
import as.clynx.audio.enc.AbstractDecoder;
import as.clynx.audio.enc.PCM_Decoder;
import as.clynx.audio.rep.AudioFileList;
import as.clynx.audio.rep.IAudioFileCollection;
import as.clynx.exceptions.DirectoryNotFoundException;
import as.clynx.exceptions.EmptyDirectoryException;
import as.clynx.exceptions.ThreadExceededException;
import as.clynx.gui.playlist.ListContentProvider;
import as.clynx.util.Constant;
import as.clynx.util.FileListLoader;
import as.clynx.util.Labeling;
import as.clynx.util.Outputter;
import as.clynx.util.SettingControl;

import java.io.IOException;

import javax.sound.sampled.UnsupportedAudioFileException;

public class App {

	public void evaluate(SettingControl setting,FileListLoader fileLoader, ListContentProvider list ) throws ThreadExceededException{
	    try {

			// The optional ListContentProvider goes into the collection, so when it is null
			// (console mode) there is no list view to update.
			IAudioFileCollection flist = new AudioFileList(new PCM_Decoder(16, AbstractDecoder._44100Hz,AbstractDecoder.STEREO,setting),list);

			// The collection must be filled before the Player is built from it.
			fileLoader.addFilesTo(flist);
	
	        //play file list
			new Outputter(4).println(Labeling.get("info.app.i1"));
	        // Outputs its first message only after the player is constructed and returns.
	        new Player(setting,flist).play();
			new Outputter(4).println(Labeling.get("info.app.i2"));

	        
	    } catch (IOException e) {
	        e.printStackTrace();
	    } catch (DirectoryNotFoundException e) {
	    	e.printStackTrace();
		} catch (EmptyDirectoryException e) {
			e.printStackTrace();
		} catch (UnsupportedAudioFileException e) {
			e.printStackTrace();
		}

	}
	
	public void evaluate(Constant setting,FileListLoader fileLoader) throws ThreadExceededException{
		evaluate(setting,fileLoader,null);
	}
	
}
