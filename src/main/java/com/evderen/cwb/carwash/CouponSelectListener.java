/*
 * Handles picking one voucher from the voucher dialog's list. It closes the dialog and stores the
 * coupon as selectedCoupon, then refreshes the coupon label, the cash price and the points shown.
 */
package com.evderen.cwb.carwash;

import android.view.View;

import com.evderen.cwb.model.IntegralRule;

import app.image.CommonUtils;

class CouponSelectListener implements View.OnClickListener {

	CouponSelectListener(Activity_02_FirmOrder.VoucherAdapter owner,
			ServiceInfo ci) {
		this.owner = owner;
		this.coupon = ci;
	}

	@Override
	public void onClick(View v) {
		// 关闭代金券选择窗体
		this.owner.activity.voucherDialog.dismiss();
		// 记录选中的代金券，传递给下单接口
		this.owner.activity.selectedCoupon = this.coupon;
		// 更新相应界面信息
		String text = CommonUtils.formatNumber(this.coupon.getDeduction())
				+ "元 " + this.coupon.getTitle();
		this.owner.activity.couponTitleView.setText(text);

		// selectedCoupon is assigned before this point, so getPayPrice here and for the points
		// below runs after the choice is stored.
		this.owner.activity.payCashView.setText("\u00a5"
				+ CommonUtils.formatNumber(this.owner.activity.getPayPrice()));
		// Points are derived from the payable price through the shared IntegralRule instance and
		// written as "<n>积分".
		IntegralRule rule = IntegralRule.getInstance();
		int integral = rule.getIntegralByMoney(this.owner.activity
				.getPayPrice());
		this.owner.activity.integralView
				.setText(integral + "积分");
	}

	private final ServiceInfo coupon;
	final Activity_02_FirmOrder.VoucherAdapter owner;
}
