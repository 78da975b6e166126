/*
 * Opens the service details screen for a tapped service row in the store list, passing the group's
 * store and that service.
 */
package com.evderen.cwb.carwash;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import analytics.Analytics;

import com.evderen.cwb.model.SaleServiceInfo;

class StoreServiceChildClickListener implements ExpandableListView.OnChildClickListener {

	StoreServiceChildClickListener(Activity_01_Main activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Any failure, such as a stale index after the list was refiltered, is only printed, and
		// the tap does nothing.
		try {
			Activity_01_Main.ShopGroup group = (Activity_01_Main.ShopGroup) activity.shopGroups
					.get(groupPosition);
			SaleServiceInfo serviceInfo = group.services.get(childPosition);
			Intent intent = new Intent(activity.getActivity(),
					Activity_07_WashServiceDetails.class);
			intent.putExtra("StoreInfo", group.shop);
			intent.putExtra("ServiceInfo", serviceInfo);
			activity.startActivity(intent);
			Analytics.onEvent(this.activity.getActivity(), "XiChe_LieBiaoXiaDianJiFuWu");

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Returns false even after opening the details screen.
		return false;
	}

	final Activity_01_Main activity;
}
