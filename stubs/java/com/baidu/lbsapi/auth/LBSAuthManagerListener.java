/*
 * Stand-in for the Baidu LBS auth SDK's com.baidu.lbsapi.auth.LBSAuthManagerListener (not served
 * by any registry): told the result of the key check, 0 meaning passed.
 */
package com.baidu.lbsapi.auth;

public interface LBSAuthManagerListener {

	void onAuthResult(int status, String msg);
}
