/*
 * Records a points entry through CarWashApi off the main thread and shows the text it returns as a
 * toast on the UI thread.
 */
package com.evderen.cwb.maintaincar;

import com.evderen.cwb.carwash.CarWashApi;

class ShareSuccessThread extends Thread {

	final ShareResultListener listener;

	ShareSuccessThread(ShareResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		String message = CarWashApi.addIntegralDetails("2", "24");
		this.listener.activity.runOnUiThread(new ShowToastRunnable(this,
				message));
	}
}
