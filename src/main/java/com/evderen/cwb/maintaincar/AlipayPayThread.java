/*
 * Builds and signs an Alipay order string from an order and the detail screen's service info, runs
 * the payment on this background thread, and reports the outcome to the screen's loadHandler. The
 * message uses what 3 and the keys "result" and "orderCode", the same ones PayResultHandler reads
 * for that code.
 */
package com.evderen.cwb.maintaincar;

import android.os.Bundle;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.evderen.cwb.carwash.AlipaySignUtils;
import com.evderen.cwb.model.Order;

class AlipayPayThread extends Thread {

	final CuringOrderDetailsActivity  activity;
	private final Order                       order;

	AlipayPayThread(CuringOrderDetailsActivity activity, Order order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void run() {
		String description = this.activity.buildOrderDescription(this.order);
		String orderInfo = AlipaySignUtils.buildOrderInfo(
				this.order.getOrderCode(), this.activity.serviceInfo
						.getSubTitle(), description, String.valueOf(this.order.getPayCash()),
				"1d");
		String sign = AlipaySignUtils.sign(orderInfo);
		String payInfo = orderInfo + "&sign=\"" + sign
				+ "\"&" + AlipaySignUtils.getSignType();
		// PayTask.pay blocks until the payment flow ends, which is why this work runs off the main
		// thread.
		String result = new PayTask(this.activity).pay(payInfo);
		Message msg = new Message();
		msg.what = 3;
		Bundle bundle = new Bundle();
		bundle.putString("result", result);
		bundle.putString("orderCode", this.order.getOrderCode());
		msg.setData(bundle);
		this.activity.loadHandler.sendMessage(msg);
	}
}
