/*
 * Handles a tap on a brand row: it logs an analytics event, then opens CuringSelectCarsActivity
 * with the tapped CarBrand under the extra "carBrand".
 */
package com.evderen.cwb.maintaincar;

import android.content.Intent;
import android.view.View;

import com.evderen.cwb.model.CarBrand;

import analytics.Analytics;

class CarBrandClickListener implements View.OnClickListener {
    final CarBrandAdapter adapter;
    private final CarBrand brand;

    CarBrandClickListener(CarBrandAdapter adapter, CarBrand brand) {
        this.adapter = adapter;
        this.brand = brand;
    }

    @Override
    public void onClick(View view) {
        Analytics.onEvent(adapter.context, "BangYanXuanZhePinPai_XuanPinPai");

        Intent intent = new Intent(adapter.context, CuringSelectCarsActivity.class);
        // CuringBrandClickListener uses the same "carBrand" key for hot brands.
        intent.putExtra("carBrand", brand);
        adapter.context.startActivity(intent);
    }
}
