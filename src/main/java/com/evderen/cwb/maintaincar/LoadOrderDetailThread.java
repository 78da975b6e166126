/*
 * Fetches the order's evaluation off the main thread and stores it in activity.evaluate before
 * posting ApplyOrderDetailRunnable, which reads that field, so these two steps must stay in this
 * order.
 */
package com.evderen.cwb.maintaincar;

import com.evderen.cwb.carwash.CarWashApi;

import dialog.LoadingDialog;

class LoadOrderDetailThread extends Thread{

	final CuringMyorderActivity activity;

	LoadOrderDetailThread(CuringMyorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String result = CarWashApi
				.getEvaluateByOrderCode(this.activity.order.getOrderCode());
		this.activity.evaluate = CarWashApi.parseEvaluate(result);
		this.activity.runOnUiThread(new ApplyOrderDetailRunnable(this));
		LoadingDialog.dismiss();
	}
}
