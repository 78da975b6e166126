/*
 * Sends the username field's text and the confirm-password text to the password-update call, off
 * the main thread. It then passes the raw response to ChangePwdResultTask on the UI thread.
 */
package com.evderen.cwb.mine;

import com.evderen.cwb.carwash.CarWashApi;

class ChangePwdWorker extends Thread {
	final ChangePwdSubmitListener owner;

	ChangePwdWorker(ChangePwdSubmitListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		String phone = owner.activity.usernameEdit.getText().toString();
		String pwd = owner.activity.newPasswordEdit.getText().toString();
		String result = CarWashApi.updatePassword(phone, owner.activity.confirmPasswordEdit.getText().toString());
		owner.activity.runOnUiThread(new ChangePwdResultTask(this, result));
	}
}
