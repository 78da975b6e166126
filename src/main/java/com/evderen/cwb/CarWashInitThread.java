/*
 * A background thread that fetches payment info from CarWashApi and passes it to
 * CarWashApi.parseAlipayInfo.
 */
package com.evderen.cwb;

import com.evderen.cwb.carwash.CarWashApi;

class CarWashInitThread extends Thread{
	final CwbApplication app;
	CarWashInitThread(CwbApplication app){
		this.app = app;
	}
	
	@Override
	public void run() {
		CarWashApi.parseAlipayInfo(CarWashApi.getAlipayInfo());
	}
}
