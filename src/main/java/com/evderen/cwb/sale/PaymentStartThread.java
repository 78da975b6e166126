/*
 * Builds and signs an Alipay order string for a coupon order, then runs the payment on this
 * background thread. It posts the raw result, together with the order number, to the activity's
 * handler.
 */
package com.evderen.cwb.sale;

import android.os.Bundle;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.evderen.cwb.carwash.AlipaySignUtils;
import com.evderen.cwb.carwash.ServiceInfo;

/**
 * 类名称：PaymentStartThread
 * 类描述：代金券订单的支付宝支付，结果以消息3（orderNum、result）交给 PayResultHandler
 */
class PaymentStartThread extends Thread {

	final SaleConpanFirmOrder activity;

	private final ServiceInfo order;

	PaymentStartThread(SaleConpanFirmOrder activity, ServiceInfo order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void run() {
		// 订单：订单号、代金券标题、副标题、需支付的现金
		String orderInfo = AlipaySignUtils.buildOrderInfo(order.getOrderNum(),
				order.getTitle(), order.getSubTitle(),
				String.valueOf(activity.calculatePayCash()), "1d");

		// 对订单做签名
		String sign = AlipaySignUtils.sign(orderInfo);

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ AlipaySignUtils.getSignType();

		// 构造PayTask 对象
		PayTask alipay = new PayTask(activity.getActivity());
		// 调用支付接口，获取支付结果
		String result = alipay.pay(payInfo);

		Message message = new Message();
		message.what = 3; // pay result
		Bundle b = new Bundle();
		// The order number travels with the result, so the receiver can look the same order up
		// again.
		b.putString("orderNum", order.getOrderNum());
		b.putString("result", result);
		message.setData(b);
		activity.handler.sendMessage(message);
	}
}
