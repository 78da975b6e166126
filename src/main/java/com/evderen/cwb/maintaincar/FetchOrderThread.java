/*
 * Reloads one order by its code off the main thread and sends it to the screen's loadHandler as
 * message 4 under the key "order", which PayResultHandler uses to reopen the details screen with
 * it.
 */
package com.evderen.cwb.maintaincar;

import android.os.Bundle;
import android.os.Message;

import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.model.Order;

class FetchOrderThread extends Thread {

	final CuringOrderDetailsActivity  activity;
	private final String orderCode;

	FetchOrderThread(CuringOrderDetailsActivity activity, String str) {
		this.activity = activity;
		this.orderCode = str;
	}

	@Override
	public void run() {
		Order order = CarWashApi.parseSaleOrder(CarWashApi.getSaleOrderByCode(this.orderCode));
		Message msg = new Message();
		msg.what = 4;
		Bundle bundle = new Bundle();
		bundle.putSerializable("order", order);
		msg.setData(bundle);
		this.activity.loadHandler.sendMessage(msg);
	}
}
