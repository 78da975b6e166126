/*
 * Receives the station list from CarcheckStationLoader; both shown callers pass true.
 */
package data;

import com.evderen.cwb.model.CarcheckStation;

import java.util.ArrayList;

/**
 * 车检站列表回调
 */
public interface CarcheckStationListener {
    public void onStationsLoaded(ArrayList<CarcheckStation> cs, Boolean neverExpire);
}
