/*
 * Stand-in for the Baidu navi SDK's com.baidu.navisdk.ui.widget.RoutePlanObserver (not served by
 * any registry): what route planning tells the activity, here only a need for offline data. The
 * stand-in plans with no offline data, so it never asks for a download.
 */
package com.baidu.navisdk.ui.widget;

import android.app.Activity;

public class RoutePlanObserver {

	private final IJumpToDownloadListener downloadListener;

	public RoutePlanObserver(Activity activity, IJumpToDownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	public interface IJumpToDownloadListener {
		void onJumpToDownloadOfflineData();
	}
}
