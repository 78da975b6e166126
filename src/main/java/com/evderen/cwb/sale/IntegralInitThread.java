/*
 * Initialises IntegralRule off the UI thread, then posts the points hint update and dismisses the
 * loading dialog that loadData showed.
 */
package com.evderen.cwb.sale;

import com.evderen.cwb.model.IntegralRule;

import dialog.LoadingDialog;

class IntegralInitThread extends Thread {

	IntegralInitThread(SaleConpanFirmOrder order) {
		this.order = order;
	}

	final SaleConpanFirmOrder order;

	@Override
	public void run() {
		IntegralRule.getInstance().init();

		order.runOnUiThread(new IntegralHintRunnable(this));

		LoadingDialog.dismiss();
	}

}
