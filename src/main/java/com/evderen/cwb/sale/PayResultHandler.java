/*
 * Turns order and payment messages into UI feedback on the thread that created this handler.
 * Message 0 dismisses the loading dialog. Message 3 parses a payment result string and then
 * completes the payment, warns or fails. Message 5 shows its error text, and messages 4 and 6 show
 * success and close the order screen.
 */
package com.evderen.cwb.sale;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import dialog.LoadingDialog;

import com.evderen.cwb.carwash.ServiceInfo;
import com.evderen.cwb.model.AlipayResult;

class PayResultHandler extends Handler {

	PayResultHandler(SaleConpanFirmOrder order) {
		this.order = order;
	}

	final SaleConpanFirmOrder order;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// The bundle carries the order number and the raw result string that AlipayResult parses.
		case 3: // pay result
			String orderNum = msg.getData().getString("orderNum");
			String oderResultStatus = msg.getData().getString("result");
			AlipayResult payResult = new AlipayResult(oderResultStatus);

			String resultStatus = payResult.resultStatus;
			// resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				// Starts PaymentCompleteThread with the order number taken from the bundle.
				order.completePayment(orderNum);
			} else {
				// Status "8000" shows a warning instead of a failure. Any other status shows a
				// failure, including null, because TextUtils.equals accepts null.
				if (TextUtils.equals(resultStatus, "8000")) {
					LoadingDialog.showWarning(order.getActivity(),
							"支付结果确认中");
				} else {
					LoadingDialog.showFailure(order.getActivity(), "支付失败");
				}
			}
			break;
		case 0:
			LoadingDialog.dismiss();
			break;
		case 4: // pay success
			ServiceInfo coupon = (ServiceInfo) msg.getData().getSerializable(
					"coupon");
			LoadingDialog.showSuccess(this.order.getActivity(), "支付成功");
			this.order.finish();
			break;
		case 5: // pay error
			String result = msg.getData().getString("result");
			LoadingDialog.showWarning(this.order.getActivity(), result);
			break;
		case 6: // order success
			this.order.finish();
			ServiceInfo os = (ServiceInfo) msg.getData().getSerializable(
					"order");
			LoadingDialog.showSuccess(this.order.getActivity(), "订单成功");
			this.order.finish();
			break;
		default:
			break;
		}
	}
}
