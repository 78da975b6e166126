/*
 * Updates the main screen when background work posts a message. Message 1 attaches the shop
 * adapter to the expandable list, expands every group, adjusts the list height and closes the
 * loading dialog. It shows merchantLayout only when there are no shop groups. Message 2 loads the
 * sub-areas of the area at index arg1 into the sub-area adapter and refreshes both area lists.
 */
package com.evderen.cwb.maintaincar;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evderen.cwb.CwbApplication;

import dialog.LoadingDialog;

class CuringMainHandler extends Handler {

	final CuringMainActivity activity;

    CuringMainHandler(CuringMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String name;

        switch (msg.what) {
            case 1: {
                activity.shopList.setAdapter(activity.shopAdapter);
                activity.expandAllGroups();
                activity.adjustListHeight(activity.shopList);
                LoadingDialog.dismiss();

                // For example, 0 groups makes merchantLayout VISIBLE, and 1 or more hides it.
                if (activity.shopGroups.size() > 0) {
                    activity.merchantLayout.setVisibility(View.GONE);
                } else {
                    activity.merchantLayout.setVisibility(View.VISIBLE);
                }
                break;
            }

            case 2: {
                // arg1 is an index into areas. The name found there is passed to getAreasByCity to
                // fetch that area's sub-areas.
                name = activity.areas.get(msg.arg1).getName();
                activity.subAreas = CwbApplication.getInstance().getAreasByCity(name);

                activity.subAreaAdapter.setAreas(activity.subAreas);
                activity.subAreaAdapter.notifyDataSetChanged();
                // Both adapters are notified, since the area list and the sub-area list are
                // separate views.
                activity.areaAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
