/*
 * Calls MaintainCarApi.updateCustomerCar off the main thread and dismisses the dialog on both
 * outcomes. On success it posts message 2 with the car in its bundle, and on failure it posts
 * empty message 3. These are the codes BindResultHandler reads.
 */
package com.evderen.cwb.maintaincar;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;

import com.evderen.cwb.model.Car;

class UnbindThread extends Thread {
	VehicleListAdapter adapter;
	private final Car car;
	private final Dialog dialog;

	UnbindThread(VehicleListAdapter adapter, Car car, Dialog dialog) {
		this.adapter = adapter;
		this.car = car;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		boolean result = MaintainCarApi.updateCustomerCar(car);
		if (result) {
			dialog.dismiss();
			Message msg = new Message();
			msg.what = 2;
			Bundle bundle = new Bundle();
			// The car travels in the bundle so that the handler can remove that same car from the
			// list.
			bundle.putSerializable("car", car);
			msg.setData(bundle);
			adapter.handler.sendMessage(msg);
		} else {
			dialog.dismiss();
			adapter.handler.sendEmptyMessage(3);
		}
	}
}
