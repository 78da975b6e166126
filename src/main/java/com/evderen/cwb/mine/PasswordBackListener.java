/*
 * Listener for the back control on the password-recovery screen; it finishes
 * MineGetPassWordActivity, which returns to the screen that started it.
 */
package com.evderen.cwb.mine;

import android.view.View;

class PasswordBackListener implements android.view.View.OnClickListener {

	PasswordBackListener(MineGetPassWordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		activity.finish();
	}

	final MineGetPassWordActivity activity;
}
