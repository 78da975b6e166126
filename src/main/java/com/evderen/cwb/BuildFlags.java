/*
 * Holds a single constant flag, ENABLED, which is fixed to false.
 */
package com.evderen.cwb;

public final class BuildFlags {

	public static final boolean ENABLED = false;
}
