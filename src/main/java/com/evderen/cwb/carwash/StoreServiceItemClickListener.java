/*
 * Opens service details for a row in one store's service list. The store group's index is fixed
 * when the listener is built.
 */
package com.evderen.cwb.carwash;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;

class StoreServiceItemClickListener implements AdapterView.OnItemClickListener {

	StoreServiceItemClickListener(Activity_01_Main activity, int j) {
		this.activity = activity;
		this.position = j;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pid, long id) {
		// shopGroups can shrink after refiltering; a stale group index is skipped, but pid is not
		// checked against services.
		if (activity.shopGroups.size() > this.position) {
			Intent intent = new Intent(activity.getActivity(),
					Activity_07_WashServiceDetails.class);
			Activity_01_Main.ShopGroup shopGroup = (Activity_01_Main.ShopGroup) activity.shopGroups
					.get(this.position);
			intent.putExtra("StoreInfo", shopGroup.shop);
			intent.putExtra("ServiceInfo", shopGroup.services.get(pid));
			activity.startActivity(intent);
			Analytics.onEvent(activity.getActivity(), "XiChe_DiTuXiaDianJiFuWu");
		}
	}

	final Activity_01_Main activity;
	private final int position;
}
