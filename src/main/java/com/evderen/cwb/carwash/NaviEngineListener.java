/*
 * Marks the location activity's navigation as ready once the navigation engine reports a
 * successful init; the start and failure callbacks change nothing.
 */
package com.evderen.cwb.carwash;

import com.baidu.navisdk.BNaviEngineManager;

class NaviEngineListener implements BNaviEngineManager.NaviEngineInitListener {
	final ActivityShowLocation activity;

	NaviEngineListener(ActivityShowLocation showLocation) {
		activity = showLocation;
	}

	public void engineInitFail() {
	}

	public void engineInitStart() {
	}

	public void engineInitSuccess() {
		activity.navigationReady = true;
	}
}
