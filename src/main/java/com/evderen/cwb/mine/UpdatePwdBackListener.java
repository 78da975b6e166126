/*
 * Listener for the back control on the password-reset screen; it simply finishes
 * MineGetPwdUpdateActivity.
 */
package com.evderen.cwb.mine;

import android.view.View;

class UpdatePwdBackListener implements android.view.View.OnClickListener {

	UpdatePwdBackListener(MineGetPwdUpdateActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		activity.finish();
	}

	final MineGetPwdUpdateActivity activity;
}
