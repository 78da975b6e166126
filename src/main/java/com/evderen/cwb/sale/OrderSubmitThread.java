/*
 * Creates a coupon order off the UI thread and reports the outcome through the order screen's
 * handler. After the create call it sends 0 to dismiss the loading dialog, then looks the new
 * order up by its number. A failed create or lookup sends 5 with an error text, a zero cash amount
 * sends 6, and otherwise the order goes to startPayment. Nothing runs when the screen has no
 * coupon.
 */
package com.evderen.cwb.sale;

import android.os.Bundle;
import android.os.Message;

import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.carwash.ServiceInfo;
import com.evderen.cwb.litesuits.common.utils.StringUtils;

class OrderSubmitThread extends Thread {

	OrderSubmitThread(SaleConpanFirmOrder activity, String integralMoney,
			int integral) {
		this.order = activity;
		this.integralMoney = integralMoney;
		this.integral = integral;
	}

	final SaleConpanFirmOrder order;
	/**
	 * Money value of the points as formatted by submitOrder, or "0" when the field was empty.
	 */
	private final String integralMoney;
	private final int integral;

	@Override
	public void run() {
		if (order.coupon != null) {
			String orderNumber = CarWashApi.addCouponOrder(
					order.coupon.getId(),
					String.valueOf(order.calculatePayCash()),
					order.coupon.getPrice(), integralMoney,
					String.valueOf(integral));

			order.handler.sendEmptyMessage(0);

			if (!StringUtils.isEmpty(orderNumber)) {
				String orderQueryStr = CarWashApi
						.queryCouponByNum(orderNumber);
				ServiceInfo newOrder = CarWashApi.parseCouponOrder(orderQueryStr);

				// In this case the order number itself becomes the error text.
				if (newOrder == null) {
					Message message = new Message();
					message.what = 5; // pay error
					Bundle b = new Bundle();
					b.putString("result", orderNumber);
					message.setData(b);
					order.handler.sendMessage(message);
				} else {
					if (order.calculatePayCash() == 0) { // 采用积分支付的情况

						Message message = new Message();
						message.what = 6; // order success
						Bundle b = new Bundle();
						b.putSerializable("order", newOrder);
						message.setData(b);
						order.handler.sendMessage(message);
					} else if (newOrder != null) {
						order.startPayment(newOrder);
					}
				}
			} else {
				Message message = new Message();
				message.what = 5; // pay error
				Bundle b = new Bundle();
				b.putString("result", "订单错误");
				message.setData(b);
				order.handler.sendMessage(message);
			}
		}
	}
}
