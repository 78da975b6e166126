/*
 * Calls addIntegralDetails with fixed arguments off the main thread. It passes the returned
 * message to ShowToastTask, which runs on the main thread.
 */
package com.evderen.cwb.carwash;

/**
 * 类名称：ShareSuccessThread 
 * 类描述：添加分享业务送积分线程
 */
class ShareSuccessThread extends Thread {
	final ShareResultListener listener;
	
	ShareSuccessThread(ShareResultListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		String message = CarWashApi.addIntegralDetails("2", "24");
		listener.activity.runOnUiThread(new ShowToastTask(this, message));
	}
}
