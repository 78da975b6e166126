/*
 * Handles CarsByYearThread's results on the handler's thread. Message 1 closes the loading dialog
 * and refreshes the activity's adapter; message 2 only closes the dialog.
 */
package com.evderen.cwb.maintaincar;

import android.os.Handler;
import android.os.Message;

import dialog.LoadingDialog;

class VehiclesHandler extends Handler {
	CuringSelectVehiclesActivity activity;

	VehiclesHandler(CuringSelectVehiclesActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			LoadingDialog.dismiss();

			activity.adapter.notifyDataSetChanged();

			break;

		case 2:
			LoadingDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
