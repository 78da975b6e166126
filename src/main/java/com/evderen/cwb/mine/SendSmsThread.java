/*
 * Requests an SMS for the given phone off the main thread. It stores the raw response string in
 * the activity's phone field, which is written from this background thread.
 */
package com.evderen.cwb.mine;

import com.evderen.cwb.carwash.CarWashApi;

class SendSmsThread extends Thread {
	final MineChangePwdActivity activity;
	private final String phone;

	SendSmsThread(MineChangePwdActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void run() {
		activity.phone = CarWashApi.sendSms(phone, "1", "");
	}
}
