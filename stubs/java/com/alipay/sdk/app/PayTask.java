/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not served by any registry): a billing
 * stand-in. No payment can be made here, so pay() answers in Alipay's form that the user did not
 * pay (resultStatus 6001, cancelled). Only a test's own call of setPaidForTest(true) makes it
 * answer paid (9000) for the order it is given.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paidForTest;

	/** The activity would host Alipay's own pages; the stand-in shows none. */
	public PayTask(Activity activity) {
	}

	/** For tests only: makes every later pay() answer paid (true) or unpaid (false). */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/** Blocking, like the SDK's: call it off the main thread. */
	public String pay(String orderInfo) {
		if (paidForTest && orderInfo != null && orderInfo.length() > 0) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
