/*
 * Click listener set on each car row, holding the SelectCarAdapter that built it.
 */
package com.evderen.cwb.maintaincar;

import android.view.View;

class SelectCarClickListener implements View.OnClickListener {
    final SelectCarAdapter adapter;

    SelectCarClickListener(SelectCarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
