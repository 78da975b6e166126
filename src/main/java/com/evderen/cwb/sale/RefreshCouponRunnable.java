/*
 * Rebinds myCouponList to the refreshed coupons on the UI thread, sends message 1 to hide the
 * loading bar and switches to the user's coupons tab. It does nothing if the activity has
 * finished.
 */
package com.evderen.cwb.sale;

class RefreshCouponRunnable implements Runnable {

	RefreshCouponRunnable(RefreshCouponThread thread) {
		this.thread = thread;
	}

	final RefreshCouponThread thread;

	@Override
	public void run() {
		if (!thread.activity.isFinished()) {
			SaleConpanActivity.MyCouponAdapter adapter = thread.activity.new MyCouponAdapter(
					thread.activity.getContext(), thread.activity.myCoupons);
			thread.activity.myCouponList.setAdapter(adapter);
			thread.activity.handler.sendEmptyMessage(1);
			thread.activity.selectTab(thread.activity.couponLayout);
		}
	}

}
