/*
 * Background thread that sends an SMS code to the phone with type "1" and stores what
 * CarWashApi.sendSms returns in activity.phone, which PasswordNextListener later compares with the
 * typed code.
 */
package com.evderen.cwb.mine;

import com.evderen.cwb.carwash.CarWashApi;

class SendCodeThread extends Thread {

	@Override
	public void run() {
		/** 发送验证码 */
		activity.phone = CarWashApi.sendSms(phone, "1", "");

	}

	SendCodeThread(MineGetPassWordActivity activity, String phone) {
		super();
		this.activity = activity;
		this.phone = phone;
	}

	private final String phone;
	final MineGetPassWordActivity activity;
}
