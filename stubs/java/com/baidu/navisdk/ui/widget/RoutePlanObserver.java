/*
 * Stand-in for the Baidu navi SDK's com.baidu.navisdk.ui.widget.RoutePlanObserver (not served by
 * any registry): the app names only its offline-data listener.
 */
package com.baidu.navisdk.ui.widget;

public class RoutePlanObserver {

	private RoutePlanObserver() {
	}

	public interface IJumpToDownloadListener {
		void onJumpToDownloadOfflineData();
	}
}
