/*
 * Runs on the UI thread after ServiceLoadThread finishes. It redraws the markers, hides the
 * loading bar and, when any shop was loaded, animates the map to the first shop's coordinates.
 */
package vip;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.evderen.cwb.carwash.StoreInfo;

class ServiceMapUpdater implements Runnable {
    final ServiceLoadThread owner;

    ServiceMapUpdater(ServiceLoadThread outer) {
        owner = outer;
    }

    @Override
    public void run() {
        owner.owner.refreshMarkers();
        owner.owner.loadingBar.setVisibility(View.INVISIBLE);
        // An empty shop list leaves the map where it was.
        if (owner.owner.shops.size() > 0) {
            StoreInfo info = owner.owner.shops.get(0);
            LatLng target = new LatLng(info.getLatitude(),
                    info.getLongitude());
            MapStatusUpdate msu = MapStatusUpdateFactory
                    .newLatLng(target);
            owner.owner.baiduMap.animateMapStatus(msu);
        }
    }
}
