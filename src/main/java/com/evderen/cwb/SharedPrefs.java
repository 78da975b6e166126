/*
 * Opens the private "info" preferences file once and returns the same instance to every later
 * caller; the keys name entries stored there.
 */
package com.evderen.cwb;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储偏好设置
 */
public class SharedPrefs {
	public static final String KEY_IS_GUIDE = "isGuide";
	public static final String KEY_LICENSE = "license";
	private static final String PREFS_NAME = "info";
	private static SharedPreferences prefs;
	
	public static SharedPreferences getPrefs(Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		}
		
		return prefs;
	}
}
