/*
 * Handles taps on shop markers by opening the popup for that shop and logging an analytics event.
 */
package vip;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

import analytics.Analytics;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final NearbyMapFragment owner;

    MarkerClickListener(NearbyMapFragment outer) {
        owner = outer;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The marker's z-index holds the shop's position in the list
        int storeId = (int) marker.getZIndex();
        owner.showShopPopup(storeId);
        Analytics.onEvent(owner.getActivity(), "XiChe_DiTuXiaDianJiZuoBiaoDian");
        // Returning true consumes the tap, so the map applies no default marker handling.
        return true;
    }
}
