/*
 * Finishes loading the engine oil list on the handler's thread. Message 1 builds a
 * ServiceItemAdapter over the loaded items and attaches it only when there is at least one item,
 * then closes the loading dialog. Message 2 shows the dialog with a failure text.
 */
package com.evderen.cwb.maintaincar;

import android.os.Handler;
import android.os.Message;

import dialog.LoadingDialog;

class EngineoilHandler extends Handler {
	
	final CuringDetailsEngineoilActivity activity;

    EngineoilHandler(CuringDetailsEngineoilActivity activity) {
        this.activity = activity;
    }
    
    @Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

        switch (msg.what) {
            case 1: {
                // With no items, the list keeps whatever adapter it already had.
                if (activity.items.size() > 0) {
                    activity.adapter = activity.new ServiceItemAdapter(activity, activity.items);
                    activity.listView.setAdapter(activity.adapter);
                }

                LoadingDialog.dismiss();
                break;
            }

            case 2: {
                LoadingDialog.show(activity, "获取数据失败");
                break;
            }
        }
	}
}
