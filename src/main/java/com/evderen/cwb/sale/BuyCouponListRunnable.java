/*
 * Runs on the UI thread after CouponLoadThread has filled the activity's buyCoupons list, and
 * binds that list to buyCouponList through a CouponAdapter.
 */
package com.evderen.cwb.sale;

import com.evderen.cwb.carwash.CouponAdapter;

class BuyCouponListRunnable implements Runnable {

	BuyCouponListRunnable(CouponLoadThread thread) {
		this.thread = thread;
	}

	final CouponLoadThread thread;

	@Override
	public void run() {
		CouponAdapter adapter = new CouponAdapter(thread.activity.getContext(),
				thread.activity.buyCoupons, thread.activity.imageLoader, 1);
		thread.activity.buyCouponList.setAdapter(adapter);
	}
}
