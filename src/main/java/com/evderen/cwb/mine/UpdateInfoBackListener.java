/*
 * Listener for the back control on the update-info screen; it simply finishes
 * MineUpdateMyInfoActivity.
 */
package com.evderen.cwb.mine;

import android.view.View;

class UpdateInfoBackListener implements View.OnClickListener {

	UpdateInfoBackListener(MineUpdateMyInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

	final MineUpdateMyInfoActivity activity;
}
