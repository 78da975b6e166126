/*
 * Deletes an order through CarWashApi off the main thread, then closes the order-details screen on
 * the UI thread once that call has returned.
 */
package com.evderen.cwb.maintaincar;

import com.evderen.cwb.carwash.CarWashApi;

class CancelOrderThread extends Thread {

	final ConfirmDialogClickListener listener;
	private final String orderCode;
	CancelOrderThread(ConfirmDialogClickListener listener, String str) {
		this.listener = listener;
		this.orderCode = str;
	}

	@Override
	public void run() {
		CarWashApi.deleteOrder(this.orderCode);
		this.listener.activity.runOnUiThread(new FinishActivityRunnable(this));
	}
}
