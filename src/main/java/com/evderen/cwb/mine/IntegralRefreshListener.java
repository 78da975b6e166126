/*
 * Pull-to-refresh callback for the integral list. Each pull builds a new IntegralLoadTask, because
 * an AsyncTask instance can be executed only once.
 */
package com.evderen.cwb.mine;

import com.evderen.cwb.widget.pullToRefreshListView.PullToRefreshBase;

class IntegralRefreshListener implements PullToRefreshBase.OnRefreshListener {

	IntegralRefreshListener(MineIntegralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		(activity.new IntegralLoadTask()).execute(new Void[0]);
	}

	final MineIntegralActivity activity;
}
