/*
 * Click handler for the unbind dialog's cancel button. It only dismisses the dialog.
 */
package com.evderen.cwb.maintaincar;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
	VehicleListAdapter adapter;
	private final Dialog dialog;

	DialogCancelListener(VehicleListAdapter adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
