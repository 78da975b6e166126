/*
 * One click listener shared by the filter popup's controls, choosing its action by which view was
 * clicked.
 */
package com.evderen.cwb.maintaincar;

import android.view.View;

class CuringMainCheckListener implements View.OnClickListener {
	
	final CuringMainActivity activity;
	
	CuringMainCheckListener(CuringMainActivity activity) {
        this.activity = activity;
    }
	
    @Override
    public void onClick(View v) 
    {
        if (v == activity.couponCheck) {
        	// Checkbox states are only copied into the activity's flags. Nothing is filtered until
        	// the finish button is pressed.
        	activity.useCoupon = activity.couponCheck.isChecked();
        } else if (v == activity.integralCheck) {
        	activity.useIntegral = activity.integralCheck.isChecked();
        } else if (v == activity.finishFilterButton) {
        	// Filtering runs before the popup closes.
        	activity.applyFilterAndSort();
        	activity.filterPopup.dismiss();
        }
    }
}
