/*
 * Handles coupon-screen messages on the UI thread: message 1, sent when a load or refresh ends,
 * hides the left progress bar unless the activity has finished.
 */
package com.evderen.cwb.sale;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CouponHandler extends Handler {

	CouponHandler(SaleConpanActivity activity) {
		this.activity = activity;
	}

	final SaleConpanActivity activity;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (!activity.isFinished()) {
			switch (msg.what) {
			case 1: // loading done
				activity.leftLoading.setVisibility(View.INVISIBLE);

				break;
			}
		}
	}

}
