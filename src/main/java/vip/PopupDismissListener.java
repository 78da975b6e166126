/*
 * Drops the map fragment's reference to its shop popup when that popup closes.
 */
package vip;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener
{
    final NearbyMapFragment owner;

    PopupDismissListener(NearbyMapFragment outer) {
        owner = outer;
    }

    @Override
    public void onDismiss() {

        owner.popupWindow=null;
    }

}
