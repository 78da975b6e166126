/*
 * Fetches a discovery's detail content on a background thread when the click listener does not
 * already hold it, then hands off to DiscoveryDetailUiTask on the UI thread. The fetched text is
 * written into the listener's detailContent field, which the UI task then reads to decide what to
 * show.
 */
package vip;

import android.app.Activity;

import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.model.Discovery;

import org.json.JSONObject;

// 加载发现信息线程
class DiscoveryDetailThread extends Thread {
    final DiscoveryFragment.DiscoveryAdapter.DiscoveryClickListener clickListener;

    DiscoveryDetailThread(DiscoveryFragment.DiscoveryAdapter.DiscoveryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // The network call is made only when content is null or empty, so a listener that already
        // carries content skips it.
        if (clickListener.detailContent == null || clickListener.detailContent.equals("")) {
            String result = CarWashApi.getDiscoveryById(clickListener.discoveryId + "");
            if (result != null && !result.equals("")) {
                // Any parse failure or missing "discovery" object leaves detailContent unchanged,
                // so the UI task falls through to the error dialog.
                try {
                    JSONObject rootObject = new JSONObject(result);
                    JSONObject discoveryObject = rootObject.getJSONObject("discovery");
                    Discovery object = CarWashApi.parseDiscovery(discoveryObject);

                    clickListener.detailContent = object.getContent();
                } catch (Exception e) {
                }
            }
        }

        Activity activity = clickListener.getFragment().getActivity();
        // When the fragment is detached there is no activity to post to, and the result is
        // dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new DiscoveryDetailUiTask(this));
    }
}
