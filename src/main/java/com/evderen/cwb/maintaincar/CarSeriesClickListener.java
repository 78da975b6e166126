/*
 * Turns a tapped series into a partly filled Car that carries the brand's name, first letter and
 * icon path, then opens the next screen. The 跳过 entry goes to CuringSelectLackcarActivity with
 * that brand-only car. A real series is set on the car, which goes to CuringSelectYearsActivity
 * together with that series' cars.
 */
package com.evderen.cwb.maintaincar;

import android.content.Intent;
import android.view.View;

import com.evderen.cwb.model.Car;

import java.io.Serializable;

import analytics.Analytics;

class CarSeriesClickListener implements View.OnClickListener {
    final CarSeriesAdapter adapter;
    private final String seriesName;

    CarSeriesClickListener(CarSeriesAdapter adapter, String seriesName) {
        this.adapter = adapter;
        this.seriesName = seriesName;
    }

    @Override
    public void onClick(View view) {
        Car car = new Car();
        car.setMakeName(adapter.brand.getName());
        car.setFirstLetter(adapter.brand.getFirst_letter());
        car.setIconPath(adapter.brand.getIconPath());

        if (seriesName.equals("跳过")) {
            Intent intent = new Intent(adapter.context, CuringSelectLackcarActivity.class);
            intent.putExtra("car", car);
            adapter.context.startActivity(intent);
        } else {
            Analytics.onEvent(adapter.context, "BangYanXuanZheCheXi_XuanCheXi");

            car.setModelSeries(seriesName);

            Intent intent = new Intent(adapter.context, CuringSelectYearsActivity.class);
            intent.putExtra("car", car);
            // The map's list is cast to Serializable, so it must be a serializable List at run
            // time; a missing key passes null.
            intent.putExtra("carList", (Serializable)adapter.carsBySeries.get(seriesName));
            adapter.context.startActivity(intent);
        }
    }
}
