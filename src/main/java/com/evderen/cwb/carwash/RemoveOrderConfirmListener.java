/*
 * Starts a RemoveOrderThread for the stored order code when the confirm dialog calls this
 * listener; the which argument is not checked.
 */
package com.evderen.cwb.carwash;

import android.content.DialogInterface;

class RemoveOrderConfirmListener implements DialogInterface.OnClickListener {
	final Activity_03_My_Orders.OrderListAdapter.DeleteOrderListener holder;
	private final String orderCode;

	RemoveOrderConfirmListener(Activity_03_My_Orders.OrderListAdapter.DeleteOrderListener removeOrderHolder, String code) {
		holder = removeOrderHolder;
		orderCode = code;
	}

	public void onClick(DialogInterface dialog, int which) {
		new RemoveOrderThread(this, orderCode).start();
	}
}
