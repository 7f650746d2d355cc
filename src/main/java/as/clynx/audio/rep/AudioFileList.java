/*
 * Collects loaded files behind a synchronized add, size and get, and mirrors each name into the
 * play list where one is given. The bounds and setNormalizer iterate the list without the lock, so
 * they expect loading to be finished.
 */
package as.clynx.audio.rep;

import as.clynx.audio.enc.AbstractDecoder;
import as.clynx.audio.norm.INormalizer;
import as.clynx.gui.playlist.ListContentProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The files in the order they were added. The names are handed to the play list, where there is
 * one.
 */
public class AudioFileList implements IAudioFileCollection {

	private List<AudioFile> files = new ArrayList<AudioFile>();
	private AbstractDecoder decoder;
	private ListContentProvider playList;


	public AudioFileList(AbstractDecoder decoder, ListContentProvider playList) {
		this.decoder = decoder;
		this.playList = playList;
	}


	/**
	 * Synchronized, since the loader threads add concurrently.
	 */
	public synchronized void add(AudioFile file) {
		files.add(file);
		if (playList != null) playList.addItem(file.getName());
	}

	public synchronized int size() {  return files.size();  }
	public synchronized AudioFile get(int index) {  return files.get(index);  }
	public AbstractDecoder getDecoder() {  return decoder;  }


	public int getGlobalTopBound() {
		long sum = 0;
		for (AudioFile file : files) sum += file.getAnalyser().getMaximum();
		// Integer mean, e.g. maxima 30000 and 20000 give 25000; with no files the long division
		// throws ArithmeticException.
		return (int) (sum / files.size());
	}


	public int getGlobalBotBound() {
		long sum = 0;
		for (AudioFile file : files) sum += file.getAnalyser().getMinimum();
		return (int) (sum / files.size());
	}


	public void setNormalizer() {
		INormalizer normalizer = decoder.getSettings().getNormalizer(this);
		// One normalizer is built for the whole list and applied to each file in turn.
		for (AudioFile file : files) normalizer.normalize(file);
	}
}
