/*
 * Receives the city-level open areas from OpenAreaCache, cached or freshly fetched.
 */
package data;

import com.evderen.cwb.model.City;

import java.util.ArrayList;

/**
 * 城市回调类
 */
public interface CityListener {
    public void onCitiesLoaded(ArrayList<City> cs);
}
