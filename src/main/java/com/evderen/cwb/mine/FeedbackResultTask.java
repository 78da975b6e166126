/*
 * Runs on the main thread. A non-empty feedback response shows a success toast and closes the
 * activity, and an empty one shows a failure toast. The loading dialog is dismissed in both cases.
 */
package com.evderen.cwb.mine;

import android.widget.Toast;

import dialog.LoadingDialog;

class FeedbackResultTask implements Runnable {
	final FeedbackThread parent;
	private final String result;

	FeedbackResultTask(FeedbackThread parent, String result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public void run() {
		if (!result.equals("")) {
			Toast.makeText(parent.activity, "发送成功", Toast.LENGTH_SHORT).show();
			parent.activity.finish();
		} else {
			Toast.makeText(parent.activity, "发送失败", Toast.LENGTH_SHORT).show();
		}
		LoadingDialog.dismiss();
	}
}
