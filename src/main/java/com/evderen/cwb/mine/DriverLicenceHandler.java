/*
 * Handles the results posted by the licence bind and unbind threads, on the looper of the thread
 * that created it. Every message dismisses the loading dialog, and what==1 also shows its "result"
 * string as a toast.
 */
package com.evderen.cwb.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dialog.LoadingDialog;

class DriverLicenceHandler extends Handler {
	final MineDriverLicenceActivity activity;

	DriverLicenceHandler(MineDriverLicenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		LoadingDialog.dismiss();
		switch (msg.what) {
		case 1:
			Bundle bundle = msg.getData();
			String result = bundle.getString("result");
			// The application context keeps the toast valid even after the activity has finished,
			// as it has after a successful unbind.
			Toast.makeText(activity.getApplicationContext(), result, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
