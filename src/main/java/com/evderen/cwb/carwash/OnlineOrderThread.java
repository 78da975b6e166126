/*
 * Places an online-payment order on a background thread. It loads the resulting order, then either
 * starts payment or jumps to the success screen, and closes the loading dialog.
 */
package com.evderen.cwb.carwash;

import org.json.JSONException;
import org.json.JSONObject;

import dialog.LoadingDialog;

class OnlineOrderThread extends Thread {

	OnlineOrderThread(Activity_02_FirmOrder activity) {
		this.activity =  activity;
	}

	@Override
	public void run() {
		// 下单
		String params = activity.buildPayParams(
				activity.storeInfo.getStoreId(),
				activity.serviceInfo.getId(),
				activity.serviceInfo.getTitle(),
				activity.serviceItem.getId());
		try {
			JSONObject jo = new JSONObject(params);

			JSONObject result = jo.getJSONObject("result");
			int code = result.getInt("code");
			if (code == 2000) {
				// 下单成功，在线支付
				JSONObject data = jo.getJSONObject("data");

				String orderCode = data.getString("orderCode");
				// loadOrder must fill activity.order before its payCash is read on the next line.
				activity.loadOrder(orderCode);
				// A payCash of 0 or less skips payment and sends message 2, the success-page jump
				// in the activity's handler.
				if (activity.order.getPayCash() > 0)
					activity.handlePayResult(activity.order);
				else {
					// 无需现金支付
					activity.handler.sendEmptyMessage(2);
				}
			} else {
				String text = result.getString("message");
				activity.postMessage(1,"下单失败，" + text + "!");
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			activity.postMessage(1,"通讯异常，请稍后重试。");
			
		}
		// Reached after both the success and JSONException paths, so the loading dialog closes
		// either way.
		LoadingDialog.dismiss();
	}

	final Activity_02_FirmOrder activity;
}
