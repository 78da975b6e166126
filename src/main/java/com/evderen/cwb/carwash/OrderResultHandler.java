/*
 * Runs order-screen UI work for messages from the worker threads.
 */
package com.evderen.cwb.carwash;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import app.image.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class OrderResultHandler extends Handler {

	OrderResultHandler(Activity_02_FirmOrder activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// msg.obj must be the String error text.
		case 1:
			// 显示错误信息
			new SweetAlertDialog(activity.getActivity())
					.setTitleText((String) msg.obj).setConfirmText("确定").show();
			break;
		// Opens the payment-success screen with the order, store, service and a one-item list
		// holding the service item, then finishes this screen.
		case 2:
			// 跳转到订单成功界面
			List items = new ArrayList();
			items.add(activity.serviceItem);
			Intent cancelIntent = new Intent(activity.getActivity(),
					Activity_05_Successful_Payment.class);
			cancelIntent.putExtra("OrderInfo", activity.order);
			cancelIntent.putExtra("StoreInfo", activity.storeInfo);
			cancelIntent.putExtra("ServiceInfo", activity.serviceInfo);
			cancelIntent.putExtra("ServiceItemInfo",
					(Serializable) items);
			activity.startActivity(cancelIntent);
			activity.finish();
			break;
		// Shows the total, the payable cash and the VIP saving, each formatted by CommonUtils.
		case 3:
			// 更新界面价格信息
			activity.totalMoneyView
					.setText(CommonUtils.formatNumber(activity.getPriceByType()));
			activity.payCashView.setText("\u00a5"
					+ CommonUtils.formatNumber(activity.getPayPrice()));
			activity.payHintView.setText("VIP用户优惠"
					+ CommonUtils.formatNumber(activity.getSavedPrice()) + "元");
			break;
		case 4:
			// 跳转到我的订单界面
			activity.openActivityAndFinish(Activity_03_My_Orders.class);
			break;
		// With no coupons the coupon label and icon keep their initial state.
		case 5:
			// 加载代金券完毕，更新界面提示
			if ( activity.coupons.size() > 0) {
				activity.couponTitleView.setText("请选择");
				activity.couponIcon.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	final Activity_02_FirmOrder activity;
}
