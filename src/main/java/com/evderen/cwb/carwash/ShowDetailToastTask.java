/*
 * Shows the message returned by the details share integral request as a short toast. It reaches
 * the activity through the thread and its listener.
 */
package com.evderen.cwb.carwash;

import android.widget.Toast;

/**
 * 类名称：ShowDetailToastTask 
 * 类描述：显示详情分享送积分的结果提示
 */
class ShowDetailToastTask implements Runnable {
	
	final DetailShareSuccessThread thread;
	private final String text;
	
	ShowDetailToastTask(DetailShareSuccessThread thread, String text) {
		this.thread = thread;
		this.text = text;
	}
	
	@Override
	public void run() {
		Toast.makeText(thread.listener.activity.getActivity(), text, Toast.LENGTH_SHORT).show();
	}
}
