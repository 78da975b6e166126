/*
 * Handles a pick in the order-status popup of Activity_03_My_Orders: it marks the pick in the
 * adapter, closes the popup, updates the status label and reloads the order page.
 */
package com.evderen.cwb.carwash;

import android.view.View;
import android.widget.AdapterView;

class OrderStatusItemClickListener implements AdapterView.OnItemClickListener {
	final Activity_03_My_Orders activity;
	private final GroupStringAdapter adapter;

	OrderStatusItemClickListener(Activity_03_My_Orders ordersActivity, GroupStringAdapter stringAdapter) {
		activity = ordersActivity;
		adapter = stringAdapter;
	}

	/**
	 * The position is stored in statusIndex, and its labels 0–3 name order states. Other
	 * positions leave the label unchanged but still reload.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// notifyDataSetChanged redraws the list so the new selection shows the next time the popup
		// opens.
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();
		activity.statusPopup.dismiss();

		activity.statusIndex = position;
		switch (activity.statusIndex) {
		default:
			break;
		case 0:
			activity.statusView.setText("所有订单");
			break;
		case 1:
			activity.statusView.setText("未支付");
			break;
		case 2:
			activity.statusView.setText("未使用");
			break;
		case 3:
			activity.statusView.setText("已使用");
			break;
		}
		// The current categoryIndex is kept, so both filters apply; picking position 2 reloads
		// with loadOrderPage(2, categoryIndex).
		activity.loadOrderPage(activity.statusIndex, activity.categoryIndex);
	}
}
