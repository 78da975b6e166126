/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not served by any registry): a billing
 * stand-in. No payment can be made here, so pay() answers in Alipay's form that the user did not
 * pay (resultStatus 6001, cancelled). Only a test's own call of setPaidForTest(true) makes it
 * answer paid (9000) for the order it is given; then, as Alipay's server does, it sends the
 * payment notice to the order's notify_url.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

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
			// Here the notice is sent on the calling thread and finished before pay() returns;
			// Alipay's own notice comes from its server, independently of the answer the app gets.
			notifyPaid(field(orderInfo, "notify_url"), field(orderInfo, "out_trade_no"));
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	private static String field(String orderInfo, String name) {
		int at = orderInfo.indexOf(name + "=\"");
		return at < 0 ? "" : orderInfo.substring(at + name.length() + 2, orderInfo.indexOf('"', at + name.length() + 2));
	}

	private static void notifyPaid(String notifyUrl, String tradeNo) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl + "?trade_status=TRADE_SUCCESS&out_trade_no="
					+ URLEncoder.encode(tradeNo, "UTF-8")).openConnection();
			connection.getResponseCode();
			connection.disconnect();
		} catch (Exception e) {
			// the notice is the merchant server's concern; the answer to the app stays paid
		}
	}
}
