/*
 * Starts a route to an inspection station when its navigate control is tapped. With a known
 * current location, it launches Baidu navigation from that point to the activity's station
 * coordinates, and NavigationStartListener opens the navigator screen once the SDK is ready.
 * Without a location, it stores the station as the secondary point in the location store and opens
 * MapRouteActivity instead. Both paths log the same analytics event.
 */
package com.evderen.cwb.carchecknew;

import android.content.Intent;
import android.view.View;

import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.map.route.MapRouteActivity;
import com.evderen.cwb.model.CarcheckStation;

import app.location.LocationInfo;
import analytics.Analytics;

class NavigateClickListener implements View.OnClickListener {

  final CarcheckStationActivity activity;
  private final CarcheckStation station;
  NavigateClickListener(CarcheckStationActivity activity, CarcheckStation station) {
    this.activity = activity;
    this.station = station;
  }

  public void onClick(View v) {
    CwbApplication.getInstance();
    final LocationInfo location = CwbApplication
        .getLocationStore(activity.getActivity()).getLocation();
    // A null location means the store has no current point, so the navigator has no start point.
    if (location != null) {
      // Both points are tagged BD09_MC, so the stored location and the activity's longitude and
      // latitude must already be in that coordinate system.
      BaiduNaviManager.getInstance().launchNavigator(
          activity.getActivity(),
          new BNaviPoint(
              location.getLongitude(), location.getLatitude(), location
              .getName(), BNaviPoint.CoordinateType.BD09_MC),
          new BNaviPoint(activity.longitude,
              activity.latitude, station.getAddress(),
              BNaviPoint.CoordinateType.BD09_MC), 2, true,
          1,
          new NavigationStartListener(this));
    } else {
      LocationInfo instanceLocation = new LocationInfo();
      instanceLocation.setLatitude(activity.latitude);
      instanceLocation.setLongitude(activity.longitude);
      instanceLocation.setName(station.getAddress());
      // The station point goes into the shared location store rather than into intent extras; the
      // intent below carries none.
      CwbApplication.getLocationStore(activity.getActivity())
          .setSecondary(instanceLocation);
      final Intent intent = new Intent(activity.getActivity(), MapRouteActivity.class);
      activity.startActivity(intent);
    }
    Analytics.onEvent(activity.getActivity(), "BanNianJian_KaiShiDaoHang");
  }
}
