/*
 * Routes a tap on a model row. The 跳过 entry opens CuringSelectLackcarActivity. Any other row logs
 * an analytics event and opens CuringSelectModelDetailsActivity with that row's car under "car".
 */
package com.evderen.cwb.maintaincar;

import android.content.Intent;
import android.view.View;

import com.evderen.cwb.model.Car;

import analytics.Analytics;

class CarModelClickListener implements View.OnClickListener {
    final CarModelAdapter adapter;
    private final Car car;

    CarModelClickListener(CarModelAdapter adapter, Car car) {
        this.adapter = adapter;
        this.car = car;
    }

    @Override
    public void onClick(View view) {
        if (car.getMakeName().equals("跳过"))
        {
            Intent intent = new Intent(adapter.context, CuringSelectLackcarActivity.class);
            // The skip path sends the adapter's own car, the one given to its constructor, rather
            // than the tapped row's car, and it logs no event.
            intent.putExtra("car", adapter.car);
            adapter.context.startActivity(intent);
        } else {
            Analytics.onEvent(adapter.context, "BangYanXuanZheCheXing_XuanCheXing");

            Intent intent = new Intent(adapter.context, CuringSelectModelDetailsActivity.class);
            intent.putExtra("car", car);
            adapter.context.startActivity(intent);
        }
    }
}
