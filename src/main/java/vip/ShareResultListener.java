/*
 * Umeng share callback for MineFragment. On completion it unregisters itself; on status 200 it
 * starts ShareMessageThread to record the share, and otherwise it sends message 4 to the
 * fragment's resultHandler.
 */
package vip;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.evderen.cwb.model.UMeng;

class ShareResultListener implements SocializeListeners.SnsPostListener {
    final MineFragment owner;

    ShareResultListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA shareResponse, int i, SocializeEntity shareEntity) {
        // Unregistering at once means each registration handles one share result.
        UMeng.getInstance().getController().unregisterListener(this);

        if (i == 200)
            new ShareMessageThread(this).start();
        else owner.resultHandler.sendEmptyMessage(4);
    }
}
