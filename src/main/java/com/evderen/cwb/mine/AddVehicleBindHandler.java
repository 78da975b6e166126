/*
 * HTTP callback for the vehicle bind request. On success it parses the JSON body, whose "result"
 * field holds an object with "code" and "message". Code "2000" lets the activity bind the plate,
 * type and info captured at construction; any other code shows the server's message in a toast.
 */
package com.evderen.cwb.mine;

import com.evderen.cwb.litesuits.common.utils.LogUtils;
import com.evderen.cwb.litesuits.common.utils.ToastUtils;
import com.evderen.cwb.litesuits.http.data.HttpStatus;
import com.evderen.cwb.litesuits.http.data.NameValuePair;
import com.evderen.cwb.litesuits.http.exception.HttpException;
import com.evderen.cwb.litesuits.http.response.Response;
import com.evderen.cwb.litesuits.http.response.handler.HttpResponseHandler;

import org.json.JSONObject;

class AddVehicleBindHandler extends HttpResponseHandler {
	private final String plate;

	private final String type;

	private final String info;

	AddVehicleBindHandler(MineAddVehicleActivity activity, String plate,
			String type, String info) {
		super();
		this.activity = activity;
		this.plate = plate;
		this.type = type;
		this.info = info;
	}

	/**
	 * A network failure gives the user no feedback from this handler.
	 */
	protected void onFailure(Response response, HttpException exception) {
	}

	protected void onSuccess(Response response, HttpStatus httpStatus,
			NameValuePair nameValuePairs[]) {
		LogUtils.e(response.getString());
		try {

			JSONObject jsonObj = new JSONObject(response.getString());
			// "result" is read with getString and parsed again, so it becomes a JSONObject whether
			// the server sends it as an embedded string or as a nested object.
			JSONObject json = new JSONObject(jsonObj.getString("result"));

			if (json.getString("code").equals("2000")) {

				activity.bindVehicle(plate, type, info);

			} else {

				String message = json.getString("message");
				ToastUtils.show(activity, "服务器悄悄告诉我：" + message);

			}
		} catch (Exception localException) {
			// Malformed JSON or a missing key ends here and is only logged.
			localException.printStackTrace();
		}
	}

	final MineAddVehicleActivity activity;
}
