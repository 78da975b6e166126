/*
 * Listener for the back control on the vehicle-detail screen; it finishes
 * MineVehicleDetailActivity.
 */
package com.evderen.cwb.mine;

import android.view.View;

class VehicleDetailBackListener implements android.view.View.OnClickListener {

	VehicleDetailBackListener(MineVehicleDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		activity.finish();
	}

	final MineVehicleDetailActivity activity;
}
