/*
 * Checkbox listener for the register screen; it keeps a reference to the activity, but
 * onCheckedChanged has an empty body.
 */
package com.evderen.cwb.mine;

import android.widget.CompoundButton;

class RegisterCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	RegisterCheckedListener(ActivityRegister register) {
		this.activity = register;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
	}

	final ActivityRegister activity;
}
