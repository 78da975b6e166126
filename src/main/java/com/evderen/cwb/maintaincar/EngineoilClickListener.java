/*
 * Click listener set on each engine oil row, holding the EngineoilAdapter that built it.
 */
package com.evderen.cwb.maintaincar;

import android.view.View;

class EngineoilClickListener implements View.OnClickListener {
    final EngineoilAdapter adapter;

    EngineoilClickListener(EngineoilAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
    }
}
