/*
 * Closes the order-details screen on the UI thread once CancelOrderThread's delete call has
 * returned.
 */
package com.evderen.cwb.maintaincar;

class FinishActivityRunnable implements Runnable {

	final CancelOrderThread cancelThread;

	FinishActivityRunnable(CancelOrderThread cancelThread) {
		this.cancelThread = cancelThread;
	}

	@Override
	public void run() {
		this.cancelThread.listener.activity.finish();
	}
}
