/*
 * Base activity for screens that share window, navigation and sizing helpers. It routes both
 * launch helpers through startActivity and tracks finish through its own override, so subclasses
 * can check isFinished before touching a closing screen.
 */
package com.evderen.cwb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * Base activity that keeps the screen on, records whether finish was called, and provides
 * navigation and screen helpers.
 */
public class BaseActivity extends Activity {

	/**
	 * Set only by the finish override; it is never reset, since a finished activity is not reused.
	 */
	private boolean finished = false;
	protected View.OnClickListener backClickListener = new FinishClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 禁止休眠
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public Context getContext() {
		// Gives listeners that hold a BaseActivity a plain Context without a cast.
		return BaseActivity.this;
	}

	public Activity getActivity() {
		return BaseActivity.this;
	}

	public void openActivity(Class<?> pClass) {
		BaseActivity.this.startActivity(new Intent(getActivity(), pClass));
	}

	public void openActivityAndFinish(Class<?> pClass) {
		BaseActivity.this.startActivity(new Intent(getActivity(), pClass));
		// Finishes after starting the next activity, so the launch uses a context that is still
		// live.
		BaseActivity.this.finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Any finish call, including the one from openActivityAndFinish, passes through here, so
		// isFinished stays accurate.
		finished = true;
	}

	public boolean isFinished() {
		return finished;
	}

	public int getScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		// Reads fresh metrics on each call, so the value follows rotation.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public int getScreenHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	// For example, 12 dp at density 1.5 give 18 px.
	public int dpToPx(int dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel; 11 dp at density 1.5 is 16.5,
		// which becomes 17 rather than 16.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5F);
	}

}
