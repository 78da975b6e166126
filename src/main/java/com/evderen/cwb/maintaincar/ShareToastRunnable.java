/*
 * Shows the upload's returned text as a short toast on the details activity, which it reaches
 * through the thread's listener.
 */
package com.evderen.cwb.maintaincar;

import android.widget.Toast;

class ShareToastRunnable implements Runnable {
	final ShareUploadThread thread;
	private final String message;


	ShareToastRunnable(ShareUploadThread thread, String message) {
        this.thread = thread;
        this.message = message;
    }    
	
    @Override
    public void run() {
        // ShareUploadThread posts this runnable with runOnUiThread, because a Toast has to be
        // shown from the main thread.
        Toast.makeText(thread.listener.activity, message, Toast.LENGTH_SHORT).show();
    }
}
