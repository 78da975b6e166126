/*
 * Opens the details screen when a service row under a shop group is tapped. It passes the group's
 * shop, the tapped service and the activity's selected car as the extras "StoreInfo",
 * "ServiceInfo" and "car". It then logs an analytics event whose value joins the shop address, the
 * service subtitle and the price.
 */
package com.evderen.cwb.maintaincar;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.HashMap;

import analytics.Analytics;

class ServiceChildClickListener implements ExpandableListView.OnChildClickListener {

	final CuringMainActivity activity;
	
	ServiceChildClickListener(CuringMainActivity activity) {
        this.activity = activity;
    }
	
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(activity.getContext(), CuringDetailsActivity.class);
        CuringMainActivity.ShopGroup sg = activity.shopGroups.get(groupPosition);
        intent.putExtra("StoreInfo", sg.shop);
        intent.putExtra("ServiceInfo", sg.services.get(childPosition));
        intent.putExtra("car", activity.selectedCar);
        activity.startActivity(intent);

        HashMap<String, String> map = new HashMap<String, String>();
		// The parts are separated by two spaces and end in 元. For example, address A, subtitle S
		// and price 199 give "A  S  199元".
		map.put("ServiceInfos", sg.shop.getAddress() +"  "+ sg.services.get(childPosition).getSubTitle() +"  "+ sg.services.get(childPosition).getOrdinaryUserPrice() +"元");
		Analytics.onEvent(activity.getContext(), "BangYang_FuWuXiang", map);
		
        // Returning false reports the click to the list as not handled.
        return false;
    }
}
