/*
 * Base for fragment activities: it keeps the screen on while the activity is shown, offers helpers
 * to start other activities, and handles press-back-twice-to-exit. finish is overridden to set a
 * flag that isFinished reports, so callers can tell whether finish was called on this instance. It
 * also holds a static click listener shared by all instances and a listener for each instance
 * built with this activity.
 */
package com.evderen.cwb.carwash;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

public class BaseFragmentActivity extends FragmentActivity {

	private static final boolean DEBUG = false;
	private static final String TAG_FILE_NAME = "BaseFragmentActivity.java";

	public static View.OnClickListener sharedClickListener = new IdleClickListener();
	protected long lastBackPressTime = 0;
	public ProgressDialog progressDialog = null;
	public int loadingCount = 0;
	private boolean finished = false;
	protected View.OnClickListener bClickListener = new ActivityFinishClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 禁止休眠
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public Activity getActivity() {
		return BaseFragmentActivity.this;
	}

	protected void openActivity(Class<?> pClass) {
		BaseFragmentActivity.this.startActivity(new Intent(getActivity(), pClass));
	}

	protected void openActivityAndFinish(Class<?> pClass) {
		BaseFragmentActivity.this.startActivity(new Intent(getActivity(), pClass));
		BaseFragmentActivity.this.finish();
	}

	protected void exitOnDoubleBack() {
		// Two presses count as an exit only when they come within 2000 ms: a press at 10000 ms
		// shows the toast and stores 10000, a press at 11500 ms then finishes, and one at 12500 ms
		// would show the toast again.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast.makeText(getActivity(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Set after super.finish, and never cleared, so it stays true for the life of this object.
		finished = true;
	}

	public boolean isFinished() {
		return finished;
	}

	protected void logDisplayMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Log.i("", "设备信息：densityDpi=" + metrics.densityDpi + ",其他" + metrics);
	}

}
