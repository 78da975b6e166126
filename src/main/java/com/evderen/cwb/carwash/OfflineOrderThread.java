/*
 * Places an offline-payment order on a background thread. It reads the JSON reply, passing the
 * order code to the activity on success or posting message 1 with an error text.
 */
package com.evderen.cwb.carwash;

import org.json.JSONException;
import org.json.JSONObject;

class OfflineOrderThread extends Thread {

	OfflineOrderThread(Activity_02_FirmOrder activity) {
		
		this.activity =  activity;
	}

	@Override
	public void run() {
		// 下单
		String params = CarWashApi.addSaleOrder(
				activity.storeInfo.getStoreId(),
				activity.serviceInfo.getId(),
				activity.serviceInfo.getTitle(),
				activity.serviceItem.getId(), 2, 0, 0,
				"",
				activity.serviceItem.getOrdinaryUserPrice(),
				activity.serviceItem.getOrdinaryUserPrice());
		try {
			JSONObject jo = new JSONObject(params);
			JSONObject result = jo.getJSONObject("result");
			int code = result.getInt("code");
			// Only code 2000 counts as success; any other code shows the server's message.
			if (code == 2000) {
				// 下单成功
				JSONObject data = jo.getJSONObject("data");

				String orderCode = data.getString("orderCode");
				activity.onOrderCodeReceived(orderCode);
			} else {
				String text = result.getString("message");
				activity.postMessage(1,"下单失败，" + text + "!");
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			activity.postMessage(1,"通讯异常，请稍后重试。");
		}
	}

	final Activity_02_FirmOrder activity;
}
