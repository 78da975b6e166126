/*
 * Shows a short toast with the given message, using the share listener's activity as its context;
 * ShareSuccessThread posts it with runOnUiThread.
 */
package com.evderen.cwb.maintaincar;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {

	final ShareSuccessThread thread;
	private final String message;

	ShowToastRunnable(ShareSuccessThread thread, String str) {
		this.thread = thread;
		this.message = str;
	}

	@Override
	public void run() {
		Toast.makeText(this.thread.listener.activity, this.message,
				Toast.LENGTH_SHORT).show();
	}
}
