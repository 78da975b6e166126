/*
 * Splits the raw result at semicolons and keeps the braced value of each known key. Missing keys
 * stay null, and a null input leaves all three fields null.
 */
package com.evderen.cwb.model;

/**
 * 支付宝支付结果，解析 resultStatus={..};memo={..};result={..}
 */
public class AlipayResult {

	// 9000 支付成功 8000 支付结果确认中 其它为失败
	public String resultStatus;
	public String memo;
	public String result;

	public AlipayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		// A value that itself contains ";" is cut at that point.
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus={")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("memo={")) {
				memo = getValue(resultParam, "memo");
			} else if (resultParam.startsWith("result={")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		// start skips the key, "=" and "{". For example, in "memo={ok}" start is 6 and end is 8,
		// giving "ok".
		int start = key.length() + 2;
		int end = content.lastIndexOf("}");
		return end >= start ? content.substring(start, end) : "";
	}
}
