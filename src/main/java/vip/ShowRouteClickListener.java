/*
 * Opens ActivityShowLocation for one shop, passing the StoreInfo captured at construction as the
 * "StoreInfo" extra, and logs an analytics event; the activity is started from the fragment.
 */
package vip;

import android.content.Intent;
import android.view.View;

import com.evderen.cwb.carwash.ActivityShowLocation;
import com.evderen.cwb.carwash.StoreInfo;

import analytics.Analytics;

class ShowRouteClickListener implements View.OnClickListener {
    final NearbyMapFragment owner;
    private final StoreInfo store;

    /**
     * The store is fixed per instance, so clicks always route to that same store.
     */
    ShowRouteClickListener(NearbyMapFragment outer, StoreInfo store) {
        owner = outer;
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(),
                ActivityShowLocation.class);
        intent.putExtra("StoreInfo",
                store);
        owner.startActivity(intent);
        Analytics.onEvent(owner.getActivity(),
                "ZhuYe_FuJin_ChaKanXianLu");
    }
}
