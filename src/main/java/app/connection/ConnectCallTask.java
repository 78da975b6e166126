/*
 * Packages a single onResult callback as a Runnable, so the listener receives the stored request
 * on whichever thread runs the task.
 */
package app.connection;

import com.evderen.cwb.AppConstants.ThreadTask;

class ConnectCallTask implements Runnable {
	final EncryptedPostTask owner;
	private final ResponseListener listener;
	private final ThreadTask request;
	
	ConnectCallTask(EncryptedPostTask owner,ResponseListener listener, ThreadTask request) {
		this.owner=owner;
		this.listener = listener;
		this.request = request;
	}

	@Override
	public void run() {
		listener.onResult(request);
	}
}
