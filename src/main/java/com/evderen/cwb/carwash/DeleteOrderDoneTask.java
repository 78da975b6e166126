package com.evderen.cwb.carwash;

import android.widget.Toast;

/**
 * 类名称：DeleteOrderDoneTask 
 * 类描述：删除订单完成后提示并关闭页面
 */
class DeleteOrderDoneTask implements Runnable {
	
	final DeleteOrderThread thread;
	
	DeleteOrderDoneTask(DeleteOrderThread thread) {
		this.thread = thread;
	}
	
	@Override
	public void run() {
		// deleteOrder gives "" when the server refuses or cannot be reached: the page stays.
		if (thread.result.equals("")) {
			Toast.makeText(thread.listener.activity.getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(thread.listener.activity.getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
		// 关闭订单信息页面
		thread.listener.activity.finish();
	}
}
