package com.evderen.cwb.carchecknew;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.evderen.cwb.carwash.AlipaySignUtils;

class AlipayThread extends Thread {
    final CarcheckOrderListActivity activity;
    private final String subject;
    private final String body;
    private final String orderNo;
    private final String amount;
    private final String productName;

    AlipayThread(CarcheckOrderListActivity activity, String subject, String body, String orderNo, String amount, String productName) {
        this.activity = activity;
        this.subject = subject;
        this.body = body;
        this.orderNo = orderNo;
        this.amount = amount;
        this.productName = productName;
    }

    @Override
    public void run() {
        // 订单
        String orderInfo = AlipaySignUtils.buildOrderInfo(subject, body, orderNo, amount, productName);

        // 对订单签名
        String sign = AlipaySignUtils.sign(orderInfo);

        String orderInfoStr = orderInfo + "&sign=\"" + sign + "\"&" + AlipaySignUtils.getSignType();

        PayTask alipay = new PayTask(activity.getActivity());

        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfoStr);

        Message msg = new Message();
        msg.what = 3;
        msg.obj = result;
        activity.refundHandler.sendMessage(msg);
    }
}
