/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.sso.UMSsoHandler (not served by any
 * registry): a platform's single sign-on, handed the result of its login activity.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	private final int requestCode;

	protected UMSsoHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
