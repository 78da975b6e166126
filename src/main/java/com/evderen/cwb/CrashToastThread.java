/*
 * Shows the crash toast from its own thread. Toast needs Looper.prepare first and Looper.loop to
 * display; loop never returns, so the thread lasts until the process is killed.
 */
package com.evderen.cwb;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread{
	final CrashHandler crashHandler;
	
	CrashToastThread(CrashHandler crashHandler){
		this.crashHandler = crashHandler;
	}
	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText(crashHandler.context, "很抱歉，软件已停止运行。", Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
