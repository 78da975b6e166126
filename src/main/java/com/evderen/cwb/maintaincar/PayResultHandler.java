/*
 * Handles the order-details screen's results on the main thread: message 3 turns an Alipay result
 * into a notice, and message 4 replaces the screen with a fresh one for a reloaded order.
 */
package com.evderen.cwb.maintaincar;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evderen.cwb.model.AlipayResult;
import com.evderen.cwb.model.Order;

import java.io.Serializable;

import dialog.LoadingDialog;

class PayResultHandler extends Handler {

	final CuringOrderDetailsActivity  activity;

	PayResultHandler(CuringOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 3:
			String orderCode = msg.getData().getString("orderCode");
			// TextUtils.equals accepts null, so a missing status falls through to the failure
			// notice.
			String status = new AlipayResult(msg.getData().getString("result")).resultStatus;
			// "9000": paid, "8000": payment still being confirmed
			if (TextUtils.equals(status, "9000")) {
				this.activity.deleteOrder(orderCode);
				LoadingDialog.show(this.activity, "支付成功");
				return;
			} else if (TextUtils.equals(status, "8000")) {
				LoadingDialog.show(this.activity, "支付结果确认中");
				return;
			} else {
				LoadingDialog.show(this.activity, "支付失败");
				return;
			}
		case 4:
			// finish does not end this method, so the new screen still starts and receives the
			// same store, service and item extras.
			this.activity.finish();
			Order order = (Order) msg.getData().getSerializable("order");
			Intent intent = new Intent(this.activity,
					CuringOrderDetailsActivity.class);
			intent.putExtra("OrderInfo", order);
			intent.putExtra("StoreInfo", this.activity.store);
			intent.putExtra("ServiceInfo", this.activity.serviceInfo);
			intent.putExtra("ServiceItemInfo",
					(Serializable) this.activity.serviceItems);
			this.activity.startActivity(intent);
			return;
		default:
			return;
		}
	}

}
