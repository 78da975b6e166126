/*
 * Runs MainActivity.checkVersion on a separate thread instead of the UI thread.
 */
package com.evderen.cwb.desktop;

class DataLoadThread extends Thread {
    final MainActivity activity;

    DataLoadThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkVersion();
    }
}
