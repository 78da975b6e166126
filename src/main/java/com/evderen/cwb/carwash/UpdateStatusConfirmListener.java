/*
 * Starts an UpdateStatusThread with the stored order id and refund amount when the confirm dialog
 * calls this listener; the which argument is not checked.
 */
package com.evderen.cwb.carwash;

import android.content.DialogInterface;

class UpdateStatusConfirmListener implements DialogInterface.OnClickListener {
	final Activity_03_My_Orders.OrderListAdapter.RefundOrderListener holder;
	private final int orderId;
	private final float refundAmount;

	UpdateStatusConfirmListener(Activity_03_My_Orders.OrderListAdapter.RefundOrderListener updateStatusHolder, int id, float amount) {
		holder = updateStatusHolder;
		orderId = id;
		refundAmount = amount;
	}

	public void onClick(DialogInterface dialog, int which) {
		new UpdateStatusThread(this, orderId, refundAmount).start();
	}
}
