/*
 * Watches the destination field of the route screen. The first one-character edit made while a
 * secondary location is stored drops that location and restores the default text colour. Every
 * change also re-checks both fields, so the route button is enabled only when the start and end
 * fields both hold text.
 */
package com.evderen.cwb.map.route;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.evderen.cwb.CwbApplication;

class EndAddressWatcher implements TextWatcher {

    final MapRouteActivity activity;

    EndAddressWatcher(MapRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // count is the number of characters about to be replaced. A backspace (count 1) clears the
        // stored point, while typing at the end (count 0) or pasting over three characters (count
        // 3) does not.
        if (CwbApplication.getLocationStore(activity.getApplicationContext())
                .getSecondary() != null && count == 1) {
            activity.endEdit.setTextColor(Color.parseColor("#ff44454d"));
            CwbApplication.getLocationStore(activity.getContext()).setSecondary(null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace counts as text here; only an empty string disables the button.
        if (!activity.startEdit.getText().toString().equals("")
                && !s.toString().equals("")) {
            activity.routeButton.setEnabled(true);
        } else {
            activity.routeButton.setEnabled(false);
        }
    }
}
