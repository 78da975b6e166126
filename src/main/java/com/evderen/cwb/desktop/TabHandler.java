/*
 * Swaps the fragment in slot 2 of MainActivity's tabs for a VIP page and tells the pager adapter
 * to refresh. Message code 2 chooses VipFragment, 3 chooses VipOrderFragment and 4 chooses
 * VipServiceFragment.
 */
package com.evderen.cwb.desktop;

import android.os.Handler;
import android.os.Message;

import vip.VipFragment;
import vip.VipOrderFragment;
import vip.VipServiceFragment;

class TabHandler extends Handler {
    final MainActivity activity;

    TabHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The slot is marked initialized for every message, even a code that matches no case and
        // leaves tabs[2] unchanged.
        activity.tabsInitialized[2] = true;
        switch (msg.what) {
            case 2:
                activity.tabs[2] = new VipFragment();
                activity.pagerAdapter.notifyDataSetChanged();
                break;
            case 3:
                activity.tabs[2] = new VipOrderFragment();
                activity.pagerAdapter.notifyDataSetChanged();
                break;
            case 4:
                activity.tabs[2] = new VipServiceFragment();
                activity.pagerAdapter.notifyDataSetChanged();
                break;
        }
    }
}
