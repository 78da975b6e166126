/*
 * HTTP callback for the add-vehicle request. It parses the nested "result" object, and on code
 * "2000" it shows a success toast, broadcasts "update_vehicle" with type "add_vehicle" and closes
 * the activity. Any other code shows the server's message.
 */
package com.evderen.cwb.mine;

import android.content.Intent;

import com.evderen.cwb.litesuits.common.utils.ToastUtils;
import com.evderen.cwb.litesuits.http.data.HttpStatus;
import com.evderen.cwb.litesuits.http.data.NameValuePair;
import com.evderen.cwb.litesuits.http.exception.HttpException;
import com.evderen.cwb.litesuits.http.response.Response;
import com.evderen.cwb.litesuits.http.response.handler.HttpResponseHandler;

import org.json.JSONObject;

class AddVehicleResultHandler extends HttpResponseHandler {

	AddVehicleResultHandler(MineAddVehicleActivity activity) {
		this.activity = activity;
	}

	protected void onFailure(Response response, HttpException exception) {
	}

	protected void onSuccess(Response response, HttpStatus httpStatus,
			NameValuePair nameValuePairs[]) {
		try {
			JSONObject jsonObj = new JSONObject(response.getString());

			JSONObject json = new JSONObject(jsonObj.getString("result"));

			if (json.getString("code").equals("2000")) {

				ToastUtils.show(activity, "绑定成功");
				// The broadcast is sent before finish(), so receivers registered elsewhere learn
				// of the new vehicle while this screen closes.
				activity.sendBroadcast(new Intent("update_vehicle").putExtra(
						"type", "add_vehicle"));
				activity.finish();

			} else {

				String str_message = json.getString("message");
				ToastUtils.show(activity, "服务器悄悄告诉我：" + str_message);

			}

		} catch (Exception localException) {
			// JSON errors and missing keys are only logged, and the screen stays open.
			localException.printStackTrace();
		}
	}

	final MineAddVehicleActivity activity;
}
