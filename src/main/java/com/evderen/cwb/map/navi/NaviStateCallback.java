/*
 * Declares callbacks for navigation starting, stopping and exiting.
 */
package com.evderen.cwb.map.navi;

public interface NaviStateCallback {
    void onNaviStart();
    
    void onNaviStop();
    
    void onNaviExit();
}
