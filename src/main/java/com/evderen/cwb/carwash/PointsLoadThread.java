package com.evderen.cwb.carwash;

import com.evderen.cwb.model.IntegralRule;

class PointsLoadThread extends Thread {

	PointsLoadThread(Activity_02_FirmOrder activity) {
		this.activity =  activity;
	}

	@Override
	public void run() {
		activity.payType = CarWashApi.queryIsVip();
		// Message 3 is sent as soon as payType is loaded, so prices refresh before the coupons
		// arrive.
		activity.handler.sendEmptyMessage(3);
		String couponOrderResult = CarWashApi.getCouponOrders();
		activity.coupons = CarWashApi.parseCouponOrders(
				couponOrderResult, "1", activity.storeInfo.getStoreId()+"",
				activity.serviceInfo.getId()+"");
		// 通知更新界面
		activity.handler.sendEmptyMessage(5);
		IntegralRule rule = IntegralRule.getInstance().init();
		// Points come from the current pay price; CouponSelectListener recomputes them after a
		// coupon is chosen.
		int points = rule.getIntegralByMoney(activity.getPayPrice());
		// The views are updated through runOnUiThread, not from this thread.
		activity.runOnUiThread(new PointsUpdateRunnable(this, points));
	}

	final Activity_02_FirmOrder activity;
}
