/*
 * Acts on messages for the payment-success screen: 1 shows the message text in an alert dialog, 2
 * reopens that screen with the current order data, and 3 opens the order list and closes the
 * screen. Messages that arrive after finish are dropped.
 */
package com.evderen.cwb.carwash;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class PaymentHandler extends Handler {
	final Activity_05_Successful_Payment activity;

	PaymentHandler(Activity_05_Successful_Payment paymentActivity) {
		activity = paymentActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (activity.isFinished())
			return;

		switch (message.what) {
		default:
			break;
		case 1:
			new SweetAlertDialog(activity.getActivity()).setTitleText((String) message.obj).show();
			break;
		case 2:
			// The single service item is wrapped in a list and cast to Serializable, so putExtra
			// stores it as one serializable extra under the same keys Activity_09 reads.
			List list = new ArrayList();
			list.add(activity.serviceItem);
			Intent intent = new Intent(activity.getActivity(), Activity_05_Successful_Payment.class);
			intent.putExtra("OrderInfo", activity.order);
			intent.putExtra("StoreInfo", activity.storeInfo);
			intent.putExtra("ServiceInfo", activity.serviceInfo);
			intent.putExtra("ServiceItemInfo", (Serializable) list);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 3:
			activity.openActivityAndFinish(Activity_03_My_Orders.class);
			break;
		}

	}
}
