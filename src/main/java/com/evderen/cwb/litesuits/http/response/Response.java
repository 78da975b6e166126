/*
 * Holds what one request produced, filled through the setters and read back through the getters;
 * nothing here sets a field by itself, so each getter returns null until its setter has run.
 * HttpResponseHandler.handleResponse treats a null exception as success and otherwise passes the
 * exception on.
 */
package com.evderen.cwb.litesuits.http.response;

import com.evderen.cwb.litesuits.http.data.HttpStatus;
import com.evderen.cwb.litesuits.http.data.NameValuePair;
import com.evderen.cwb.litesuits.http.exception.HttpException;

/**
 * The outcome of one request: the reply body as a string, its status and
 * headers, or the exception that stopped it.
 */
public class Response {
	private String string;
	private HttpStatus httpStatus;
	private NameValuePair[] headers;
	private HttpException exception;

	public String getString() {
		return string;
	}

	public void setString(String string) {
		this.string = string;
	}

	public HttpStatus getHttpStatus() {
		return httpStatus;
	}

	public void setHttpStatus(HttpStatus httpStatus) {
		this.httpStatus = httpStatus;
	}

	public NameValuePair[] getHeaders() {
		return headers;
	}

	public void setHeaders(NameValuePair[] headers) {
		this.headers = headers;
	}

	public HttpException getException() {
		return exception;
	}

	public void setException(HttpException exception) {
		this.exception = exception;
	}
}
