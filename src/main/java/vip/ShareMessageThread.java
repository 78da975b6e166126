/*
 * After a successful share, reports it to the server through addIntegralDetails on a background
 * thread and passes the server's reply to the fragment's resultHandler as message 3, under the key
 * "message".
 */
package vip;

import android.os.Bundle;
import android.os.Message;

import com.evderen.cwb.carwash.CarWashApi;

class ShareMessageThread extends Thread {
    final ShareResultListener parent;

    ShareMessageThread(ShareResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        String shareResult = CarWashApi.addIntegralDetails("2", "21");

        Message msg = new Message();
        msg.what = 3;

        Bundle bundle = new Bundle();
        bundle.putString("message", shareResult);

        msg.setData(bundle);
        parent.owner.resultHandler.sendMessage(msg);
    }
}
