/*
 * Starts the action for the static defaultPayType when the pay button is clicked. It also logs an
 * analytics event for that type.
 */
package com.evderen.cwb.carwash;

import android.view.View;

import analytics.Analytics;

class PayMethodClickListener implements View.OnClickListener {

	PayMethodClickListener(Activity_02_FirmOrder activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Type 1 starts online payment, 2 calls queryOrder, 3 calls reset; any other value does
		// nothing and logs no event.
		if (Activity_02_FirmOrder.defaultPayType == 1) {
			this.activity.startPay();
			Analytics.onEvent(this.activity.getActivity(), "XiChe_QueRenDingDan_ZaiXianZhiFu");
		} else if (Activity_02_FirmOrder.defaultPayType == 2){
			this.activity.queryOrder();
			Analytics.onEvent(this.activity.getActivity(), "XiChe_QueRenDingDan_XianXiaZhiFu");
		} else if (Activity_02_FirmOrder.defaultPayType == 3){
			this.activity.reset();
			Analytics.onEvent(this.activity.getActivity(), "XiChe_QueRenDingDan_XiCheKaZhiFu");
		}
	}

	final Activity_02_FirmOrder activity;
}
