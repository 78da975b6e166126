/*
 * Refreshes the orders list on the UI thread when message 1 arrives, and drops every message once
 * the activity has finished.
 */
package com.evderen.cwb.carwash;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class OrdersHandler extends Handler {
	final Activity_03_My_Orders activity;
 
	OrdersHandler(Activity_03_My_Orders ordersActivity) {
		activity = ordersActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (activity.isFinished())
			return;

		switch (message.what) {
		default:
			break;
		case 1:
			activity.leftLoading.setVisibility(View.INVISIBLE);
			// A new adapter is built each time from the current orders list, which must not be
			// null; an empty list shows the no-order layout instead.
			activity.ordersList.setAdapter(activity.new OrderListAdapter(activity.getActivity(), activity.orders));
			if (activity.orders.size() == 0) {
				activity.onOrderLayout.setVisibility(View.VISIBLE);
			} else {
				activity.onOrderLayout.setVisibility(View.GONE);
			}
			break;
		}
	}
}
