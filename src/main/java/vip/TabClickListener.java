/*
 * Switches between the two service tabs: it highlights the clicked one, sets serviceType to 1 or
 * 2, slides the indicator and redraws the markers.
 */
package vip;

import android.graphics.Color;
import android.view.View;

class TabClickListener implements View.OnClickListener {
    final NearbyMapFragment owner;

    TabClickListener(NearbyMapFragment outer) {
        owner = outer;
    }

    @Override
    public void onClick(View v) {
        // Both tabs are reset to black first, so only the clicked one ends up in the highlight
        // colour.
        owner.washCarTab.setTextColor(Color.BLACK);
        owner.curingTab.setTextColor(Color.BLACK);
        if (v == owner.washCarTab) {
            owner.washCarTab.setTextColor(0xFFFF6633);
            owner.serviceType = 1;
        } else if (v == owner.curingTab) {
            owner.curingTab.setTextColor(0xFFFF6633);
            owner.serviceType = 2;
        }
        // animateSlide must receive the previous selectedTab, so the field is updated only
        // afterwards.
        owner.animateSlide(owner.sliderView, owner.selectedTab, v);
        owner.selectedTab = v;
        owner.refreshMarkers();
    }
}
