/*
 * Runs on the main thread with the password-update response and first dismisses the loading
 * dialog. An empty response shows a failure toast. Any other response shows success and closes the
 * activity.
 */
package com.evderen.cwb.mine;

import android.widget.Toast;

import dialog.LoadingDialog;

class ChangePwdResultTask implements Runnable {
	final ChangePwdWorker worker;
	private final String result;

	ChangePwdResultTask(ChangePwdWorker worker, String result) {
		this.worker = worker;
		this.result = result;
	}

	@Override
	public void run() {
		LoadingDialog.dismiss();
		if (result.equals("")) {
			Toast.makeText(worker.owner.activity, "修改密码失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(worker.owner.activity, "修改成功", Toast.LENGTH_SHORT).show();
			worker.owner.activity.finish();
		}
	}
}
