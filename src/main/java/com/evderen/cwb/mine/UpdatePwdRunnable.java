/*
 * Worker body that reads the new password from the activity and sends it with activity.phone to
 * CarWashApi.updatePassword. It then posts the raw result to the UI thread through
 * UpdatePwdResultRunnable.
 */
package com.evderen.cwb.mine;

import com.evderen.cwb.carwash.CarWashApi;

class UpdatePwdRunnable implements Runnable {
	UpdatePwdRunnable(UpdatePwdSubmitListener parent) {
		this.parent = parent;
	}

	public void run() {
		String newPwd = parent.activity.newPasswordEdit.getText()
				.toString();
		String confirmPwd = parent.activity.confirmPasswordEdit.getText()
				.toString();
		String string = CarWashApi.updatePassword(parent.activity.phone, newPwd);
		parent.activity.runOnUiThread(new UpdatePwdResultRunnable(this,string));
	}

	final UpdatePwdSubmitListener parent;
}
