package com.evderen.cwb.maintaincar;

import com.evderen.cwb.carwash.CarWashApi;

class LoadOrderDetailThread2 extends Thread {

	final CuringOrderDetailsActivity  activity;

	LoadOrderDetailThread2(CuringOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String result = CarWashApi
				.getEvaluateByOrderCode(this.activity.order.getOrderCode());
		this.activity.evaluate = CarWashApi.parseEvaluate(result);
		this.activity.runOnUiThread(new ApplyOrderDetailRunnable2(this));
	}
}
