/*
 * Stand-in for the Baidu navi SDK's com.baidu.navisdk.BaiduNaviManager (not served by any
 * registry). There is no navigation engine or key server here: initEngine reports start and
 * success, and the key check always refused (a nonzero status with a message), as a licence
 * server stand-in must; the app only logs that. launchNavigator shows the SDK's wait dialog and
 * hands the listener a Bundle holding the two points (keys start_x / start_y / start_name and
 * end_x / end_y / end_name, x being the longitude), which ui.routeguide.BNavigator shows; the
 * navigator's start dismisses the wait dialog.
 */
package com.baidu.navisdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

public class BaiduNaviManager {

	private static BaiduNaviManager instance;

	private ProgressDialog waitDialog;

	private BaiduNaviManager() {
	}

	public static synchronized BaiduNaviManager getInstance() {
		if (instance == null) {
			instance = new BaiduNaviManager();
		}
		return instance;
	}

	public void initEngine(Activity activity, String sdcardPath, BNaviEngineManager.NaviEngineInitListener initListener,
			LBSAuthManagerListener authListener) {
		// activity and sdcardPath are ignored, and both callbacks run before initEngine returns,
		// because no engine is loaded here.
		if (initListener != null) {
			initListener.engineInitStart();
			initListener.engineInitSuccess();
		}
		if (authListener != null) {
			authListener.onAuthResult(-1, "key check refused: no key server here");
		}
	}

	public boolean launchNavigator(Activity activity, BNaviPoint start, BNaviPoint end, int preference, boolean realGps,
			int strategy, OnStartNavigationListener listener) {
		if (start == null || end == null || listener == null) {
			return false;
		}
		dismissWaitProgressDialog();
		waitDialog = new ProgressDialog(activity);
		waitDialog.setMessage("正在计算路线，请稍候...");
		waitDialog.show();

		Bundle config = new Bundle();
		config.putDouble("start_x", start.getLongitude());
		config.putDouble("start_y", start.getLatitude());
		config.putString("start_name", start.getName());
		config.putDouble("end_x", end.getLongitude());
		config.putDouble("end_y", end.getLatitude());
		config.putString("end_name", end.getName());
		config.putString("coordinate_type", start.getCoordinateType() == null ? null : start.getCoordinateType().name());
		config.putInt("preference", preference);
		config.putBoolean("real_gps", realGps);
		config.putInt("strategy", strategy);
		listener.onJumpToNavigator(config);
		return true;
	}

	public void dismissWaitProgressDialog() {
		if (waitDialog != null) {
			if (waitDialog.isShowing()) {
				waitDialog.dismiss();
			}
			waitDialog = null;
		}
	}

	public interface OnStartNavigationListener {
		void onJumpToNavigator(Bundle configParams);

		void onJumpToDownloader();
	}
}
