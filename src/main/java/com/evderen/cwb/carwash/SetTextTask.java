/*
 * Main-thread task posted by HtmlLoadThread that sets the prepared text on its TextView, since
 * Android view updates belong on the main thread.
 */
package com.evderen.cwb.carwash;

import android.widget.TextView;

/**
 * 类名称：SetTextTask 
 * 类描述：设置显示内容
 */
class SetTextTask implements Runnable {

    final HtmlLoadThread thread;

    private final CharSequence text;

    private final TextView view;

    SetTextTask(HtmlLoadThread thread, TextView textView, CharSequence text) {

        this.thread = thread;
        this.view = textView;
        this.text = text;
    }

    @Override
    public void run() {
        view.setText(text);
    }

}
