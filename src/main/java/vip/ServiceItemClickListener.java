/*
 * Handles taps on one shop group's service list in a map fragment. The listener is built with the
 * group position, and the tapped row index picks the service within that group. Type 1 services
 * open the wash detail screen with the store and service as extras, and log an event. Type 2
 * services open the care detail screen, or the login screen when no customer is stored; other
 * types do nothing.
 */
package vip;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evderen.cwb.carwash.Activity_07_WashServiceDetails;
import com.evderen.cwb.maintaincar.CuringDetailsActivity;
import com.evderen.cwb.mine.ActivityLogin;
import com.evderen.cwb.model.SaleServiceInfo;

import analytics.Analytics;
import data.CustomerUtils;

class ServiceItemClickListener implements AdapterView.OnItemClickListener {

    final NearbyMapFragment fragment;
    private final int position;

    ServiceItemClickListener(NearbyMapFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemIndex, long id) {
        // The size check ignores taps whose group index is no longer in the list, for example
        // after the groups were rebuilt with fewer entries.
        if (fragment.shopGroups.size() > position) {
            NearbyMapFragment.ShopGroup shopGroup = fragment.shopGroups.get(position);
            SaleServiceInfo service = shopGroup.services.get(itemIndex);
            if (service.getTypeId() == 1) {
                Intent intent = new Intent(fragment.getActivity(), Activity_07_WashServiceDetails.class);
                intent.putExtra("StoreInfo", shopGroup.shop);
                intent.putExtra("ServiceInfo", service);
                fragment.startActivity(intent);
                Analytics.onEvent(fragment.getActivity(), "XiChe_DiTuXiaDianJiFuWu");
            } else if (service.getTypeId() == 2) {
                if (CustomerUtils.getCustomer(fragment.getActivity()) == null) {
                    Intent intent = new Intent(fragment.getActivity(), ActivityLogin.class);
                    fragment.startActivity(intent);
                } else {
                    Intent intent = new Intent(fragment.getActivity(), CuringDetailsActivity.class);
                    intent.putExtra("StoreInfo", shopGroup.shop);
                    intent.putExtra("ServiceInfo", service);
                    fragment.startActivity(intent);
                }
            }
        }
    }
}
