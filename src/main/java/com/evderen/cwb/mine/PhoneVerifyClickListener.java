/*
 * Handles the verification-code button. Without a network it does nothing. A blank phone shows a
 * prompt. Otherwise it requests the code and then starts the countdown timer.
 */
package com.evderen.cwb.mine;

import android.view.View;

import dialog.LoadingDialog;
import app.image.CommonUtils;

class PhoneVerifyClickListener implements View.OnClickListener {
	final MineChangePwdActivity activity;

	PhoneVerifyClickListener(MineChangePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isNetworkAvailable(activity)) {
			String phone = activity.usernameEdit.getText().toString().trim();
			// The phone is trimmed first, so input made only of spaces counts as empty and shows
			// the prompt.
			if (phone.length() == 0) {
				LoadingDialog.show(activity, "手机号不能为空");
			} else {
				activity.sendCaptcha(phone);
				activity.countDownTimer.start();
			}
		}
	}
}
