/*
 * UI-thread callback for the password update. It dismisses the loading dialog, then treats an
 * empty result as failure and any other result as success; on success it also closes the activity
 * reached through parent.parent.activity.
 */
package com.evderen.cwb.mine;

import android.widget.Toast;

import dialog.LoadingDialog;

class UpdatePwdResultRunnable implements Runnable {

	UpdatePwdResultRunnable(UpdatePwdRunnable parent, String result) {
		this.parent = parent;
		this.result = result;
	}

	public void run() {
		LoadingDialog.dismiss();
		if (result.equals("")) {
			Toast.makeText(parent.parent.activity, "修改密码失败", 0).show();
		} else {
			Toast.makeText(parent.parent.activity, "修改成功", 0).show();
			parent.parent.activity.finish();
		}
	}

	final UpdatePwdRunnable parent;
	private final String result;
}
