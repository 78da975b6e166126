/*
 * Updates the payment screen on the UI thread. Code 1 shows the voucher prompt once the vouchers
 * are loaded, code 2 reports a failed submission, and code 3 prices the service from priceLevel,
 * which must be set before that message arrives. The chosen total goes into both the total text
 * and the pay amount text, and the submit thread later parses the pay amount text.
 */
package com.evderen.cwb.maintaincar;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import dialog.LoadingDialog;
import app.image.CommonUtils;

class CuringPaymentUpdateHandler extends Handler {
    final CuringPaymentActivity activity;

    CuringPaymentUpdateHandler(CuringPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what)
        {
            case 1:
                if ((activity.vouchers.size() > 0) ) {
                    activity.voucherText.setText("请选择");
                    activity.voucherIcon.setVisibility(View.VISIBLE);
                } else {
                    activity.voucherText.setText("暂无代金券");
                    activity.voucherIcon.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                LoadingDialog.showFailure(activity, "订单提交失败");
                break;
            case 3:
                // The ordinary price is the sum of the oil, filter and hourly items at their
                // ordinary user prices.
                float price = activity.oilItem.getOrdinaryUserPrice() + activity.filterItem.getOrdinaryUserPrice() + activity.hourlyItem.getOrdinaryUserPrice();

                // Levels 1, 2, 3 and 5 get the discounted total. For example, an ordinary price of
                // 200 and a total of 180 show a saving of 20.0 yuan, because the float is appended
                // unformatted.
                if ((activity.priceLevel == 1) || (activity.priceLevel == 2) || (activity.priceLevel == 3) || (activity.priceLevel == 5)) {
                    activity.totalPrice = activity.getTotalPrice();
                    activity.vipHintText.setVisibility(View.VISIBLE);


                    activity.vipHintText.setText("   VIP优惠" + (price - activity.totalPrice) + "元");
                    activity.hourlyMoneyText.setText(CommonUtils.formatNumber(activity.getHourlyPrice()));
                    activity.oilMoneyText.setText(CommonUtils.formatNumber(activity.getOilPrice()));
                    activity.filterMoneyText.setText(CommonUtils.formatNumber(activity.getFilterPrice()));
                } else if ((activity.priceLevel == 0) || (activity.priceLevel == 4)) {
                    activity.totalPrice = price;
                    activity.vipHintText.setVisibility(View.GONE);
                    if (activity.priceLevel == 4) {
                        activity.vipHintText.setVisibility(View.VISIBLE);
                        activity.vipHintText.setText("临时VIP用户不享受VIP价格");
                    }
                }

                activity.totalPriceText.setText(CommonUtils.formatNumber(activity.totalPrice) + "");
                activity.payAmountText.setText(CommonUtils.formatNumber(activity.totalPrice) + "");
                break;
            default:
                break;
        }
    }
}
