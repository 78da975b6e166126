/*
 * First step of password recovery, asking for a phone number and an SMS code. initViews builds the
 * 60-second timer, binds the fields and gives the back header, next button and code button to
 * listener objects holding this activity. sendCaptcha starts SendCodeThread for a number.
 * GetPwdCountDownTimer keeps the code button unclickable and shows the seconds left until it
 * finishes, and onDestroy cancels it.
 */
package com.evderen.cwb.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evderen.cwb.R;

public class MineGetPassWordActivity extends Activity{
	
	EditText phoneEdit;
	EditText codeEdit;
	String phone;
	private Button registerButton, captchaButton;
	private LinearLayout headLayout;
	GetPwdCountDownTimer countDownTimer;	//自定义CountDownTimer
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getpwd);
		initViews();
	}
	
	private void initViews() {
		// 60000 ms in total with a tick every 1000 ms; the timer is only built here, not started.
		countDownTimer = new GetPwdCountDownTimer(60000, 1000);
		
		phoneEdit = (EditText) findViewById(R.id.username_register_edittext_getpwd);
		codeEdit = (EditText) findViewById(R.id.et_code_getpwd);
		registerButton = (Button) findViewById(R.id.btn_register_register_getpwd);
		captchaButton = (Button) findViewById(R.id.btn_account_captcha_getpwd);
		headLayout = (LinearLayout) findViewById(R.id.head_linear);
		((TextView) findViewById(R.id.head_name)).setText("找回密码");
		
		headLayout.setOnClickListener(new PasswordBackListener(this));
		//点击提交按钮
		registerButton.setOnClickListener(new PasswordNextListener(this));
		//点击获取验证码按钮
		captchaButton.setOnClickListener(new SendCodeListener(this));
	}
	
	/**
	 * 发送验证码
	 */
	final void sendCaptcha(String phone) {
		new SendCodeThread(this, phone).start();
	}
	
	@Override
	protected void onDestroy() {
		// Needs initViews to have run, since countDownTimer is only assigned there. Cancelling
		// stops callbacks to a destroyed screen.
		countDownTimer.cancel();
		super.onDestroy();
	}
	/**
	 * 自定义CountDownTimer
	 */
	class GetPwdCountDownTimer extends CountDownTimer {
		public GetPwdCountDownTimer(long millisInFuture, long countDownInterval) {
			//参数millisInFuture表示以毫秒为单位倒计时的总数
	        //参数countDownInterval表示间隔多少毫秒调用一次 onTick() 方法
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			captchaButton.setClickable(false);
			// With 30500 ms left the label reads 30, as integer division drops the fraction.
			captchaButton.setText(millisUntilFinished/1000 + "秒后失效");
		}

		@Override
		public void onFinish() {
			captchaButton.setText("获取验证码");
			captchaButton.setClickable(true);
		}
	}
}
