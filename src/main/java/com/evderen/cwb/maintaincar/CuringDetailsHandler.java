/*
 * Applies the results of background loads to the details screen on the handler's thread. Message 1
 * comes after ServiceLoadThread fills the item holders: it writes the oil filter and cost prices,
 * formatted and prefixed with ¥, and then recomputes the totals. Message 2 only recomputes the
 * totals.
 */
package com.evderen.cwb.maintaincar;

import android.os.Handler;
import android.os.Message;

import app.image.CommonUtils;

class CuringDetailsHandler extends Handler {
	
	final CuringDetailsActivity activity;

    CuringDetailsHandler(CuringDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1: {
                // Reads the items that ServiceLoadThread assigned before it sent message 1.
                activity.oilFilterPrice.setText("¥" + CommonUtils.formatNumber(activity.oilFilterHolder.item.getOrdinaryUserPrice()));
                activity.costPrice.setText("¥" + CommonUtils.formatNumber(activity.costHolder.item.getOrdinaryUserPrice()));
                activity.updatePrices();
                break;
            }

            case 2: {
                activity.updatePrices();
                break;
            }
        }
    }
}
