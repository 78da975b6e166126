package com.evderen.cwb.carwash;

class LoadOrdersThread extends Thread {
	final Activity_03_My_Orders activity;
	private final int categoryIndex;
	private final int statusIndex;

	LoadOrdersThread(Activity_03_My_Orders ordersActivity, int category, int status) {
		activity = ordersActivity;
		categoryIndex = category;
		statusIndex = status;
	}

	/**
	 * str is always null here, so the fetch always runs on this worker thread. orders is replaced
	 * before buildServiceItems runs.
	 */
	public void run() {
		String str = null;
		if (str == null || str.equals("")) {
			str = CarWashApi.getSaleOrders(Integer.toString(categoryIndex), Integer.toString(statusIndex));
			this.activity.orders = CarWashApi.parseSaleOrders(str);
			this.activity.buildServiceItems();
		}
	}
}
