/*
 * Listener for the send-code button. It does nothing without a network. With an empty phone it
 * shows a message through LoadingDialog; otherwise it asks the activity to send the captcha and
 * starts its countdown timer.
 */
package com.evderen.cwb.mine;

import android.view.View;

import dialog.LoadingDialog;
import app.image.CommonUtils;

class SendCodeListener implements android.view.View.OnClickListener {

	SendCodeListener(MineGetPassWordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		if (CommonUtils.isNetworkAvailable(activity)) {
			// Because of trim, a phone made only of spaces counts as empty.
			String phone = activity.phoneEdit.getText().toString().trim();
			if (phone.length() == 0) {
				LoadingDialog.show(activity, "手机号不能为空");
			} else {
				activity.sendCaptcha(phone);

				activity.countDownTimer.start();
			}
		}
	}

	final MineGetPassWordActivity activity;
}
