/*
 * Converts an HTML string to styled text on a background thread, with HtmlImageGetter supplying
 * drawables for img tags. It then posts SetTextTask so the text is set on the given TextView on
 * the main thread.
 */
package com.evderen.cwb.carwash;

import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

/**
 * 类名称：HtmlLoadThread 
 * 类描述：Html加载并显示线程
 */
class HtmlLoadThread extends Thread {
    final Activity_07_WashServiceDetails activity;
    Message message = Message.obtain();

    private final String html;
    private final TextView view;

    HtmlLoadThread(Activity_07_WashServiceDetails activity, String html,
            TextView textView) {
        this.activity = activity;
        this.html = html;
        this.view = textView;
    }

    @Override
    public void run() {
        HtmlImageGetter imageGetter = new HtmlImageGetter(this);

        // Html.fromHtml calls the image getter for each img tag while parsing, so that work also
        // runs on this thread.
        final Spanned spanned = Html.fromHtml(html, imageGetter, null);

        activity.runOnUiThread(new SetTextTask(this, view, spanned));
    }

}
