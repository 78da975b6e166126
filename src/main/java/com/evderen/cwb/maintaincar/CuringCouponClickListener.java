/*
 * Applies a voucher picked in the payment dialog: it closes the dialog, stores the voucher and its
 * deduction on the activity, shows the amount and title, then recalculates the total. The stores
 * come first so that recalculateTotal sees the new discount, and the submit thread later reads the
 * coupon number from the stored voucher.
 */
package com.evderen.cwb.maintaincar;

import android.view.View;

import com.evderen.cwb.carwash.ServiceInfo;

import app.image.CommonUtils;

class CuringCouponClickListener implements View.OnClickListener {
    final CuringPaymentActivity.VoucherAdapter holder;
    private final ServiceInfo coupon;

    CuringCouponClickListener(CuringPaymentActivity.VoucherAdapter holder, ServiceInfo coupon) {
        this.holder = holder;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View view) {
        holder.activity.voucherDialog.dismiss();

        holder.activity.selectedVoucher = coupon;
        holder.activity.voucherDiscount = coupon.getDeduction();

        String value = CommonUtils.formatNumber(coupon.getDeduction()) + "元 " + coupon.getTitle();
        holder.activity.voucherText.setText(value);

        holder.activity.recalculateTotal();
    }
}
