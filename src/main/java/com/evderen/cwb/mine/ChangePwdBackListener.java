/*
 * Click listener for the back control on the change-password screen; it simply finishes
 * MineChangePwdActivity.
 */
package com.evderen.cwb.mine;

import android.view.View;

class ChangePwdBackListener implements android.view.View.OnClickListener {

	ChangePwdBackListener(MineChangePwdActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

	final MineChangePwdActivity activity;
}
