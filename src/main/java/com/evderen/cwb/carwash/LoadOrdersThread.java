/*
 * Fetches the orders for a status and category index on a worker thread, parses them into the
 * activity's orders list, and calls buildServiceItems.
 */
package com.evderen.cwb.carwash;

class LoadOrdersThread extends Thread {
	final Activity_03_My_Orders activity;
	private final int statusIndex;
	private final int categoryIndex;

	LoadOrdersThread(Activity_03_My_Orders ordersActivity, int status, int category) {
		activity = ordersActivity;
		statusIndex = status;
		categoryIndex = category;
	}

	public void run() {
		String str = null;
		if (str == null || str.equals("")) {
			// Both indices are sent as decimal strings, so status 2 and category 1 become "2" and
			// "1".
			str = CarWashApi.getSaleOrders(Integer.toString(statusIndex), Integer.toString(categoryIndex));
			this.activity.orders = CarWashApi.parseSaleOrders(str);
			this.activity.buildServiceItems();
		}
	}
}
