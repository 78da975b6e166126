/*
 * Click handler for one year row. The literal sentinel label clears the car's series and opens
 * CuringSelectLackcarActivity. Any other year is logged, stored as the car's series and sent to
 * CuringSelectModelActivity together with that year's cars.
 */
package com.evderen.cwb.maintaincar;

import android.content.Intent;
import android.view.View;

import analytics.Analytics;

import java.io.Serializable;

class YearClickListener implements View.OnClickListener {
	YearListAdapter adapter;
	private final String year;

	YearClickListener(YearListAdapter adapter, String year) {
		this.adapter = adapter;
		this.year = year;
	}

	@Override
	public void onClick(View v) {
		if (year.equals("跳过")) {
			adapter.car.setTypeSeries(null);
			Intent intent = new Intent(adapter.context,
					CuringSelectLackcarActivity.class);
			intent.putExtra("car", adapter.car);
			adapter.context.startActivity(intent);
		} else {
			Analytics.onEvent(adapter.context,
					"BangYanXuanZheNianXian_XuanNianXian");
			adapter.car.setTypeSeries(year);

			Intent intent = new Intent(adapter.context,
					CuringSelectModelActivity.class);
			intent.putExtra("car", adapter.car);
			// The map's List is cast to Serializable for the extra. A year with no entry in
			// carsByYear sends null.
			intent.putExtra("carList", (Serializable) adapter.carsByYear.get(year));
			adapter.context.startActivity(intent);
		}
	}
}
