/*
 * Receives the loaded city list and stores it on the activity. It also builds the parallel
 * cityNames array of area names used by the city dialog.
 */
package com.evderen.cwb.carchecknew;

import com.evderen.cwb.model.City;

import java.util.ArrayList;

import data.CityListener;

class CityListCallback implements CityListener {
    final CarcheckMainActivity activity;

    CityListCallback(CarcheckMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitiesLoaded(ArrayList<City> cities) {
        activity.cities = cities;
        // An empty list still replaces cities but leaves cityNames as it was.
        if (activity.cities.size() > 0) {
            activity.cityNames = new String[activity.cities.size()];
            for (int i = 0; i < activity.cities.size(); i++) {
                activity.cityNames[i] = activity.cities.get(i).getAreaName();
            }
        }
    }
}
