/*
 * Opens the voucher picker when the coupon row is tapped. If no coupons are loaded, it shows a "no
 * vouchers" warning instead.
 */
package com.evderen.cwb.carwash;

import android.view.View;

import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

class CouponButtonClickListener implements View.OnClickListener {

	CouponButtonClickListener( Activity_02_FirmOrder activity) {
		this.activity =  activity;
	}

	@Override
	public void onClick(View v) {
		if ( activity.couponLayout == v) {
			//根据可用代金卷的个数判断显示提示还是列表
			if ( activity.coupons.size()>0){
				this.activity.showVoucherDialog();
			}else{
				new SweetAlertDialog(activity.getActivity(), SweetAlertDialog.WARNING_TYPE)
				.setTitleText("暂无代金券").setConfirmText("确定").show();
			}
		}
	}

	final Activity_02_FirmOrder activity;
}
