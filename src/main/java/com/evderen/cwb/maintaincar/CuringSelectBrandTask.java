/*
 * Callback type for an asynchronous load of a CarBrand list, tied to the CuringSelectBrandActivity
 * that created it.
 */
package com.evderen.cwb.maintaincar;

import com.evderen.cwb.model.CarBrand;

import java.util.List;

import callback.AsyncCallback;

class CuringSelectBrandTask
        extends AsyncCallback<List<CarBrand>> {
    final CuringSelectBrandActivity activity;

    CuringSelectBrandTask(CuringSelectBrandActivity activity) {
        this.activity = activity;
    }
}
