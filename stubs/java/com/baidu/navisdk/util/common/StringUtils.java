/*
 * Stand-in for the Baidu navi SDK's com.baidu.navisdk.util.common.StringUtils (not served by any
 * registry).
 */
package com.baidu.navisdk.util.common;

public class StringUtils {

	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}
}
