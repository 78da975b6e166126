/*
 * Initialises the main screen off the UI thread. It records the screen size, loads stores and
 * services for the current areaId, and applies filters once. It then waits for location data and,
 * if it had to wait, applies filters a second time.
 */
package com.evderen.cwb.carwash;

import android.util.DisplayMetrics;

import app.location.RequestSession;
import app.image.CommonUtils;

import com.evderen.cwb.CwbApplication;

class MainInitThread extends Thread {

	MainInitThread(Activity_01_Main activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 获取屏幕宽高
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The popups use the full screen width.
		activity.popupWidth = metrics.widthPixels;
		activity.screenHeight = metrics.heightPixels;
		
		//加载商户及服务
		String shopResult = CarWashApi.getSaleStores(activity.areaId+"");
		activity.shops = CarWashApi.filterSaleStores(shopResult, 1,activity.areaId);
		String serviceResult = CarWashApi.getSaleServicesByType(1, activity.areaId+"");
		activity.saleServices = CarWashApi.parseSaleServices(serviceResult);
		// This first pass runs whether or not a location is available yet.
		activity.runOnUiThread(new ApplyFiltersTask(activity));
		RequestSession rs = CwbApplication.getInstance().getLocationStore(activity
				.getActivity());
		// If the quaternary location value is already present, the first filter pass is the only
		// one.
		if (rs.getQuaternary() == null) {
			// Polls every 100 ms with no limit, so this thread stays alive until the location
			// store gets a quaternary value.
			while (rs.getQuaternary() == null) {
				//自旋，如果没获取到位置数据则继续阻塞当前线程
				CommonUtils.sleepQuietly(100L);
			}
			// 刷新界面，重新排序商户和服务列表
			activity.runOnUiThread(new ApplyFiltersTask(activity));
		}
	}

	final Activity_01_Main activity;
}
