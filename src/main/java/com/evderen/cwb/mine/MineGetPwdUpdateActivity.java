/*
 * Final step of password recovery, where the new password is typed twice. initViews reads the
 * phone number passed in the launching Intent. It hands the back header and submit button to
 * listener objects holding this activity, and UpdatePwdHandler is also built with the activity.
 */
package com.evderen.cwb.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evderen.cwb.R;

public class MineGetPwdUpdateActivity extends Activity{
	private EditText accountEdit;
	EditText newPasswordEdit, confirmPasswordEdit;
	String phone;
	private Button submitButton;
	private LinearLayout headLayout;
	
	private Handler handler = new UpdatePwdHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getpwd_update);
		initViews();
	}
	
	private void initViews() {
		// Null if the starting Intent carries no "phone" extra.
		phone = getIntent().getStringExtra("phone");
		
		newPasswordEdit = (EditText) findViewById(R.id.password1_pwd_edittext_getpwdupdate);
		confirmPasswordEdit = (EditText) findViewById(R.id.password2_pwd_edittext_getpwdupdate);
		submitButton = (Button) findViewById(R.id.btn_pwd_register_getpwdupdate);
		((TextView) findViewById(R.id.head_name)).setText("找回密码");
		headLayout = (LinearLayout) findViewById(R.id.head_linear);
		
		headLayout.setOnClickListener(new UpdatePwdBackListener(this));
		//点击提交按钮
		submitButton.setOnClickListener(new UpdatePwdSubmitListener(this));
	}
}
