/*
 * Calls CarWashApi.deleteOrder with the order's code on a background thread. Once that call
 * returns, it posts DeleteOrderDoneTask to the main thread.
 */
package com.evderen.cwb.carwash;

/**
 * 类名称：DeleteOrderThread 
 * 类描述：删除订单线程
 */
class DeleteOrderThread extends Thread {
	
	final DeleteOrderClickListener listener;
	
	DeleteOrderThread(DeleteOrderClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		CarWashApi.deleteOrder(listener.activity.order.getOrderCode());
		
		listener.activity.runOnUiThread(new DeleteOrderDoneTask(this));
	}
}
