/*
 * Background thread that asks CarWashApi.sendSms to text a code to the phone with type "2", and
 * stores the return value in activity.verificationCode.
 */
package com.evderen.cwb.mine;

import com.evderen.cwb.carwash.CarWashApi;

class RegisterCodeThread extends Thread {
	private final String phone;

	RegisterCodeThread(ActivityRegister register, String phone) {
		super();
		this.activity = register;
		this.phone = phone;
	}

	public void run() {
		/** 发送验证码 */
		activity.verificationCode = CarWashApi.sendSms(phone, "2", "");

	}

	final ActivityRegister activity;
}
