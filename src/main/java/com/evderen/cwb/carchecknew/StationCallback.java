/*
 * Receives the loaded stations and picks the one whose id equals the stored stationId. It makes
 * that the activity's station and shows it.
 */
package com.evderen.cwb.carchecknew;

import com.evderen.cwb.model.CarcheckStation;

import java.util.ArrayList;

import data.CarcheckStationListener;

class StationCallback implements CarcheckStationListener {

    final CarcheckRoundActivity activity;
    private final String stationId;

    StationCallback(CarcheckRoundActivity activity, String stationId) {
        this.activity = activity;
        this.stationId = stationId;
    }

    @Override
    public void onStationsLoaded(ArrayList<CarcheckStation> stations, Boolean isFromWeb) {
        for (CarcheckStation item : stations) {
            // The first match wins. If nothing matches, the activity's station stays as it was.
            // isFromWeb is not consulted.
            if (item.getId().equals(stationId)) {
                activity.station = item;
                activity.showStation(activity.station);
                break;
            }
        }
    }

}
