/*
 * Starts CancelOrderThread for its order code when a dialog button is pressed.
 */
package com.evderen.cwb.maintaincar;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

	final CuringOrderDetailsActivity activity;
	private final String orderCode;

	ConfirmDialogClickListener(CuringOrderDetailsActivity activity, String str) {
		this.activity = activity;
		this.orderCode = str;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored, so any button given this listener cancels the order.
		new CancelOrderThread(this, this.orderCode).start();
	}
}
