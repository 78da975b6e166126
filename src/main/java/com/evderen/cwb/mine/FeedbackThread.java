/*
 * Submits feedback with the given phone off the main thread. It then passes the raw response to
 * FeedbackResultTask on the UI thread.
 */
package com.evderen.cwb.mine;

import com.evderen.cwb.carwash.CarWashApi;

class FeedbackThread extends Thread {
	final MineFeedbackActivity activity;
	private final String phone;

	FeedbackThread(MineFeedbackActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void run() {
		String result = CarWashApi.addFeedback(phone);
		activity.runOnUiThread(new FeedbackResultTask(this, result));
	}
}
