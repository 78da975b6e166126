/*
 * Callback for the owner-info upload; it only logs the outcome. It runs on whatever thread the
 * handler's caller dispatches on.
 */
package com.evderen.cwb;

import com.evderen.cwb.litesuits.common.utils.LogUtils;
import com.evderen.cwb.litesuits.http.data.HttpStatus;
import com.evderen.cwb.litesuits.http.data.NameValuePair;
import com.evderen.cwb.litesuits.http.exception.HttpException;
import com.evderen.cwb.litesuits.http.response.Response;
import com.evderen.cwb.litesuits.http.response.handler.HttpResponseHandler;

/**
 * 上传车主信息的回调
 */
class ResponseHandler extends HttpResponseHandler{

	@Override
	protected void onSuccess(Response response, HttpStatus httpStatus, NameValuePair[] headers) {
		// Logs the body text as returned by the response.
		LogUtils.i("上传车主信息：" + response.getString());
	}

	@Override
	protected void onFailure(Response response, HttpException e) {
		// The exception covers both transport errors and non-2xx statuses, so either one lands
		// here.
		LogUtils.e("上传车主信息失败：" + e);
	}
}
