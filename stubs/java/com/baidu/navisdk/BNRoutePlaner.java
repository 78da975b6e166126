/*
 * Stand-in for the Baidu navi SDK's com.baidu.navisdk.BNRoutePlaner (not served by any registry):
 * keeps the route-plan observer of the navigation screen.
 */
package com.baidu.navisdk;

import com.baidu.navisdk.ui.widget.RoutePlanObserver;

public class BNRoutePlaner {

	private static BNRoutePlaner instance;

	private RoutePlanObserver observer;

	private BNRoutePlaner() {
	}

	public static synchronized BNRoutePlaner getInstance() {
		if (instance == null) {
			instance = new BNRoutePlaner();
		}
		return instance;
	}

	/**
	 * The observer is only stored: this stub plans no route and never calls it, unlike the SDK,
	 * whose route planner reports to the observer while it plans.
	 */
	public void setObserver(RoutePlanObserver observer) {
		this.observer = observer;
	}
}
