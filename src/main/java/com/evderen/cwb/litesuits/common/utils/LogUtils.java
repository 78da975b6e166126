/*
 * Logging helpers that work out the tag from the calling class's simple name on each call.
 */
package com.evderen.cwb.litesuits.common.utils;

import android.util.Log;

/**
 * Writes to the Android log under the tag of the class that logs.
 */
public class LogUtils {

	public static void d(String msg) {
		// String.valueOf turns a null message into the text "null" instead of passing null.
		Log.d(tag(), String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(tag(), String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(tag(), String.valueOf(msg));
	}

	private static String tag() {
		// Frame 0 is tag, frame 1 is d, i or e, and frame 2 is their caller; any extra wrapper
		// level would shift this.
		StackTraceElement caller = new Throwable().getStackTrace()[2];
		String name = caller.getClassName();
		// For "a.b.MyActivity" the tag is "MyActivity"; for a nested class it keeps the $ part.
		return name.substring(name.lastIndexOf('.') + 1);
	}
}
