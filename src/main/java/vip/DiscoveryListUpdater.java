/*
 * Applies one page of discovery results on the UI thread: it parses the response into the
 * fragment's list, rebinds a new adapter, ends the loading indicators and turns off load-more when
 * the page was short.
 */
package vip;

import com.evderen.cwb.carwash.CarWashApi;

class DiscoveryListUpdater implements Runnable {
    final DiscoveryLoadThread loader;
    private final String result;
    private final int previousCount;

    DiscoveryListUpdater(DiscoveryLoadThread loader, String result, int previousCount) {
        this.loader = loader;
        this.result = result;
        this.previousCount = previousCount;
    }

    @Override
    public void run() {
        CarWashApi.parseDiscoverys(result, loader.owner.discoveries);
        loader.owner.listView.setAdapter(loader.owner.new DiscoveryAdapter(loader.owner.getActivity()));
        int recordCount = loader.owner.discoveries.size();

        loader.owner.finishLoad();

        // Example: previousCount 10 and 13 items after parsing means 3 new items, fewer than 5, so
        // load-more is turned off.
        if (recordCount - previousCount < 5) loader.owner.listView.setPullLoadEnable(false);
    }
}
