/*
 * Sends a refund request for the order id and amount off the UI thread, then posts
 * UpdateStatusDoneRunnable so the list reloads without checking the result.
 */
package com.evderen.cwb.carwash;

class UpdateStatusThread  extends Thread{
	final UpdateStatusConfirmListener listener;
	  private final int orderId;
	  private final float refundAmount;
	  
	  UpdateStatusThread(UpdateStatusConfirmListener confirmListener, int id, float amount)
	  {
	    this.listener = confirmListener;
	    this.orderId = id;
	    this.refundAmount = amount;
	  }
	  
	  public void run()
	  {
		  CarWashApi.addRefundOrder(orderId, refundAmount);
	    this.listener.holder.adapter.activity.runOnUiThread(new UpdateStatusDoneRunnable(this));
	  }
}
