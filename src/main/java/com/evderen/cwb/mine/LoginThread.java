/*
 * Background login. It calls CarWashApi.login with the phone and password. On code 2000 it
 * replaces the stored Customer with the one returned, refreshes the VIP status, inserts the user
 * into CwbProvider's user table, and then sends message 0 to the activity's handler. An empty
 * response, a non-2000 code or any parsing error is reported through sendResultMessage instead,
 * each with its own alert type.
 */
package com.evderen.cwb.mine;

import android.content.ContentProviderOperation;
import android.content.ContentValues;

import app.image.JsonUtil;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.litesuits.orm.db.DataBase;
import com.evderen.cwb.model.Customer;
import com.evderen.cwb.provider.CwbProvider;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;

import org.json.JSONObject;

class LoginThread extends Thread {
	private final String phone;
	private final String password;

	LoginThread(ActivityLogin login, String phone, String password) {
		super();
		this.login = login;
		this.phone = phone;
		this.password = password;
	}

	public void run() {

		String s = CarWashApi.login(phone, password);

		// A response that is empty or only whitespace is treated as a network failure and is never
		// parsed.
		if (s.trim().equals("")) {
			login.sendResultMessage(SweetAlertDialog.NORMAL_TYPE, "网络异常，请稍后再试！");
		} else {
			try {
				JSONObject jsonResult = new JSONObject(s);
				JSONObject json = jsonResult.getJSONObject("result");

				// Here "code" is read as an int, so both a numeric 2000 and the string "2000"
				// match.
				if (json.getInt("code") == 2000) {

					JSONObject customerJson = jsonResult.getJSONObject("data")
							.getJSONObject("customer");

					DataBase orm = CwbApplication.getDatabase();
					Customer customer = JsonUtil.fromJson(customerJson + "",
							Customer.class);
					// Clearing the table before saving leaves only the customer who just logged
					// in.
					orm.deleteAll(Customer.class);
					orm.save(customer);

					login.refreshVipStatus();

					// 注入数据库内
					String uid = customerJson.getString("id");
					String real_name = customerJson.getString("realName");
					String id_number = customerJson.getString("idCard");

					// The provider row takes its id, real name and ID card from the response, but
					// its _username is the phone the user typed.
					ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
					ContentValues values2 = new ContentValues();
					values2.put("_uid", uid);
					values2.put("_real_name", real_name);
					values2.put("_id_number", id_number);
					values2.put("_username", phone);

					ops.add(ContentProviderOperation.newInsert(
							CwbProvider.UserTable.CONTENT_URI).withValues(
							values2).build());

					// A failed provider insert is only logged, and the login still reports
					// success.
					try {
						login.getContentResolver().applyBatch("com.evderen.cwb.provider", ops);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Message 0 goes out only after both stores have been written, so the success
					// path in LoginHandler runs after the data is saved.
					login.handler.sendEmptyMessage(0);

				} else {
					login.sendResultMessage(SweetAlertDialog.WARNING_TYPE, json.getString("message"));
				}
			} catch (Exception exception) {
				// Any JSON error ends up here, even one thrown after the ORM save, and it is shown
				// as a generic parse-failure alert.
				exception.printStackTrace();
				login.sendResultMessage(SweetAlertDialog.WARNING_TYPE, "数据解析异常！");
			}
		}
	}

	final ActivityLogin login;

}
