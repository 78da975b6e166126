/*
 * Receives the loaded city list and stores it on the map fragment, together with a name array
 * whose index i holds the area name of city i.
 */
package vip;

import com.evderen.cwb.model.City;

import java.util.ArrayList;

import data.CityListener;

class CityListCallback implements CityListener {
    final NearbyMapFragment owner;

    CityListCallback(NearbyMapFragment outer) {
        owner = outer;
    }

    @Override
    public void onCitiesLoaded(ArrayList<City> cityList) {
        owner.cities = cityList;
        // An empty list leaves the previous name array in place.
        if (owner.cities.size() > 0) {
            owner.cityNameArray = new String[owner.cities.size()];
            for (int i = 0; i < owner.cities.size(); i++) {
                owner.cityNameArray[i] = owner.cities.get(i).getAreaName();
            }
        }
    }
}
