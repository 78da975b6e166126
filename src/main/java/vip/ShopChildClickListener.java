/*
 * Opens a detail screen when a service row in the home shop list is tapped, looking up the group
 * and child in the fragment's shopGroups. Type 1 opens the wash service details; type 2 opens the
 * care details or, with no stored customer, the login screen. Each detail screen receives the
 * store and service as extras.
 */
package vip;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.evderen.cwb.carwash.Activity_07_WashServiceDetails;
import com.evderen.cwb.maintaincar.CuringDetailsActivity;
import com.evderen.cwb.mine.ActivityLogin;
import com.evderen.cwb.model.SaleServiceInfo;

import analytics.Analytics;
import data.CustomerUtils;

class ShopChildClickListener implements ExpandableListView.OnChildClickListener {

    final HomeFragment fragment;

    ShopChildClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Any exception from the lookup or launch is printed and swallowed, so a stale index does
        // not crash the tap.
        try {
            HomeFragment.ShopGroup shopGroup = fragment.shopGroups.get(groupPosition);
            SaleServiceInfo service = shopGroup.services.get(childPosition);
            if (service.getTypeId() == 1) {
                Intent intent = new Intent(fragment.getActivity(), Activity_07_WashServiceDetails.class);
                intent.putExtra("StoreInfo", shopGroup.store);
                intent.putExtra("ServiceInfo", service);
                fragment.startActivity(intent);
            } else if (service.getTypeId() == 2) {
                if (CustomerUtils.getCustomer(fragment.getActivity()) == null) {
                    Intent intent = new Intent(fragment.getActivity(), ActivityLogin.class);
                    fragment.startActivity(intent);
                } else {
                    Intent intent = new Intent(fragment.getActivity(), CuringDetailsActivity.class);
                    intent.putExtra("StoreInfo", shopGroup.store);
                    intent.putExtra("ServiceInfo", service);
                    fragment.startActivity(intent);
                }
            }
            // The event is logged for every tap that reaches this point, whatever the service
            // type, including taps that go to login.
            Analytics.onEvent(fragment.getActivity(), "XiChe_LieBiaoXiaDianJiFuWu");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false reports the click as not handled.
        return false;
    }
}
