/*
 * Runs the registration screen. The send-code button starts a RegisterCodeThread and a 60-second
 * countdown that locks the button. The register button validates the form locally, including
 * comparing the typed code with verificationCode, before starting a RegisterThread behind a
 * loading dialog. Results flow back through sendResultMessage into the RegisterHandler, and
 * refreshVipStatus replaces the stored Vip record from the server.
 */
package com.evderen.cwb.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.desktop.WebViewActivity;
import com.evderen.cwb.litesuits.http.LiteHttpClient;
import com.evderen.cwb.litesuits.http.request.Request;
import com.evderen.cwb.litesuits.http.response.Response;
import com.evderen.cwb.model.RequestParams;
import com.evderen.cwb.model.Vip;

import app.image.CommonUtils;
import app.image.JsonUtil;
import dialog.LoadingDialog;
import data.CustomerUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActivityRegister extends BaseActivity {

	private static final String TAG = "ActivityRegister.java";
	private static final boolean DEBUG = false;
	
	private LinearLayout backLayout;
	private ProgressBar leftLoading;
	private TextView titleView;
	private ProgressBar rightLoading;
	private LinearLayout moreLayout;
	/**
	 * Package-visible, unlike the other inputs, so other classes in this package can read the
	 * entered phone and password.
	 */
	EditText phoneInput;
	EditText passwordInput;
	private EditText confirmPasswordInput;
	private EditText codeInput;
	private Button sendCodeButton;
	private Button registerButton;
	private LinearLayout protocolLayout;
	private CheckBox protocolCheckBox;
	private TextView protocolView;
	private CodeCountDownTimer codeTimer;
	private CompoundButton.OnCheckedChangeListener protocolCheckListener = new RegisterCheckedListener(
			this);
	
	Handler handler = new RegisterHandler(this);
	
	/**
	 * Compared with the typed code in submitRegistration. While it is null, every non-empty code
	 * is rejected as wrong, because equals(null) is false.
	 */
	String verificationCode;

	private static final int MSG_NONE = 0;
	private static final int MSG_RESULT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_register);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling stops any pending ticks from updating the send-code button after the activity
		// is gone. Cancel does not trigger onFinish.
		codeTimer.cancel();
		super.onDestroy();
	}

	private void initViews() {
		// 60000 ms in 1000 ms steps gives about sixty ticks. It is created here, before any click,
		// so onDestroy always has a timer to cancel.
		codeTimer = new CodeCountDownTimer(60000, 1000);
		backLayout = (LinearLayout) findViewById(R.id.llBack);
		backLayout.setOnClickListener(backClickListener);
		leftLoading = (ProgressBar) findViewById(R.id.pbLoadingLeft);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("用户注册");
		rightLoading = (ProgressBar) findViewById(R.id.pbLoadingRight);
		moreLayout = (LinearLayout) findViewById(R.id.llMore);
		phoneInput = (EditText) findViewById(R.id.etPhoneNumbers);
		passwordInput = (EditText) findViewById(R.id.etPasswds);
		confirmPasswordInput = (EditText) findViewById(R.id.etAffirmPasswd);
		codeInput = (EditText) findViewById(R.id.etVerificationCode);
		sendCodeButton = (Button) findViewById(R.id.btnSendVerificationCode);
		registerButton = (Button) findViewById(R.id.btnRegister);
		protocolLayout = (LinearLayout) findViewById(R.id.llProtocol);
		protocolCheckBox = (CheckBox) findViewById(R.id.cbProtocol);
		protocolCheckBox.setOnCheckedChangeListener(protocolCheckListener);
		protocolView = (TextView) findViewById(R.id.tvProtocol);
	}

	public void onClick(View v) {
		// Without a network connection every click does nothing and shows no message, including
		// taps on the agreement row.
		if (CommonUtils.isNetworkAvailable(this)) {
			if (sendCodeButton == v) {
				String mobile = phoneInput.getText().toString().trim();
				if (mobile.length() == 0) {
					LoadingDialog.show(this, "手机号不能为空");
				} else {
					requestVerificationCode(mobile);
					// The countdown starts as soon as the request thread is launched, whether or
					// not a code is ever delivered.
					codeTimer.start();
				}
			} else if (registerButton == v) {
				submitRegistration();
			} else if (protocolLayout == v) {
				// Tapping anywhere on the row flips the checkbox, which also fires the
				// checked-change listener.
				protocolCheckBox.setChecked(!protocolCheckBox.isChecked());
			} else if (protocolView == v) {
				Intent intent = new Intent(getContext(), WebViewActivity.class);
				intent.putExtra("Title", "服务协议");
				intent.putExtra("Url",
						"http://api.service.example:11000/html/registerProtocol.htm");
				startActivity(intent);
			}
		}
	}
	
	private void requestVerificationCode(final String userPhone) {
		new RegisterCodeThread(this, userPhone).start();
	}

	private void submitRegistration() {
		// Checks run in a fixed order and stop at the first failure: agreement ticked, all three
		// fields filled, passwords equal, code present, code matching. For example, mismatched
		// passwords with an empty code report only the mismatch.
		if (!protocolCheckBox.isChecked()) {
			Toast.makeText(ActivityRegister.this, "请勾选底部《优行客户端服务协议》", Toast.LENGTH_LONG).show();
		} else if (phoneInput.getText().length() == 0
				|| passwordInput.getText().length() == 0
				|| confirmPasswordInput.getText().length() == 0) {
			Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
		} else if (!String.valueOf(passwordInput.getText()).equals(String.valueOf(confirmPasswordInput.getText()))) {
			Toast.makeText(this, "两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
		} else if (codeInput.getText().toString().equals("")) {
			Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
		} else if (!codeInput.getText().toString().equals(verificationCode)) {
			Toast.makeText(this, "验证码错误！", Toast.LENGTH_SHORT).show();
		} else {
			LoadingDialog.show(this, "正在获取数据，请稍候...", true);
			// Reached only after every local check passes. The thread receives the activity
			// itself, not copies of the entered values.
			new RegisterThread(this).start();
		}
	}

	private class CodeCountDownTimer extends CountDownTimer {
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Clickable is cleared on every tick. The label shows whole seconds by integer
			// division, for example 59400 ms left gives 59400 / 1000 = 59.
			sendCodeButton.setClickable(false);
			sendCodeButton.setText(millisUntilFinished / 1000 + "秒后失效");
		}

		@Override
		public void onFinish() {
			// Because cancel does not call onFinish, the label and clickability are restored only
			// when the full minute runs out.
			sendCodeButton.setText("获取验证码");
			sendCodeButton.setClickable(true);
		}
	}
	
	/**
	 * Packs a result the same way as the login screen: what is MSG_RESULT, arg1 is the alert type
	 * and obj is the text.
	 */
	final void sendResultMessage(int alertType, String message) {
		Message msg = handler.obtainMessage();
        msg.what = MSG_RESULT;
        msg.arg1 = alertType;
        msg.obj = message;
        handler.sendMessage(msg);
	}
	
	/**
	 * Blocks its calling thread. It sends the stored customer's mobile to com.customer.queryIsVip
	 * and, only on result code 2000, replaces every stored Vip with the parsed one, stamped with
	 * the current time.
	 */
	final void refreshVipStatus() {
		LiteHttpClient httpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("mobile", CustomerUtils.getCustomer(CwbApplication.getInstance()).getMobile());
		RequestParams params = new RequestParams(CwbApplication.getInstance(), "com.customer.queryIsVip", paraMap);
		Response response = httpClient.execute(new Request("http://api.service.example:11000/api", params).addUrlSuffix("/api.action"));

		// A missing response, a transport exception or unparsable JSON leaves the database
		// unchanged.
		if (response != null && response.getException() == null) {
			String resultJson = response.getString();
			try {
				JSONObject jsonobject = new JSONObject(resultJson);
				JSONObject result = new JSONObject(jsonobject.getString("result"));
				int errCode = result.getInt("code");
				if (errCode == 2000) {
					Vip vip = JsonUtil.fromJson(jsonobject.getString("data"), Vip.class);
					vip.setGetTime(Calendar.getInstance().getTime());
					CwbApplication.getDatabase().deleteAll(Vip.class);
					CwbApplication.getDatabase().save(vip);
				}
			} catch (Exception e) {
				// a failed VIP refresh is ignored
			}
		}
	}
}
