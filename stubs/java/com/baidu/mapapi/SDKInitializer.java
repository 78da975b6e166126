/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer (not served by any registry).
 * The stand-in map needs no engine: initialize only records the application context.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	static Context context;

	public static void initialize(Context ctx) {
		context = ctx.getApplicationContext();
	}
}
