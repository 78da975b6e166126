/*
 * Opens CuringSelectCarsActivity for a brand tapped in the hot-brand scroller. It looks the brand
 * up by its position in the activity's hotBrandAdapter and passes it under "carBrand", as the list
 * rows do.
 */
package com.evderen.cwb.maintaincar;

import android.content.Intent;
import android.view.View;

class CuringBrandClickListener implements MyHorizontalScrollView.OnBrandClickListener {
    final CuringSelectBrandActivity activity;

    CuringBrandClickListener(CuringSelectBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, int pos) {
        Intent intent = new Intent(activity.getApplicationContext(), CuringSelectCarsActivity.class);
        intent.putExtra("carBrand", activity.hotBrandAdapter.getBrand(pos));
        activity.startActivity(intent);
    }
}
