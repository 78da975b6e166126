/*
 * Calls addIntegralDetails off the main thread after a successful share. It hands the returned
 * text to a ShareToastRunnable, which runs on the UI thread.
 */
package com.evderen.cwb.maintaincar;

import com.evderen.cwb.carwash.CarWashApi;

class ShareUploadThread extends Thread {
	
	final ShareListener listener;

    ShareUploadThread(ShareListener listener) {
        super();
        this.listener = listener;
    }	
    
    public void run() {
        String result = CarWashApi.addIntegralDetails("2", "23");
        listener.activity.runOnUiThread(new ShareToastRunnable(this, result));
    }
}
