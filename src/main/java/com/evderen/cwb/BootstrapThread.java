/*
 * A background thread that fetches open-area data from CarWashApi and hands it to
 * CwbApplication.parseAreas.
 */
package com.evderen.cwb;

import com.evderen.cwb.carwash.CarWashApi;

/**
 * Bootstrap线程，获取城市开通信息
 */
class BootstrapThread extends Thread{
	final CwbApplication app;
	BootstrapThread(CwbApplication app){
		this.app = app;
	}
	
	@Override
	public void run() {
		//获取城市开通信息
        CwbApplication.parseAreas(CarWashApi.getOpenAreaData());
	}
}
