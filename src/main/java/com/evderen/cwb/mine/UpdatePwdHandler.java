/*
 * Handler that reads "result" and "message" from a message's Bundle. A result of "0" toasts the
 * message and closes the screen; anything else, including a missing result, only toasts it. The
 * loading dialog is dismissed in both cases.
 */
package com.evderen.cwb.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dialog.LoadingDialog;

class UpdatePwdHandler extends Handler {

	UpdatePwdHandler(MineGetPwdUpdateActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {

		Bundle data = msg.getData();
		String result = data.getString("result");
		String message = data.getString("message");

		if (result != null && result.equals("0")) {// 请求成功
			Toast.makeText(activity, message, 0).show();
			activity.finish();
		} else {
			Toast.makeText(activity, message, 0).show();
		}
		LoadingDialog.dismiss();

	}

	final MineGetPwdUpdateActivity activity;
}
