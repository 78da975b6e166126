/*
 * Background thread that sends the activity's driverId and idNumber through
 * CarWashApi.addDrivingInfo, then posts the raw result back to the UI thread via
 * AddLicenceResultRunnable.
 */
package com.evderen.cwb.mine;

import com.evderen.cwb.carwash.CarWashApi;

class AddLicenceThread extends Thread {

	AddLicenceThread(MineAddDriverLicenceActivity activity) {
		this.activity = activity;
	}

	public void run() {
			String result = CarWashApi.addDrivingInfo(activity.driverId,
					activity.idNumber);
			activity.runOnUiThread(new AddLicenceResultRunnable(this, result));
	}

	final MineAddDriverLicenceActivity activity;
}
