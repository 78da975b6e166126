/*
 * Shows the message returned by the payment screen's share integral request as a short toast,
 * running on the main thread through runOnUiThread.
 */
package com.evderen.cwb.carwash;

import android.widget.Toast;

/**
 * 类名称：ShowToastTask 
 * 类描述：显示分享送积分的结果提示
 */
class ShowToastTask implements Runnable {
	
	final ShareSuccessThread thread;
	private final String text;
	
	ShowToastTask(ShareSuccessThread thread, String text) {
		this.thread = thread;
		this.text = text;
	}
	
	@Override
	public void run() {
		Toast.makeText(thread.listener.activity.getActivity(), text, Toast.LENGTH_SHORT).show();
	}
}
