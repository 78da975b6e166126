/*
 * Switches coupon tabs on a tap, but ignores taps while the left progress bar is visible, which
 * means while a load or refresh is running.
 */
package com.evderen.cwb.sale;

import android.view.View;

class CouponTabClickListener implements View.OnClickListener {

	CouponTabClickListener(SaleConpanActivity activity) {
		this.activity = activity;
	}

	final SaleConpanActivity activity;

	@Override
	public void onClick(View v) {
		if (activity.leftLoading.getVisibility() == View.VISIBLE) {
			return;
		} else {
			activity.selectTab(v);
		}
	}

}
