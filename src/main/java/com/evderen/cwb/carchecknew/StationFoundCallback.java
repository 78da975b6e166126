/*
 * Receives a loaded station list and shows the station whose id equals the requested stationId,
 * stopping at the first match. If no id matches, showStation is never called and the screen stays
 * as it was.
 */
package com.evderen.cwb.carchecknew;

import com.evderen.cwb.model.CarcheckStation;

import java.util.ArrayList;

import data.CarcheckStationListener;

class StationFoundCallback implements CarcheckStationListener {
  private final String stationId;
  final CarcheckStationActivity activity;

  StationFoundCallback(CarcheckStationActivity activity, String stationId) {
    this.activity = activity;
    this.stationId = stationId;
  }

  @Override
  public void onStationsLoaded(ArrayList<CarcheckStation> stations, Boolean hasNext) {

    for (CarcheckStation station : stations) {
      if (station.getId().equals(stationId)) {
        activity.showStation(station);
        break;
      }
    }
  }
}
