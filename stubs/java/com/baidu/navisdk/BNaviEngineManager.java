/*
 * Stand-in for the Baidu navi SDK's com.baidu.navisdk.BNaviEngineManager (not served by any
 * registry): the app names only its engine-init listener.
 */
package com.baidu.navisdk;

public class BNaviEngineManager {

	private BNaviEngineManager() {
	}

	public interface NaviEngineInitListener {
		void engineInitStart();

		void engineInitSuccess();

		void engineInitFail();
	}
}
