/*
 * Drives the change-password screen. initViews binds the layout's fields and pre-fills the
 * username from the cached UserInfo. It hands the back header, submit button and captcha button to
 * listener objects that receive this activity. sendCaptcha starts a worker thread for a phone
 * number, and ChangePwdCountDownTimer relabels the captcha button with the seconds left, keeping
 * it unclickable until the minute runs out. The timer is built in initViews and cancelled in
 * onDestroy, so onCreate must have reached initViews before the activity is destroyed.
 */
package com.evderen.cwb.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import analytics.Analytics;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.model.UserInfo;

public class MineChangePwdActivity extends Activity{
	
	/**
	 * Left package-private, like phone and codeEdit, so other classes in this package can read the
	 * entered values.
	 */
	EditText usernameEdit, newPasswordEdit, confirmPasswordEdit;
	EditText codeEdit;
	String phone;
	private Button submitButton, captchaButton;
	private LinearLayout headLayout;
	/**
	 * 自定义CountDownTimer
	 */
	ChangePwdCountDownTimer countDownTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepwd);
		initViews();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPageEnd("MineChangePwdActivity");
		Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onPageStart("MineChangePwdActivity");
		Analytics.onResume(this);
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling stops pending onTick and onFinish callbacks that would otherwise touch
		// captchaButton after the screen is gone.
		countDownTimer.cancel();
		super.onDestroy();
	}
	
	private void initViews() {
		//初始化CountDownTimer倒计时60秒，间隔1000毫秒
		countDownTimer = new ChangePwdCountDownTimer(60000, 1000);
		
		usernameEdit = (EditText) findViewById(R.id.username_pwd_edittext);
		newPasswordEdit = (EditText) findViewById(R.id.password1_pwd_edittext);
		confirmPasswordEdit = (EditText) findViewById(R.id.password2_pwd_edittext);
		submitButton = (Button) findViewById(R.id.btn_pwd_register);
		headLayout = (LinearLayout) findViewById(R.id.head_linear);
		((TextView) findViewById(R.id.head_name)).setText("修改密码");
		
		codeEdit = (EditText) findViewById(R.id.et_code_getpwd);
		captchaButton = (Button) findViewById(R.id.btn_account_captcha_getpwd);
		
		// The cached user supplies only the username; the password and code fields start empty.
		UserInfo userInfo = CwbApplication.getUserInfo(getApplicationContext());
		usernameEdit.setText(userInfo.getUsername());
		
		headLayout.setOnClickListener(new ChangePwdBackListener(this));
		//点击提交按钮
		submitButton.setOnClickListener(new ChangePwdSubmitListener(this));
		//点击获取验证码按钮
		captchaButton.setOnClickListener(new PhoneVerifyClickListener(this));
	}
	
	/**
	 * 发送验证码
	 */
	final void sendCaptcha(String phone) {
		// The send runs off the main thread, so this method returns at once without waiting for
		// it.
		new SendSmsThread(this, phone).start();
	}
	
	/**
	 * 自定义CountDownTimer
	 */
	class ChangePwdCountDownTimer extends CountDownTimer {
		public ChangePwdCountDownTimer(long millisInFuture, long countDownInterval) {
			//参数millisInFuture表示以毫秒为单位倒计时的总数
	        //参数countDownInterval表示间隔多少毫秒调用一次 onTick() 方法
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Set on every tick, so the button stays disabled for the whole countdown.
			captchaButton.setClickable(false);
			// Integer division drops the fraction: with 59400 ms left the label reads 59.
			captchaButton.setText(millisUntilFinished/1000 + "秒后失效");
		}

		@Override
		public void onFinish() {
			// Runs once the 60000 ms pass, restoring the label and the click so a new code can be
			// requested.
			captchaButton.setText("获取验证码");
			captchaButton.setClickable(true);
		}
	}
}
