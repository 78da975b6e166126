/*
 * Lets a parameter field build its own query value when the request is sent; a null result drops
 * the field.
 */
package com.evderen.cwb.litesuits.http.request.param;

/**
 * A parameter whose value is built when the request is sent.
 */
public interface CustomHttpParam {
	public CharSequence buildValue();
}
