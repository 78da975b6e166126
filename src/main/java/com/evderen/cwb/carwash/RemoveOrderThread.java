/*
 * Sends the delete request off the UI thread, then posts a reload to the UI thread without
 * checking any result.
 */
package com.evderen.cwb.carwash;

class RemoveOrderThread extends Thread {
	final RemoveOrderConfirmListener listener;
	private final String orderCode;

	RemoveOrderThread(RemoveOrderConfirmListener confirmListener, String code) {
		listener = confirmListener;
		orderCode = code;
	}

	public void run() {
		CarWashApi.deleteOrder(orderCode);
		listener.holder.adapter.activity.runOnUiThread(new RemoveOrderDoneRunnable(this));
	}
}
