/*
 * Forwards taps on the order screen's confirm button to submitOrder, which starts the order
 * submission.
 */
package com.evderen.cwb.sale;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	ConfirmClickListener(SaleConpanFirmOrder order) {
		this.order = order;
	}

	final SaleConpanFirmOrder order;

	@Override
	public void onClick(View v) {
		order.submitOrder();
	}

}
