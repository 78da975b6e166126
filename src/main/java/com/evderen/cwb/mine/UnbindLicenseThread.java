/*
 * Asks the server to unbind a licence by driver id, off the main thread. On code 2000 it deletes
 * every stored licence row, clears the cached licence, sets the "license" preference to false and
 * finishes the activity. In the success, rejection and parse-error cases, the message is then
 * posted to the handler for a toast.
 */
package com.evderen.cwb.mine;

import android.os.Bundle;
import android.os.Message;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.SharedPrefs;
import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.home.illegal.DriverLicense;
import com.evderen.cwb.provider.CwbProvider;

import org.json.JSONException;
import org.json.JSONObject;

class UnbindLicenseThread extends Thread {
	final MineDriverLicenceActivity activity;
	private final DriverLicense license;

	UnbindLicenseThread(MineDriverLicenceActivity activity, DriverLicense license) {
		this.activity = activity;
		this.license = license;
	}

	@Override
	public void run() {
		String result = CarWashApi.updateDrivingLicense(license.getDriverId());
		String msg = null;
		try {
			JSONObject jo = new JSONObject(result);
			JSONObject jt = new JSONObject(jo.getString("result"));
			int code = jt.getInt("code");
			msg = jt.getString("message");
			// Unlike the bind path, a non-2000 code keeps the result object's message as the toast
			// text.
			if (code == 2000) {
				// A null selection deletes all rows of the licence table, not only this driver's.
				activity.getContentResolver().delete(CwbProvider.LicenseTable.CONTENT_URI, null, null);
				CwbApplication.clearDriverLicense();
				// commit writes synchronously, which is acceptable because this runs on a
				// background thread.
				SharedPrefs.getPrefs(activity.getApplicationContext()).edit().putBoolean("license", false).commit();
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			msg = "数据解析异常！";
		}
		Message message = new Message();
		message.what = 1;
		Bundle bundle = new Bundle();
		bundle.putString("result", msg);
		message.setData(bundle);
		activity.handler.sendMessage(message);
	}
}
