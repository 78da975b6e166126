/*
 * Reloads the orders list on the UI thread once the refund request has been sent.
 */
package com.evderen.cwb.carwash;

class UpdateStatusDoneRunnable implements Runnable
{
  final UpdateStatusThread thread;
  
  UpdateStatusDoneRunnable(UpdateStatusThread updateThread)
  {
    this.thread = updateThread;
  }
  
  public void run()
  {
    this.thread.listener.holder.adapter.activity.loadOrders();
  }
}
