/*
 * Opens CarcheckStationActivity for the tapped station in the main list, then logs an analytics
 * event that carries the station name under the key "Name". The station is looked up in
 * stationAdapter.stations by position, so that list must match what the list view shows.
 */
package com.evderen.cwb.carchecknew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import analytics.Analytics;

class StationItemClickListener implements
    AdapterView.OnItemClickListener {

  final CarcheckMainActivity activity;

  StationItemClickListener(CarcheckMainActivity activity) {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {

    final Intent intent = new Intent(activity,
        CarcheckStationActivity.class);
    Bundle bundle = new Bundle();
    // The id goes inside a Bundle stored under "param" rather than as a top-level extra, so the
    // station screen has to read it from that bundle.
    bundle.putString("stationId",
        activity.stationAdapter.stations.get(position).getId());
    intent.putExtra("param", bundle);
    activity.startActivity(intent);

    HashMap<String, String> map = new HashMap<String, String>();
    map.put("Name", activity.stationAdapter.stations.get(position)
        .getName());
    Analytics.onEvent(activity.getActivity(), "BanNianJian_DianJiNianJianZhan", map);
  }
}
