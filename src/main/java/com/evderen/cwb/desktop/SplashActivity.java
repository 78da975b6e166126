/*
 * Shows the splash screen, starts a CityInitThread, and after one second sends SplashHandler
 * either MSG_GO_GUIDE or MSG_GO_MAIN depending on the guide flag stored in preferences.
 */
package com.evderen.cwb.desktop;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.evderen.cwb.R;

public class SplashActivity extends Activity {
	
	private static final int MSG_GO_MAIN = 1000;
	private static final int MSG_GO_GUIDE = 1001;
	
	public Handler handler = new SplashHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		boolean displayGuide = checkGuideFlag(this, getClass().getName());

		if (displayGuide) {
			prepareLaunch();
			handler.sendEmptyMessageDelayed(MSG_GO_GUIDE, 1000);
		}else{
			handler.sendEmptyMessageDelayed(MSG_GO_MAIN, 1000);
		}
		startLoading();
	}
	private void startLoading(){
		new CityInitThread(this).start();
	}
	private void prepareLaunch() {
		
	}
	private boolean checkGuideFlag(Context c, String activityName) {
		if (c != null && activityName != null && !"".equalsIgnoreCase(activityName)) {
			SharedPreferences preferences = c.getSharedPreferences("cwb_pref", Activity.MODE_PRIVATE);
			String flag = preferences.getString("guide_activity", "");
			// A missing key reads as "", so the guide shows on first launch and keeps showing
			// until GuideActivity stores "false", compared case-insensitively.
			if (!flag.equalsIgnoreCase("false")) {
				return true;
			}
		}
		return false;
	}

}
