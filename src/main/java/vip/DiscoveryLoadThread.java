/*
 * Requests one page of five discoveries for the default city code off the UI thread, then posts
 * the raw response to DiscoveryListUpdater.
 */
package vip;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.carwash.CarWashApi;

class DiscoveryLoadThread extends Thread {
    final DiscoveryFragment owner;
    private final int page;

    DiscoveryLoadThread(DiscoveryFragment fragment, int page) {
        this.owner = fragment;
        this.page = page;
    }

    @Override
    public void run() {
        // The size is taken before the request so the updater can count how many items this page
        // added.
        final int lastCount = owner.discoveries.size();

        String result = CarWashApi.queryDiscoverys(CwbApplication.getInstance().getDefaultCityCode() + "", page, 5);
        // If the fragment is detached, the response is dropped.
        if (owner.getActivity() != null)
            owner.getActivity().runOnUiThread(new DiscoveryListUpdater(this, result, lastCount));
    }
}
