/*
 * Worker thread that fetches the ad data once and splits it by position into the application's ad
 * list and its single header ad.
 */
package com.evderen.cwb;

import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.model.AdInfo;

import java.util.List;

/**
 * 获取广告线程：位置1为首页轮播广告，位置2为首页头部广告
 */
class AdFetchTask extends Thread{
	final CwbApplication app;
	AdFetchTask(CwbApplication app){
		this.app = app;
	}

	@Override
	public void run() {
		String data = CarWashApi.getAdInfos();
		app.adList = CarWashApi.parseAdInfos(data, "1");
		List<AdInfo> headers = CarWashApi.parseAdInfos(data, "2");
		// With no position-2 ad, adInfo keeps whatever value it had before.
		if (headers.size() > 0) {
			app.adInfo = headers.get(0);
		}
	}
}
