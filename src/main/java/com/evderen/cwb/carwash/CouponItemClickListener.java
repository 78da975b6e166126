/*
 * Opens CouponDetailsActivity with the tapped coupon under the couponInfo extra, starting it from
 * the adapter's context. It then logs an analytics event chosen by the adapter's mode. Modes other
 * than MODE_DETAIL and MODE_USE log nothing.
 */
package com.evderen.cwb.carwash;

import android.content.Intent;
import android.view.View;

import com.evderen.cwb.maintaincar.CouponDetailsActivity;
import com.evderen.cwb.model.CouponInfo;

import analytics.Analytics;

/*
 * 优惠券列表项点击事件
 */
class CouponItemClickListener implements View.OnClickListener {

	final CouponAdapter adapter;

	private final CouponInfo coupon;

	CouponItemClickListener(CouponAdapter couponAdapter, CouponInfo couponInfo) {

		this.adapter = couponAdapter;
		this.coupon = couponInfo;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				CouponDetailsActivity.class);
		intent.putExtra("couponInfo", coupon);
		adapter.context.startActivity(intent);
		// The activity is started before the event is logged, so the event is logged whatever the
		// mode.
		switch (adapter.type) {
		case CouponAdapter.MODE_DETAIL:
			Analytics.onEvent(adapter.context,
					"DaiJinQuan_DianJiGouMaiDaiJinQuanXiang");
			break;
		case CouponAdapter.MODE_USE:
			Analytics.onEvent(adapter.context,
					"XiChe_ChaKanXiaoFeiMa_CaiNiXiHuan");
			break;
		}
	}
}
