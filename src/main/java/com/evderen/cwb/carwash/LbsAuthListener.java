/*
 * Receives the result of map SDK key authorisation. Any status other than 0 is logged as a
 * navigation start failure, and nothing else is done.
 */
package com.evderen.cwb.carwash;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.evderen.cwb.litesuits.common.utils.LogUtils;

class LbsAuthListener implements LBSAuthManagerListener {

	LbsAuthListener(ActivityShowLocation activity) {
		this.activity = activity;

	}

	@Override
	public void onAuthResult(int status, String msg) {
		if (status != 0)
			LogUtils.e("导航启动失败，请检查key。");
	}

	final ActivityShowLocation activity;
}
