/*
 * A timer task that asks the input method service to show the soft keyboard for the details
 * screen's input field, with no flags.
 */
package com.evderen.cwb.maintaincar;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final CuringSelectModelDetailsActivity activity;

    ShowKeyboardTask(CuringSelectModelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((InputMethodManager)activity.inputEdit.getContext()
                .getSystemService("input_method")).showSoftInput(
                activity.inputEdit, 0);
    }
}
