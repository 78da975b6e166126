/*
 * Worker thread that fetches and parses the weather for the default city and stores it in the
 * application's static field.
 */
package com.evderen.cwb;

import com.evderen.cwb.carwash.CarWashApi;

/**
 * 获取天气预报线程
 */
class WeatherFetchTask extends Thread{
	final CwbApplication app;
	WeatherFetchTask(CwbApplication app){
		this.app = app;
	}

	@Override
	public void run() {
		// Keeps the text before the first 市, so a name ending in 市 is sent without it; a name
		// without 市 is sent whole.
		String city = app.getDefaultCity().split("市")[0];
		CwbApplication.weather = CarWashApi.parseWeather(CarWashApi.getWeather(city));
	}
}
