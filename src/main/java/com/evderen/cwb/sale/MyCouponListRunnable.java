/*
 * Binds the loaded user coupons to myCouponList on the UI thread and opens the tab named by the
 * launching intent's flag. It then sends message 1 so the handler hides the loading bar.
 */
package com.evderen.cwb.sale;

class MyCouponListRunnable implements Runnable {

	MyCouponListRunnable(CouponLoadThread thread) {
		this.thread = thread;
	}

	final CouponLoadThread thread;

	@Override
	public void run() {
		SaleConpanActivity.MyCouponAdapter adapter = thread.activity.new MyCouponAdapter(
				thread.activity.getContext(), thread.activity.myCoupons);
		thread.activity.myCouponList.setAdapter(adapter);
		if (thread.activity.getIntent().getBooleanExtra("IsSwitchMyCoupon", false)) {
			thread.activity.selectTab(thread.activity.couponLayout);
		} else {
			thread.activity.selectTab(thread.activity.merchantServiceLayout);
		}
		thread.activity.handler.sendEmptyMessage(1);
	}
}
