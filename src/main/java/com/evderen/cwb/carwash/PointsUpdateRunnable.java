/*
 * Runs on the UI thread to show the points computed by PointsLoadThread and hide the order
 * screen's loading bar.
 */
package com.evderen.cwb.carwash;

import android.view.View;

class PointsUpdateRunnable implements Runnable {

	PointsUpdateRunnable(PointsLoadThread loader, int points) {
		this.loader = loader;
		this.points = points;
	}

	@Override
	public void run() {
		loader.activity.integralView.setText(points + "积分");
		// 隐藏加载动画
		loader.activity.leftLoadingBar.setVisibility(View.INVISIBLE);
	}

	private final int points;
	final PointsLoadThread loader;
}
