/*
 * Runs on the UI thread once IntegralRule is initialised: it shows the available points as the
 * input hint and hides the loading bar.
 */
package com.evderen.cwb.sale;

import android.view.View;

import com.evderen.cwb.model.IntegralRule;

class IntegralHintRunnable implements Runnable {

	IntegralHintRunnable(IntegralInitThread init) {
		this.init = init;
	}

	final IntegralInitThread init;

	@Override
	public void run() {
		init.order.integralEdit.setHint("当前有" + IntegralRule.getInstance().getIntegral() + "积分可用");
		init.order.leftLoading.setVisibility(View.INVISIBLE);
	}
}
