/*
 * Status code and reason phrase of a reply, with a check for success.
 */
package com.evderen.cwb.litesuits.http.data;

/**
 * The status line of a response.
 */
public class HttpStatus {
	private final int code;
	private final String reasonPhrase;

	public HttpStatus(int code, String reasonPhrase) {
		this.code = code;
		this.reasonPhrase = reasonPhrase;
	}

	public boolean isSuccess() {
		// Only 2xx counts as success; 304 or 404 both give false.
		return code >= 200 && code < 300;
	}

	@Override
	public String toString() {
		return code + " " + reasonPhrase;
	}
}
