/*
 * Main-thread handler for CouponDetailsActivity's payment flow, chosen by msg.what. Message 0
 * closes the loading dialog, 3 checks an Alipay result, 4 and 6 show a success dialog and finish
 * the screen, and 5 shows the bundle's "result" text.
 */
package com.evderen.cwb.maintaincar;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import dialog.LoadingDialog;

import com.evderen.cwb.carwash.ServiceInfo;
import com.evderen.cwb.model.AlipayResult;

class PaymentHandler extends Handler {
	CouponDetailsActivity activity;

	PaymentHandler(CouponDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {
			LoadingDialog.dismiss();
			break;
		}
		case 3: {

			// The bundle must hold "orderNum" and the raw "result" string. AlipayResult is built
			// from "result", and its resultStatus picks the branch below.
			String orderNum = msg.getData().getString("orderNum");
			AlipayResult pay = new AlipayResult(msg.getData().getString("result"));
			String resultStatus = pay.resultStatus;

			// TextUtils.equals treats a null status as unequal to both codes, so a null status
			// ends in the failure branch.
			if (TextUtils.equals(resultStatus, "9000")) {
				// Only status "9000" starts the coupon code request for this order number.
				activity.startCouponCodeTask(orderNum);
				LoadingDialog.show(activity, "支付成功");
			} else {
				// 判断resultStatus 为非"9000"则代表可能支付失败
				// "8000"代表支付结果等待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					LoadingDialog.show(activity, "支付结果确认中");

				} else {
					// 其他值判断为支付失败
					LoadingDialog.showFailure(activity, "支付失败");

				}
			}

			break;
		}
		case 4: {
			activity.finish();
			ServiceInfo coupon = (ServiceInfo) msg.getData()
					.getSerializable("coupon");

			LoadingDialog.showSuccess(activity, "支付成功");

			activity.finish();
			break;
		}
		case 5: {
			String result = msg.getData().getString("result");
			LoadingDialog.show(activity, result);
			break;
		}
		case 6: {
			activity.finish();
			ServiceInfo result = (ServiceInfo) msg.getData().getSerializable("result");
			LoadingDialog.showSuccess(activity, "订单成功");

			activity.finish();

			break;
		}
		default:
			break;
		}
	}
}
