/*
 * Handles results from RegisterThread on the thread that created it. What 0 means success: it
 * swaps the loading dialog for a success dialog and schedules RegisterFinishTask to close the
 * screen after 1000 ms. What 1 shows an alert whose type is arg1 and whose title is obj.
 */
package com.evderen.cwb.mine;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

import dialog.LoadingDialog;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

class RegisterHandler extends Handler {
	RegisterHandler(ActivityRegister register) {
		this.activity = register;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			LoadingDialog.dismiss();
			LoadingDialog.showSuccess(activity.getContext(), "注册成功");
			(new Timer()).schedule(new RegisterFinishTask(this), 1000L);
			break;

		case 1:
			(new SweetAlertDialog(activity.getContext(), message.arg1))
					.setTitleText((String) message.obj).setConfirmText("确定")
					.show();
			LoadingDialog.dismiss();
			break;

		default:
			break;
		}
	}

	final ActivityRegister activity;
}
