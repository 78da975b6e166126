/*
 * Calls CarWashApi.addIntegralDetails with fixed arguments on a background thread. It passes the
 * returned message to ShowDetailToastTask, which runs on the main thread.
 */
package com.evderen.cwb.carwash;

/**
 * 类名称：DetailShareSuccessThread 
 * 类描述：在服务详情添加分享业务赠送积分线程
 */
class DetailShareSuccessThread extends Thread {
	final DetailShareListener listener;
	
	DetailShareSuccessThread(DetailShareListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		String message = CarWashApi.addIntegralDetails( "2", "22");
		listener.activity.runOnUiThread(new ShowDetailToastTask(this, message));
	}
}
