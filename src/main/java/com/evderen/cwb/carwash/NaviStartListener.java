/*
 * Receives the navigation SDK's start callback. It opens BNavigatorActivity with the SDK's config
 * bundle as extras.
 */
package com.evderen.cwb.carwash;

import android.content.Intent;
import android.os.Bundle;

import com.evderen.cwb.map.navi.BNavigatorActivity;

class NaviStartListener implements
		com.baidu.navisdk.BaiduNaviManager.OnStartNavigationListener {

	NaviStartListener(ActivityShowLocation activity) {
		this.activity = activity;
	}

	@Override
	public void onJumpToNavigator(Bundle configParams) {
		Intent intent = new Intent(this.activity.getActivity(),
				BNavigatorActivity.class);
		intent.putExtras(configParams);
		this.activity.startActivity(intent);

	}

	/**
	 * The downloader jump is left empty, so that request has no effect.
	 */
	@Override
	public void onJumpToDownloader() {
	}

	final ActivityShowLocation activity;
}
