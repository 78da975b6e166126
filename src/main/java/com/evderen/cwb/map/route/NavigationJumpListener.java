/*
 * Receives the navigation SDK's start callbacks. On a jump to the navigator, it copies the SDK's
 * configuration bundle into the extras of an intent for BNavigatorActivity and starts that
 * activity from the route screen. The downloader jump is ignored.
 */
package com.evderen.cwb.map.route;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager;
import com.evderen.cwb.map.navi.BNavigatorActivity;

class NavigationJumpListener implements BaiduNaviManager.OnStartNavigationListener {

    final MapRouteActivity activity;

    NavigationJumpListener(MapRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJumpToNavigator(Bundle configParams) {
        Intent intent = new Intent(activity.getContext(), BNavigatorActivity.class);
        intent.putExtras(configParams);
        activity.startActivity(intent);
    }

    @Override
    public void onJumpToDownloader() {
    }
}
