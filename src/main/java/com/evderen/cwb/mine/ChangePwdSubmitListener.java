/*
 * Validates the change-password form on click. Once every check passes, it shows a loading dialog,
 * starts ChangePwdWorker with this listener and records an analytics event.
 */
package com.evderen.cwb.mine;

import android.view.View;
import android.widget.Toast;

import analytics.Analytics;
import dialog.LoadingDialog;

class ChangePwdSubmitListener implements android.view.View.OnClickListener {

	ChangePwdSubmitListener(MineChangePwdActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		// The checks run in order and stop at the first failure: empty fields, then mismatched
		// passwords, then an empty code, then a code that differs from activity.phone.
		if (activity.usernameEdit.getText().length() == 0
				|| activity.newPasswordEdit.getText().length() == 0
				|| activity.confirmPasswordEdit.getText().length() == 0) {
			// Duration 0 is Toast.LENGTH_SHORT, and every toast in this method uses it.
			Toast.makeText(activity, "请填写完整信息", 0).show();
		} else if (!String.valueOf(activity.newPasswordEdit.getText()).equals(
				String.valueOf(activity.confirmPasswordEdit.getText()))) {
			Toast.makeText(activity, "两次输入的密码不一致！", 0).show();
		} else if (activity.codeEdit.getText().toString().length() == 0) {
			Toast.makeText(activity, "请输入验证码！", 0).show();
		} else if (!activity.codeEdit.getText().toString()
				.equals(activity.phone)) {
			Toast.makeText(activity, "验证码错误！", 0).show();
		} else {
			LoadingDialog.show(activity, "正在获取数据，请稍候...", true);
			Thread thread = new ChangePwdWorker(this);
			thread.start();
			Analytics.onEvent(activity.getApplicationContext(),
					"WoDe_XiuGaiMiMa_QueRenXiuGai");
		}
	}

	final MineChangePwdActivity activity;
}
