/*
 * Keeps a reference to the orders activity, and its run does nothing.
 */
package com.evderen.cwb.carwash;

class OrdersIdleThread extends Thread {
	final Activity_03_My_Orders activity;

	OrdersIdleThread(Activity_03_My_Orders ordersActivity) {
		activity = ordersActivity;
	}

	public void run() {
	}

}
