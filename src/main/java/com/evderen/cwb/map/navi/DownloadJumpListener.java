/*
 * Holds its navigator activity and does nothing when asked to jump to the offline data download.
 */
package com.evderen.cwb.map.navi;

import com.baidu.navisdk.ui.widget.RoutePlanObserver;

class DownloadJumpListener implements RoutePlanObserver.IJumpToDownloadListener {
    final BNavigatorActivity activity;
    DownloadJumpListener(BNavigatorActivity activity) { this.activity = activity; }
    @Override
    public void onJumpToDownloadOfflineData() { }
}
