/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.bean.SocializeConfig (not served by any
 * registry): the share settings. The stand-in shares with no platform that signs in through its
 * own app, so there is no single sign-on handler for any request code.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
