/*
 * Turns a finished Response into exactly one of two callbacks, chosen by whether its exception is
 * null; subclasses supply both callbacks. handleResponse is final, so that choice cannot be
 * overridden.
 */
package com.evderen.cwb.litesuits.http.response.handler;

import com.evderen.cwb.litesuits.http.data.HttpStatus;
import com.evderen.cwb.litesuits.http.data.NameValuePair;
import com.evderen.cwb.litesuits.http.exception.HttpException;
import com.evderen.cwb.litesuits.http.response.Response;

/**
 * Receives the outcome of an asynchronous request on the main thread.
 */
public abstract class HttpResponseHandler {

	/**
	 * Hands a finished response to onSuccess, or to onFailure when it carries an exception.
	 */
	public final void handleResponse(Response response) {
		// Status and headers are passed only on success; a failure gets the exception alone, even
		// when a status was also set.
		if (response.getException() == null) {
			onSuccess(response, response.getHttpStatus(), response.getHeaders());
		} else {
			onFailure(response, response.getException());
		}
	}

	protected abstract void onSuccess(Response response, HttpStatus status,
			NameValuePair[] headers);

	protected abstract void onFailure(Response response, HttpException e);
}
