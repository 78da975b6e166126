/*
 * Runs off the UI thread to fetch a coupon order by its number and hand the parsed result to the
 * activity's handler.
 */
package com.evderen.cwb.sale;

import android.os.Bundle;
import android.os.Message;

import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.carwash.ServiceInfo;

/**
 * 类名称：PaymentCompleteThread
 * 类描述：支付成功后重新读取代金券订单，以消息4（coupon）交给 PayResultHandler
 */
class PaymentCompleteThread extends Thread {

	final SaleConpanFirmOrder activity;

	private final String orderNum;

	PaymentCompleteThread(SaleConpanFirmOrder activity, String orderNum) {
		this.activity = activity;
		this.orderNum = orderNum;
	}

	@Override
	public void run() {
		String orderQueryStr = CarWashApi.queryCouponByNum(orderNum);
		ServiceInfo coupon = CarWashApi.parseCouponOrder(orderQueryStr);

		// putSerializable requires ServiceInfo to be Serializable. The receiving handler tells
		// this message apart by what == 4 and reads the result under "coupon".
		Message message = new Message();
		message.what = 4; // pay success
		Bundle b = new Bundle();
		b.putSerializable("coupon", coupon);
		message.setData(b);
		activity.handler.sendMessage(message);
	}
}
