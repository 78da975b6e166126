/*
 * Fetches the order's evaluation off the UI thread and stores the parsed result in the activity's
 * evaluate field. It then hands over to OrderDetailsApplyRunnable on the UI thread.
 */
package com.evderen.cwb.maintaincar;

import com.evderen.cwb.carwash.CarWashApi;

class OrderDetailsLoadThread extends Thread {

	final CuringOrderDetailsActivity  activity;

	OrderDetailsLoadThread(CuringOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String result = CarWashApi
				.getEvaluateByOrderCode(this.activity.order.getOrderCode());
		this.activity.evaluate = CarWashApi.parseEvaluate(result);
		// Posted only after evaluate is set, so the runnable reads this call's result.
		this.activity.runOnUiThread(new OrderDetailsApplyRunnable(this));
	}
}
