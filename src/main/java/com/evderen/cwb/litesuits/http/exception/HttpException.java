/*
 * Checked exception that carries either a message or a wrapped cause for a failed request.
 */
package com.evderen.cwb.litesuits.http.exception;

/**
 * Why a request failed: no connection, an unreadable reply or an error status.
 */
public class HttpException extends Exception {
	/**
	 * Fixed so that serialized instances stay readable.
	 */
	private static final long serialVersionUID = 1L;

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
