/*
 * Click handler for the unbind dialog's confirm button. With a network connection it asks the
 * adapter to start the unbind for this car and position. Without one it shows an alert and leaves
 * the dialog open.
 */
package com.evderen.cwb.maintaincar;

import android.app.Dialog;
import android.view.View;

import app.image.CommonUtils;

import com.evderen.cwb.model.Car;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

class UnbindConfirmListener implements View.OnClickListener {
	VehicleListAdapter adapter;
	private final Dialog dialog;
	private final int position;
	private final Car car;

	UnbindConfirmListener(VehicleListAdapter adapter, Dialog dialog,
			int position, Car car) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.position = position;
		this.car = car;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isNetworkAvailable(adapter.context)) {
			adapter.startUnbind(dialog, position, car);
		} else {
			new SweetAlertDialog(adapter.context)
					.setTitleText("亲~您的网络状况貌似不太好！").show();
		}
	}
}
