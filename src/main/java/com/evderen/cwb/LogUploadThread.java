/*
 * Uploads every regular file in CrashHandler's log directory through uploadLogFile and deletes
 * each one the server accepted.
 */
package com.evderen.cwb;

import com.evderen.cwb.litesuits.common.utils.LogUtils;

import java.io.File;

class LogUploadThread extends Thread{
	final CrashHandler crashHandler;
	LogUploadThread(CrashHandler crashHandler){
		this.crashHandler = crashHandler;
	}
	
	@Override
	public void run() {
        try {
            //在日志目录下找到所有的日志文件进行上传。
            File dir = new File(crashHandler.logDirectory);
        	// listFiles returns null when the directory is missing or unreadable. The resulting
        	// NullPointerException is caught below and ends the whole pass.
        	for (File file : dir.listFiles()) {
                if (!file.isDirectory() && crashHandler.uploadLogFile(file)) {
                	file.delete();
                	LogUtils.i("异常日志上次成功！");
                }else {
					LogUtils.e("异常日志上次失败！！！");
				}
			}
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}
}
