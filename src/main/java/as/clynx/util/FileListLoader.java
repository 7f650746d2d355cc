package as.clynx.util;

import as.clynx.GUIThread;
import as.clynx.audio.rep.AudioFile;
import as.clynx.audio.rep.IAudioFileCollection;
import as.clynx.exceptions.DirectoryNotFoundException;
import as.clynx.exceptions.EmptyDirectoryException;
import as.clynx.exceptions.ThreadExceededException;
import as.clynx.interfaces.CLynxConnector;
import as.clynx.interfaces.EvalNode;
import as.clynx.interfaces.Position2D;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JProgressBar;

/**
 * This class is able to load a list of files into a IAudioFileCollection.
 *  
 * @see IAudioFileCollection
 *
 */
public class FileListLoader {

	private File[] fileA;
	private Position2D[] positionA;


	private volatile int no_files = 0;
	private int threadNO = 0,
	            loadedFiles = 0;
	private boolean THREAD_ENABLED;
	
	private JProgressBar progressBar;
	
	
	/**
	 * Collects the files and positions of all nodes delivered by the connection.
	 * 
	 * @param connection delivers the nodes whose URLs point to the audio files.
	 * @param settings contain the settings for threadLoading.
	 */
	public FileListLoader(CLynxConnector connection, SettingControl settings) {
		this(settings);
		Collection<EvalNode> list = connection.getNodes();
        fileA = new File[list.size()];
        positionA = new Position2D[list.size()];
        int i = 0;
        for (EvalNode u : list) {
            fileA[i] = new File(u.getUrl());
	    	positionA[i++] = u.getPosition();
        }
           
	}


	/**
	 * @param settings contain the settings for threadLoading.
	 */
	private FileListLoader(SettingControl settings) {
		THREAD_ENABLED = settings.getThreadLoading();	
        threadNO = settings.getThreadNO();
	}
	
	
	/**
	 * Each entry of the input-file-collection will be added to the output by this method.
	 * 
	 * @param collection
	 * @throws DirectoryNotFoundException is thrown if the loading failed because a directory could not be found.
	 * @throws EmptyDirectoryException is thrown if no file could be added to the collection.
	 * @throws UnsupportedAudioFileException is thrown if a non-supported file-type should be importet.
	 * @throws IOException will be thrown if the audio stream could not be read.
	 */
	public void addFilesTo(IAudioFileCollection collection) 
	                          throws DirectoryNotFoundException,
	                                 EmptyDirectoryException,
	                                 UnsupportedAudioFileException,
	                                 IOException,
	                                 ThreadExceededException {
		
		int count_files = 0; 
	    // With threads, files start in batches of threadNO; each batch is awaited before the next
	    // starts.
	    for (int i = 0; i < fileA.length; i++) {
	    	if (THREAD_ENABLED) {
	    		new FileAddition(fileA[i], positionA[i], collection).start();
	    		count_files++;
	    		// wait until the current batch of threads has finished
	    		if (count_files == threadNO) {
	    			 // Busy-wait on the volatile counter written by the worker threads; it spins a
	    			 // core until the batch finishes. threadNO of 0 never matches here, so no
	    			 // batch wait happens.
	    			 while(no_files != count_files) {}
	    			 // Resetting is safe only because every thread in the batch has already
	    			 // incremented no_files.
	    			 no_files = 0;
	    			 count_files = 0;
	    			 GUIThread.checkValidity();
	    		}
	    	}
	    	else {
	    		new Outputter(4).println(Labeling.get("info.loader.i1")
	    		                                               .replace("#FILENAME#", fileA[i].getName()));
	    		collection.add(new AudioFile(fileA[i], positionA[i], collection));
	    		if (progressBar != null)  progressBar.setValue(++loadedFiles);
	    		GUIThread.checkValidity();
	    	}
	    }
	    
	    // Waits for the last, partial batch; a file that fails still counts, since the increment
	    // is in finally.
	    while(no_files != count_files)  
	    	try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	     
	    // Failed files are only logged, so an empty collection is the only error reported for
	    // them.
	    if (collection.size() == 0) throw new EmptyDirectoryException();
	    else collection.setNormalizer();	
	}


	public void setJProgressBar(JProgressBar bar) {
		// Must be called after construction, since it reads fileA's length; setting the bar
		// afterwards leaves earlier progress unrecorded.
		bar.setMaximum(fileA.length);
		progressBar = bar;
		
	}
	
	
	/**
	 * This inner class is responsible for threadLoading
	 * 
	 */
	private class FileAddition extends Thread {

		private File file;
		private IAudioFileCollection collection;
		private Position2D location;

		public FileAddition(File f, Position2D location, IAudioFileCollection collection) {
			this.file = f;
			this.collection = collection;
			this.location = location;
		}

		@Override
		public void run() {
    		new Outputter(4).println(Labeling.get("info.loader.i1")
                                                   .replace("#FILENAME#", file.getName()));
			try {
				collection.add(new AudioFile(file, location, collection));
			} catch (Exception e) {
				new Outputter(5).println(Labeling.get("error.loader.e1")
						                                      .replace("#FILENAME#", file.getName()));

			}
			finally {
				// Locks the loader so increments of no_files and loadedFiles from several threads
				// are not lost.
				synchronized (FileListLoader.this) {
					no_files++;
					if (progressBar != null) progressBar.setValue(++loadedFiles);
				}
			}	 
		}

	}
}
