/*
 * Hides WebViewActivity's progress bar once a page finishes loading. INVISIBLE keeps the bar's
 * layout space, so the surrounding views do not shift.
 */
package com.evderen.cwb.desktop;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebProgressClient extends WebViewClient {
    final WebViewActivity activity;

    WebProgressClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.leftProgressBar.setVisibility(View.INVISIBLE);
    }
}
