/*
 * Handles the controls inside the filter popup. The two checkboxes only record their state in
 * filterCoupon and filterIntegral, and the finish button applies the filters and closes the popup.
 */
package com.evderen.cwb.carwash;

import android.view.View;

import analytics.Analytics;

class FilterOptionClickListener implements View.OnClickListener {

	FilterOptionClickListener(Activity_01_Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Toggling a checkbox does not refilter; the list changes only when finishFilterButton
		// calls applyFilters.
		if (v == this.activity.couponCheckBox)
			this.activity.filterCoupon = this.activity.couponCheckBox
					.isChecked();
		else if (v == this.activity.integralCheckBox)
			this.activity.filterIntegral = this.activity.integralCheckBox
					.isChecked();
		else if (v == this.activity.finishFilterButton) {
			this.activity.applyFilters();
			this.activity.filterPopup.dismiss();
		}
		// An analytics event is sent on every click, including checkbox toggles, chosen by the
		// current pair of flags: both, coupon only, points only, or neither.
		if(activity.filterCoupon && activity.filterIntegral){
			Analytics.onEvent(this.activity.getActivity(), "XiChe_ShaiXuan_DouGouXuan");
		}else if(activity.filterCoupon){
			Analytics.onEvent(this.activity.getActivity(), "XiChe_ShaiXuan_JinXuanDaiJinQuan");
		}else if(activity.filterIntegral){
			Analytics.onEvent(this.activity.getActivity(), "XiChe_ShaiXuan_JinXuanJiFen");
		}else{
			Analytics.onEvent(this.activity.getActivity(), "XiChe_ShaiXuan_BuXian");
		}
	}

	final Activity_01_Main activity;
}
