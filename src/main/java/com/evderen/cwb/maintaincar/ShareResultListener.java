package com.evderen.cwb.maintaincar;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.evderen.cwb.model.UMeng;

class ShareResultListener implements
		SocializeListeners.SnsPostListener {
	
	final CuringOrderDetailsActivity activity;
	ShareResultListener(CuringOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(com.umeng.socialize.bean.h_2 response, int status,
			com.umeng.socialize.bean.n_2 entity) {
		UMeng.getInstance().getController().b(this);
		if (status == 200) {
			new ShareSuccessThread(this).start();
		}
	}
}
