/*
 * Callback type for an asynchronous load of a CarBrand list, tied to the
 * CuringSelectModelDetailsActivity that created it.
 */
package com.evderen.cwb.maintaincar;

import com.evderen.cwb.model.CarBrand;

import java.util.List;

import callback.AsyncCallback;

class CuringModelTask
        extends AsyncCallback<List<CarBrand>> {
    final CuringSelectModelDetailsActivity activity;

    CuringModelTask(CuringSelectModelDetailsActivity activity) {
        this.activity = activity;
    }
}
