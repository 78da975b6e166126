package com.evderen.cwb.maintaincar;

import com.umeng.socialize.bean.h_2;
import com.umeng.socialize.bean.n_2;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.evderen.cwb.model.UMeng;

class ShareListener implements SocializeListeners.SnsPostListener {
	
	final CuringDetailsActivity activity;

    ShareListener(CuringDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(h_2 response, int statusCode, n_2 entity) {
        UMeng.getInstance().getController().b(this);
        if (statusCode == 200) {
            new ShareUploadThread(this).start();
        }
    }
}
