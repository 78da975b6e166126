/*
 * Handles taps on the map in MapChooseActivity by writing straight into its fields. Each tap
 * records the point, closes the confirm popup and hides popLayout. It then places or moves the
 * single selection marker, reopens the confirm popup at the bottom, clears the old address and
 * starts a reverse geocode for the new point.
 */
package com.evderen.cwb.map.route;

import android.view.Gravity;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.evderen.cwb.R;

class MapClickListener implements BaiduMap.OnMapClickListener {
    final MapChooseActivity activity;
    MapClickListener(MapChooseActivity activity) { this.activity = activity; }
    @Override
    public boolean onMapPoiClick(MapPoi poi) { return false; }

    @Override
    public void onMapClick(LatLng point) {
        activity.point = point;
        if (activity.completePopup.isShowing()) {
            activity.completePopup.dismiss();
        }
        activity.popLayout.setVisibility(View.INVISIBLE);
        int rid = 0;
        // The icon is only used when the marker is first created. pointType does not change during
        // the activity, so later taps just move the marker.
        switch (activity.pointType) {
            case 0:
                rid = R.drawable.bubble_start;
                break;
            case 1:
                rid = R.drawable.bubble_midd;
                break;
            case 2:
                rid = R.drawable.bubble_end;
                break;
            default:
                break;
        }
        if (activity.marker == null) {
            BitmapDescriptor bitmap_start = BitmapDescriptorFactory.fromResource(rid);
            LatLng startP = new LatLng(activity.point.latitude, activity.point.longitude);
            MarkerOptions startOption = new MarkerOptions().position(startP).icon(bitmap_start);
            activity.marker = (Marker)(activity.baiduMap.addOverlay(startOption));
        } else {
            activity.marker.setPosition(new LatLng(activity.point.latitude, activity.point.longitude));
        }
        // zoomInButton serves only as the parent view that supplies the window; Gravity.BOTTOM
        // places the popup at the bottom.
        activity.completePopup.showAtLocation(activity.zoomInButton, Gravity.BOTTOM, 0, 0);
        // The address is cleared before geocoding, so confirming before a description arrives
        // saves the fallback name.
        activity.address = "";
        activity.reverseGeocode(point);
    }
}
