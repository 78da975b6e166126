/*
 * Immutable header name and value, printed in header form.
 */
package com.evderen.cwb.litesuits.http.data;

/**
 * One response header.
 */
public class NameValuePair {
	private final String name;
	private final String value;

	public NameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		// Prints as "Name: value".
		return name + ": " + value;
	}
}
