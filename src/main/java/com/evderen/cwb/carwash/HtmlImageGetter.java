/*
 * Image getter for Html.fromHtml that downloads each image its source names and returns it sized
 * to its natural dimensions. It blocks on the network, so it must run off the UI thread.
 */
package com.evderen.cwb.carwash;

import android.graphics.drawable.Drawable;
import android.text.Html;

import java.io.InputStream;
import java.net.URL;

/**
 * 类名称：HtmlImageGetter 
 * 类描述：下载Html中的图片，在HtmlLoadThread线程中执行
 */
class HtmlImageGetter implements Html.ImageGetter {
    final HtmlLoadThread thread;

    HtmlImageGetter(HtmlLoadThread thread) {
        this.thread = thread;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable drawable = null;
        try {
            // Opens the image source as a URL and reads it on the calling thread.
            InputStream in = new URL(source).openStream();
            drawable = Drawable.createFromStream(in, source);
            in.close();
            // Html draws an image only within its bounds, so these are set to the image's own
            // size. If decoding yields null, this line throws and null is returned.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }
}
