/*
 * Receives loaded stations, stores the full list on the main activity, then has it show only the
 * stations whose area id is "360100".
 */
package com.evderen.cwb.carchecknew;

import com.evderen.cwb.model.CarcheckStation;
import data.CarcheckStationListener;

import java.util.ArrayList;

class StationsCallback implements CarcheckStationListener {
	final CarcheckMainActivity activity;

	StationsCallback(CarcheckMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStationsLoaded(ArrayList<CarcheckStation> stations, Boolean isFullSet) {
		activity.stations = stations;
		activity.filterStations("360100");
	}

}
