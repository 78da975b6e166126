/*
 * Supplies a TextWatcher whose three callbacks are all empty, so attaching it to a field makes
 * edits trigger nothing.
 */
package com.evderen.cwb.map.route;

import android.text.Editable;
import android.text.TextWatcher;

class NoOpTextWatcher implements TextWatcher {

    final MapRouteActivity activity;

    NoOpTextWatcher(MapRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
