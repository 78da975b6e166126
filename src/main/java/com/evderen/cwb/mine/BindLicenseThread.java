/*
 * Looks up a driver licence on a background thread using only the driver id and file number of the
 * licence it was given. On success it fills the activity's license from the reply and posts
 * BindLicenseUiTask to show it. It then sends the server's message, or a parse error text, to the
 * activity's handler so it can be shown as a toast.
 */
package com.evderen.cwb.mine;

import android.os.Bundle;
import android.os.Message;

import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.home.illegal.DriverLicense;

import data.CustomerUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BindLicenseThread extends Thread {
	final MineDriverLicenceActivity activity;
	private final DriverLicense license;

	BindLicenseThread(MineDriverLicenceActivity activity, DriverLicense license) {
		this.activity = activity;
		this.license = license;
	}

	@Override
	public void run() {
		// This is a blocking network call, which is why it runs on this thread and not on the main
		// thread.
		String result = CarWashApi.queryDrivingLicense(license.getDriverId(), license.getFileNumber());
		String msg = null;
		try {
			JSONObject jo = new JSONObject(result);
			JSONObject jt = new JSONObject(jo.getString("result"));
			int code = jt.getInt("code");
			msg = jt.getString("message");
			// Only code 2000 fills the activity's license. For any other code, msg is replaced by
			// the top-level resultMsg.
			if (code == 2000) {
				JSONObject jd = new JSONObject(jo.getString("data"));
				// A new object is built and fully set before BindLicenseUiTask is posted, so the
				// UI task reads complete data.
				activity.license = new DriverLicense();
				activity.license.setDriverId(license.getDriverId());
				activity.license.setFileNumber(license.getFileNumber());
				activity.license.setDriveClass(jd.getString("zjcx"));
				activity.license.setStatus(jd.getString("zt"));
				// The telephone stays unset when no customer is stored.
				if (CustomerUtils.getCustomer(activity) != null) {
					activity.license.setTelephone(CustomerUtils.getCustomer(activity).getMobile());
				}
				activity.license.setName(jd.getString("xm"));
				activity.license.setValidUntil(jd.getString("yxqz"));
				activity.license.setPoints(jd.getString("ljjf"));
				activity.runOnUiThread(new BindLicenseUiTask(this));
			} else {
				msg = jo.getString("resultMsg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			msg = "数据解析异常！";
		}
		// This is reached after a success, a rejection or a parse error, so in each of these cases
		// the handler dismisses the loading dialog.
		Message message = new Message();
		message.what = 1;
		Bundle bundle = new Bundle();
		bundle.putString("result", msg);
		message.setData(bundle);
		activity.handler.sendMessage(message);
	}
}
