package com.evderen.cwb.mine;

import com.evderen.cwb.widget.pullToRefreshListView.PullToRefreshBase;

class IntegralRefreshListener implements PullToRefreshBase.b_2 {

	IntegralRefreshListener(MineIntegralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		(activity.new IntegralRefreshTask()).execute(new Void[0]);
	}

	final MineIntegralActivity activity;
}
