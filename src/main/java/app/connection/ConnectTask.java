/*
 * Packages an onResultCode callback as a Runnable, fixing the request and integer code at
 * construction so the listener receives both on whichever thread executes run.
 */
package app.connection;

import com.evderen.cwb.AppConstants.ThreadTask;

class ConnectTask implements Runnable {
	final EncryptedPostTask owner;
	private final ResponseListener listener;
	private final ThreadTask request;
	private final int value;

	ConnectTask(EncryptedPostTask owner,ResponseListener listener, ThreadTask request, int value) {
		this.owner=owner;
		this.listener = listener;
		this.request = request;
		this.value = value;
	}

	@Override
	public void run() {
		listener.onResultCode(request, value);
	}
}
