package vip;

import com.umeng.socialize.bean.h_2;
import com.umeng.socialize.bean.n_2;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.evderen.cwb.model.UMeng;

class ShareResultListener implements SocializeListeners.SnsPostListener {
    final MineFragment owner;

    ShareResultListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(h_2 shareResponse, int i, n_2 shareEntity) {
        UMeng.getInstance().getController().b(this);

        // Only status 200 starts ShareMessageThread to report the share. Any other value posts
        // message 4 to resultHandler.
        if (i == 200)
            new ShareMessageThread(this).start();
        else owner.resultHandler.sendEmptyMessage(4);
    }
}
