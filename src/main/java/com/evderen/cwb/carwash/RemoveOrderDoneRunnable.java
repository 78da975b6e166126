/*
 * Reloads the orders list on the UI thread after a delete request has run.
 */
package com.evderen.cwb.carwash;

class RemoveOrderDoneRunnable implements Runnable {
	final RemoveOrderThread thread;

	RemoveOrderDoneRunnable(RemoveOrderThread removeThread) {
		thread = removeThread;
	}

	public void run() {
		thread.listener.holder.adapter.activity.loadOrders();
	}
}
