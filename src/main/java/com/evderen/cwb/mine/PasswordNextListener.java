/*
 * Next step of password recovery. It requires a phone number, and when the typed code matches the
 * one stored in activity.phone, it opens MineGetPwdUpdateActivity with the phone in the "phone"
 * extra and closes this screen.
 */
package com.evderen.cwb.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class PasswordNextListener implements android.view.View.OnClickListener {

	PasswordNextListener(MineGetPassWordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		if (activity.phoneEdit.getText().length() == 0) {
			Toast.makeText(activity, "请输入手机号码", 0).show();
		} else {
			/**
			 * 验证码输入是否正确
			 */
			// phone holds the code the server sent, "" when sending failed: an empty input never matches.
			if (activity.codeEdit.getText().length() > 0 && activity.codeEdit.getText().toString().equals(activity.phone)) {
				String phone = activity.phoneEdit.getText().toString();

				// The phone is put into a separate Intent and copied in with putExtras, which
				// gives the same "phone" extra as putting it in directly.
				Intent intents = new Intent();
				intents.putExtra("phone", phone);
				activity.startActivity(new Intent(activity,MineGetPwdUpdateActivity.class)
						.putExtras(intents));

				activity.finish();
			}

		}
	}

	final MineGetPassWordActivity activity;
}
