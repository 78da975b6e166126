/*
 * Redraws the fragment's map markers on every toggle, ignoring the on flag passed in.
 */
package vip;

import com.evderen.cwb.views.SwitchButton;

class SwitchToggleListener implements SwitchButton.OnToggleListener {
    final NearbyMapFragment owner;

    SwitchToggleListener(NearbyMapFragment outer) {
        owner = outer;
    }

    @Override
    public void onToggle(SwitchButton sb, boolean on) {
        owner.refreshMarkers();
    }
}
