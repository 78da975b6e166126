/*
 * Opens CouponDetailsActivity for the clicked coupon, using the adapter's outer activity both as
 * the Intent context and to start it.
 */
package com.evderen.cwb.maintaincar;

import android.content.Intent;
import android.view.View;

import com.evderen.cwb.model.CouponInfo;

class CouponClickListener implements View.OnClickListener {

	/**
	 * Holds the CouponAdapter; its outer field supplies the activity.
	 */
	final CuringMyorderActivity.CouponAdapter  activity;
	private final CouponInfo coupon;

	CouponClickListener(CuringMyorderActivity.CouponAdapter adapter, CouponInfo coupon) {
		this.activity = adapter;
		this.coupon = coupon;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity.outer,
				CouponDetailsActivity.class);
		intent.putExtra("couponInfo", this.coupon);
		this.activity.outer.startActivity(intent);
	}
}
