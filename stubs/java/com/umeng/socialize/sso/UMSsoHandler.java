/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.sso.UMSsoHandler (not served by any
 * registry): a platform's single sign-on, handed the result of its login activity. The stand-in
 * has no such platform (SocializeConfig gives none), so the app only names the type.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
