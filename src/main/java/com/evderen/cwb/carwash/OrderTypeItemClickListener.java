package com.evderen.cwb.carwash;

import android.view.View;
import android.widget.AdapterView;

class OrderTypeItemClickListener implements AdapterView.OnItemClickListener {
	final Activity_03_My_Orders activity;
	private final GroupStringAdapter adapter;

	OrderTypeItemClickListener(Activity_03_My_Orders ordersActivity, GroupStringAdapter stringAdapter) {
		activity = ordersActivity;
		adapter = stringAdapter;
	}

	/**
	 * The position is stored in categoryIndex, and its labels 0–2 name service types. Other
	 * positions leave the label unchanged but still reload.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();
		activity.categoryPopup.dismiss();

		activity.categoryIndex = position;
		switch (activity.categoryIndex) {
		default:
			break;
		case 0:
			activity.categoryView.setText("全部");
			break;
		case 1:
			activity.categoryView.setText("洗车");
			break;
		case 2:
			activity.categoryView.setText("保养");
			break;
		}
		activity.loadOrderPage(activity.statusIndex, activity.categoryIndex);
	}
}
