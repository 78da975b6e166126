/*
 * Handles geocoder results for the location chooser. Forward geocode results are ignored. A
 * successful reverse geocode writes the address into the activity's address field and message
 * text, shows the position icon and hides the progress bar.
 */
package com.evderen.cwb.map.route;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class ReverseGeoCoderListener implements OnGetGeoCoderResultListener {

    final MapChooseActivity activity;

    ReverseGeoCoderListener(MapChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null result or any error code shows a toast and returns early. The progress bar stays
        // visible and the previous address is left unchanged.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(activity.getContext(), "抱歉，未能找到结果",
                    Toast.LENGTH_LONG).show();
            return;
        }

        activity.address = result.getAddress();
        activity.messageText.setText(activity.address);
        activity.positionIcon.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
    }
}
