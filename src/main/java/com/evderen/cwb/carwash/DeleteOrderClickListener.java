/*
 * Dialog button handler that deletes the payment screen's order by starting a DeleteOrderThread,
 * so the network call stays off the main thread. It does not check which button was pressed.
 */
package com.evderen.cwb.carwash;

import android.content.DialogInterface;

/**
 * 类名称：DeleteOrderClickListener 类描述：删除订单点击事件处理
 */
class DeleteOrderClickListener implements DialogInterface.OnClickListener {
	
	final Activity_05_Successful_Payment activity;
	
	DeleteOrderClickListener(Activity_05_Successful_Payment activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 删除订单
		new DeleteOrderThread(this).start();
	}
}
