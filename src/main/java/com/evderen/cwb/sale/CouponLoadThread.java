/*
 * Loads both coupon lists off the UI thread, stores each list in the activity and posts a runnable
 * that binds it.
 */
package com.evderen.cwb.sale;

import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.litesuits.common.utils.LogUtils;

class CouponLoadThread extends Thread {

	CouponLoadThread(SaleConpanActivity activity) {
		this.activity = activity;
	}

	final SaleConpanActivity activity;

	@Override
	public void run() {
		String s = CarWashApi.fetchCouponModels();
		activity.buyCoupons = CarWashApi.parseCouponModels(s, null);
		// This is posted before the second request, so the buy list can appear while the user's
		// coupons are still loading.
		activity.runOnUiThread(new BuyCouponListRunnable(this));

		String orders = CarWashApi.getCouponOrders();
		activity.myCoupons = CarWashApi.parseCouponOrders(orders, null, null, null);
		LogUtils.e("我的代金券数：" + activity.myCoupons.size());
		activity.runOnUiThread(new MyCouponListRunnable(this));

	}

}
