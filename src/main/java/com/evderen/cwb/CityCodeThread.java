/*
 * Sets the application's default city and city code from a given city name, once the shared
 * open-city list has loaded.
 */
package com.evderen.cwb;

import app.image.CommonUtils;

import com.evderen.cwb.litesuits.common.utils.LogUtils;
import com.evderen.cwb.model.AreaInfo;

class CityCodeThread extends Thread{
	final CwbApplication app;
	private final String cityName;
	
	CityCodeThread(CwbApplication app,String cityName){
		this.app = app;
		this.cityName = cityName;
	}
	
	@Override
	public void run() {
		
		//等待开通城市列表加载完成
    	while (CwbApplication.openCities.size()==0) {
			CommonUtils.sleepQuietly(58);
		}
    	//如果当前城市是开通城市，则设置城市为当前客户端的城市
    	for(int i=0;i<CwbApplication.openCities.size();i++) {
    		AreaInfo info = CwbApplication.openCities.get(i);
    		// A substring test: a cityName that contains an open city's name matches. The loop
    		// does not break, so when several names match, the last one in the list wins.
    		if (cityName.indexOf(info.getName())>-1) {
    			app.defaultCity = info.getName();
    			app.defaultCityCode = info.getId();
    		}
    	}
    	LogUtils.i("当前城市编码："+app.defaultCityCode);
	}
}
