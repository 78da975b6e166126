/*
 * On a click, closes the code dialog and then shows the gift dialog, in that order.
 */
package com.evderen.cwb.maintaincar;

import android.view.View;

class ClosePopupClickListener implements View.OnClickListener {
	final CuringOrderDetailsActivity activity;

	ClosePopupClickListener(CuringOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.codeDialog.dismiss();
		activity.showGiftDialog();
	}
}
