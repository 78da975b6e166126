/*
 * Worker thread that requests the default city's weather only for its side effects.
 */
package com.evderen.cwb;

import com.evderen.cwb.carwash.CarWashApi;

/**
 * 同步天气预报线程，刷新默认城市的天气缓存
 */
class WeatherSyncTask extends Thread{
	final CwbApplication app;
	WeatherSyncTask(CwbApplication app){
		this.app = app;
	}

	@Override
	public void run() {
		// Same city trimming as the fetch task; the returned text is discarded.
		CarWashApi.getWeather(app.getDefaultCity().split("市")[0]);
	}
}
