/*
 * Refetches the user's coupon orders off the UI thread when the coupon screen resumes.
 */
package com.evderen.cwb.sale;

import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.carwash.ServiceInfo;

import java.util.List;

class RefreshCouponThread extends Thread {

	RefreshCouponThread(SaleConpanActivity activity) {
		this.activity = activity;
	}

	final SaleConpanActivity activity;

	@Override
	public void run() {
		String s = CarWashApi.getCouponOrders();
		List<ServiceInfo> newMyCoupons = CarWashApi.parseCouponOrders(s, null,
				null, null);
		// Only the counts are compared: an equal count keeps the current adapter and just sends 1
		// to hide the loading bar.
		if (activity.myCoupons.size() == newMyCoupons.size()) {
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.myCoupons = newMyCoupons;
			activity.runOnUiThread(new RefreshCouponRunnable(this));
		}
	}

}
