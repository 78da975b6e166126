/*
 * Fetches the logged-in customer's points on a background thread, stores them in the fragment's
 * points field and sends message 1 to its pointsUpdateHandler so the display can be updated on the
 * handler's thread.
 */
package vip;

import com.evderen.cwb.maintaincar.MaintainCarApi;

import data.CustomerUtils;

import org.json.JSONException;
import org.json.JSONObject;

class IntegralFetchThread extends Thread {
    final MineFragment owner;

    IntegralFetchThread(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String result = MaintainCarApi.queryIntegral(CustomerUtils.getCustomerId(owner.getActivity()));
        try {
            // A response that is not JSON or lacks "integral" is only logged; points and the
            // handler are left untouched.
            JSONObject root = new JSONObject(result);
            owner.points = root.getInt("integral");
            owner.pointsUpdateHandler.sendEmptyMessage(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
