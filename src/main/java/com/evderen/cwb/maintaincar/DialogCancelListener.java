package com.evderen.cwb.maintaincar;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button that closes the unbind dialog and does nothing else.
 */
class DialogCancelListener implements View.OnClickListener {
	CarListAdapter2 adapter;
	private final Dialog dialog;

	DialogCancelListener(CarListAdapter2 adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
