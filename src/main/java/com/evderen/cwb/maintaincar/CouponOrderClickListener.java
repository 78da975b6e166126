/*
 * Click listener placed on each coupon order row, keeping a reference to the adapter that built
 * the row.
 */
package com.evderen.cwb.maintaincar;

import android.view.View;

class CouponOrderClickListener implements View.OnClickListener {
    final CouponOrderAdapter adapter;

    CouponOrderClickListener(CouponOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
