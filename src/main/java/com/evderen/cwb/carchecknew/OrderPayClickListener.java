/*
 * Starts payment for one order row. It builds the subject and the descriptive body from the
 * order's plate, round time and the stored customer's name and mobile. These go to the activity's
 * startPayment together with the order code, the amount and a "45m" timeout.
 */
package com.evderen.cwb.carchecknew;

import android.view.View;

import com.evderen.cwb.model.CarcheckOrder;

import analytics.Analytics;
import data.CustomerUtils;

class OrderPayClickListener implements View.OnClickListener {
    final CarcheckOrderListActivity.OrderAdapter owner;
    private final CarcheckOrder order;

    OrderPayClickListener(CarcheckOrderListActivity.OrderAdapter owner, CarcheckOrder item) {
        this.owner = owner;
        this.order = item;
    }

    @Override
    public void onClick(View v) {

        // getCustomer is called twice, once for the real name and once for the mobile. Both must
        // return a customer or this click throws.
        owner.activity.startPayment(order.getOrderCode(), order.getCarNum() + "-车辆年检", "车牌号码:" + order.getCarNum() + ",联系人:" + CustomerUtils.getCustomer(owner.activity.getApplicationContext()).getRealName() + ",联系电话:" + CustomerUtils.getCustomer(owner.activity.getApplicationContext()).getMobile() + ",年检时间：" + order.getRoundTime() + " ", order.getPayCash(), "45m");
        Analytics.onEvent(owner.activity.getContext(), "BanNianJian_WoDeDingDan_ZhiFu");
    }
}
