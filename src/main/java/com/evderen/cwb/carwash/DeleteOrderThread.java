/*
 * Deletes the current order off the main thread, then posts DeleteOrderDoneTask to report the
 * result on the UI thread.
 */
package com.evderen.cwb.carwash;

/**
 * 类名称：DeleteOrderThread 
 * 类描述：删除订单线程
 */
class DeleteOrderThread extends Thread {
	
	final DeleteOrderClickListener listener;
	String result;
	
	DeleteOrderThread(DeleteOrderClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		result = CarWashApi.deleteOrder(listener.activity.order.getOrderCode());
		
		// Posted only after result is set, so the task reads the finished value.
		listener.activity.runOnUiThread(new DeleteOrderDoneTask(this));
	}
}
