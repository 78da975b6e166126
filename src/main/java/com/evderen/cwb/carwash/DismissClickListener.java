/*
 * Closes the voucher dialog when the view it is attached to is clicked.
 */
package com.evderen.cwb.carwash;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	DismissClickListener(Activity_02_FirmOrder activity) {
		this.activity =  activity;
	}

	@Override
	public void onClick(View v) {
		activity.voucherDialog.dismiss();
	}

	final Activity_02_FirmOrder activity;
}
