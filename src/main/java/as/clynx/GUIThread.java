package as.clynx;

import as.clynx.exceptions.ThreadExceededException;

/**
 * Base class for workers that poll checkValidity to honour stop and pause requests.
 */
public abstract class GUIThread extends Thread {
	/**
	 * This variable is set to false by default.
	 * Once the thread is requested to stop it will be set to true.
	 */
	public static volatile boolean stoped = false;
	/**
	 * Both flags are static and shared by every GUIThread instance.
	 */
	public static volatile boolean paused = false;
	/**
	 * Request to stop the thread.
	 */
	public void stopAction() {
		stoped = true;
		// Clearing pause lets a thread waiting in checkValidity leave its loop.
		paused = false;
	}

	public void pauseAction() {
		paused = !paused;
	}

	/**
	 * Checks whether the request is still alive, waiting while it is paused.
	 * If not an exception needs to be thrown
	 * @throws ThreadExceededException
	 */
	public static void checkValidity() throws ThreadExceededException {
		Thread th = Thread.currentThread();
		// Threads that are not GUIThreads are never paused or stopped here.
		if (th instanceof GUIThread) {
			while(paused) {
				try {
					// Polls every 500 ms, so a pause or stop takes up to half a second to be
					// noticed.
					sleep(500);
					if (stoped)	{
						paused=false;
						throw new ThreadExceededException();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (stoped)	throw new ThreadExceededException();
		} 
	}
}
