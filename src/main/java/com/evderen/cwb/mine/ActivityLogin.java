/*
 * Runs the login screen. It binds the views, checks that phone and password are not blank, then
 * shows a loading dialog and hands the credentials to a LoginThread. Results come back through
 * sendResultMessage, which packs them into a message for the LoginHandler created with this
 * activity. refreshVipStatus asks the server for the current customer's VIP record and replaces
 * the one stored locally.
 */
package com.evderen.cwb.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.desktop.WebViewActivity;
import com.evderen.cwb.litesuits.http.LiteHttpClient;
import com.evderen.cwb.litesuits.http.request.Request;
import com.evderen.cwb.litesuits.http.response.Response;
import com.evderen.cwb.model.RequestParams;
import com.evderen.cwb.model.Vip;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import app.image.JsonUtil;
import dialog.LoadingDialog;
import data.CustomerUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActivityLogin extends BaseActivity {

	private static final String TAG = "ActivityLogin.java";
	private static final boolean DEBUG = false;
	private LinearLayout backLayout;
	private ProgressBar leftLoading;
	private TextView titleView;
	private TextView registerView;
	private TextView forgetPasswordView;
	private ProgressBar rightLoading;
	private Button loginButton;
	private LinearLayout moreLayout;
	private EditText phoneInput;
	private EditText passwordInput;
	private LinearLayout protocolLayout;
	private static final int MSG_RESULT = 1;
	private static final int MSG_NONE = 0;
	/**
	 * Created with this activity; sendResultMessage posts MSG_RESULT messages to it, so results
	 * reach it through its message queue.
	 */
	Handler handler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_login);
		initViews();
	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.llBack);
		backLayout.setOnClickListener(backClickListener);
		leftLoading = (ProgressBar) findViewById(R.id.pbLoadingLeft);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("用户登录");
		rightLoading = (ProgressBar) findViewById(R.id.pbLoadingRight);
		moreLayout = (LinearLayout) findViewById(R.id.llMore);
		phoneInput = (EditText) findViewById(R.id.etPhoneNumber);
		passwordInput = (EditText) findViewById(R.id.etPasswd);
		loginButton = (Button) findViewById(R.id.btnLogin);
		protocolLayout = (LinearLayout) findViewById(R.id.llProtocol);
		registerView = (TextView) findViewById(R.id.tvRegister);
		forgetPasswordView = (TextView) findViewById(R.id.tvForgetPassword);

	}

	/**
	 * Dispatches by comparing the clicked view with the stored references, so only the login
	 * button, protocol row, register link and forgot-password link react. The register link
	 * finishes this screen before opening registration, so leaving registration does not return
	 * here.
	 */
	public void onClick(View v) {
		if (loginButton == v) {
			attemptLogin();
		} else if (protocolLayout == v) {
			Intent intent = new Intent(getContext(), WebViewActivity.class);
			intent.putExtra("Title", "服务协议");
			intent.putExtra("Url",
					"http://api.service.example:11000/html/registerProtocol.htm");
			startActivity(intent);
		} else if (registerView == v) {
			finish();
			openActivity(ActivityRegister.class);
		} else if (forgetPasswordView == v) {
			openActivity(MineGetPassWordActivity.class);
		}
	}

	private void attemptLogin() {
		String registerNumber = phoneInput.getText().toString();
		String registerPassword = passwordInput.getText().toString();
		// Only blank checks happen here: a trimmed-empty phone is reported first, then a
		// trimmed-empty password. The untrimmed text is what gets passed on, so spaces around the
		// password are kept.
		if (registerNumber.trim().equals("")) {
			new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
					.setTitleText("请输入手机号码！").setConfirmText("确定").show();
		} else if (registerPassword.trim().equals("")) {
			new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
					.setTitleText("请输入密码！").setConfirmText("确定").show();
		} else {
			LoadingDialog.show(getContext(), "正在加载，请稍等~", true);
			new LoginThread(this, registerNumber, registerPassword).start();
		}
	}

	/**
	 * what is always MSG_RESULT, which lets the handler recognise a result. arg1 carries the alert
	 * type for the dialog and obj carries the message text.
	 */
	final void sendResultMessage(int alertType, String message) {
		Message msg = handler.obtainMessage();
        msg.what = MSG_RESULT;
        msg.arg1 = alertType;
        msg.obj = message;
        handler.sendMessage(msg);
	}
	
	final void refreshVipStatus() {
		// execute returns only once the server answers or the request fails, so this method blocks
		// its calling thread for the whole round trip.
		LiteHttpClient httpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> paraMap = new HashMap<String, String>();
		// The request is keyed by the mobile number of the customer already saved through
		// CustomerUtils, so a customer must be stored before this runs.
		paraMap.put("mobile", CustomerUtils
				.getCustomer(CwbApplication.getInstance()).getMobile());
		RequestParams params = new RequestParams(CwbApplication.getInstance(),
				"com.customer.queryIsVip", paraMap);
		Response response = httpClient.execute(new Request(
				"http://api.service.example:11000/api", params)
				.addUrlSuffix("/api.action"));

		// A null response, or one carrying an exception, skips the update and leaves any stored
		// Vip untouched.
		if (response != null && response.getException() == null) {
			String resultJson = response.getString();
			try {
				JSONObject jsonobject = new JSONObject(resultJson);
				// The result field is itself a JSON string, so it is parsed a second time.
				JSONObject result = new JSONObject(jsonobject
						.getString("result"));
				int errCode = result.getInt("code");
				// Only code 2000 counts as success. For example, a reply with code 4000 parses
				// fine but changes nothing.
				if (errCode == 2000) {
					Vip vip = JsonUtil.fromJson(jsonobject.getString("data"),
							Vip.class);
					vip.setGetTime(Calendar.getInstance().getTime());
					// Deleting every Vip row before saving leaves exactly one record, stamped with
					// the fetch time set just above.
					CwbApplication.getDatabase().deleteAll(Vip.class);
					CwbApplication.getDatabase().save(vip);
				}
			} catch (Exception e) {
				// a failed VIP refresh is ignored
			}
		}
	}
}
