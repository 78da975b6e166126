package app.connection;

import com.evderen.cwb.AppConstants.ThreadTask;

/**
 * Runnable that passes the stored request and reply text to listener.onResultMessage when run.
 */
class ConnectMessageTask implements Runnable {
	final EncryptedPostTask owner;
	private final ResponseListener listener;
	private final ThreadTask request;
	private final String message;

	ConnectMessageTask(EncryptedPostTask owner, ResponseListener listener, ThreadTask request, String message) {
		this.owner = owner;
		this.listener = listener;
		this.request = request;
		this.message = message;
	}

	@Override
	public void run() {
		listener.onResultMessage(request, message);
	}
}
