/*
 * Fetches coupon model JSON off the main thread and posts it to SetAdapterRunnable, which fills
 * the list on the UI thread.
 */
package com.evderen.cwb.maintaincar;

import com.evderen.cwb.carwash.CarWashApi;

import dialog.LoadingDialog;

class FetchCarsThread extends Thread {

	final CuringMyorderActivity activity;

	FetchCarsThread(CuringMyorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String result = CarWashApi.fetchCouponModels();
		this.activity.runOnUiThread(new SetAdapterRunnable(this, result));
		LoadingDialog.dismiss();
	}
}
