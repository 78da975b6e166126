/*
 * Validates the new-password form on click. Both fields must be filled in and must match; then it
 * shows a loading dialog and runs UpdatePwdRunnable on a new thread.
 */
package com.evderen.cwb.mine;

import android.view.View;
import android.widget.Toast;

import dialog.LoadingDialog;

class UpdatePwdSubmitListener implements android.view.View.OnClickListener {

	UpdatePwdSubmitListener(MineGetPwdUpdateActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.newPasswordEdit.getText().length() == 0
				|| activity.confirmPasswordEdit.getText().length() == 0) {
			Toast.makeText(activity, "请填写完整信息", 0).show();
		} else if (!String.valueOf(activity.newPasswordEdit.getText()).equals(
				String.valueOf(activity.confirmPasswordEdit.getText()))) {
			Toast.makeText(activity, "两次输入的密码不一致！", 0).show();
		} else {
			LoadingDialog.show(activity, "正在获取数据，请稍候...", true);
			Thread t = new Thread(new UpdatePwdRunnable(this));
			// Priority 2 is below Thread.NORM_PRIORITY (5), so this request yields to threads of
			// normal priority.
			t.setPriority(2);
			t.start();
		}
	};

	final MineGetPwdUpdateActivity activity;
}
