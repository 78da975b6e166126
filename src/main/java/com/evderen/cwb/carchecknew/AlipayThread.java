/*
 * Runs one Alipay payment on its own thread when started. It builds the order string from the six
 * stored fields, signs it, and passes the signed string to PayTask.pay. It then posts the raw
 * result string to the activity's payHandler as message what 3, so that handler has to treat code
 * 3 as a payment result.
 */
package com.evderen.cwb.carchecknew;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.evderen.cwb.carwash.AlipaySignUtils;

class AlipayThread extends Thread {
    final CarcheckOrderListActivity activity;
    private final String orderNo;
    private final String subject;
    private final String body;
    private final String price;
    private final String timeout;

    AlipayThread(CarcheckOrderListActivity activity, String orderNo, String subject, String body, String price, String timeout) {
        this.activity = activity;
        this.orderNo = orderNo;
        this.subject = subject;
        this.body = body;
        this.price = price;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        // 订单
        String orderInfo = AlipaySignUtils.buildOrderInfo(orderNo, subject, body, price, timeout);

        // 对订单签名
        String sign = AlipaySignUtils.sign(orderInfo);

        // The signature goes inside double quotes and is followed by "&" and the sign-type
        // parameter. The order info is sent unchanged ahead of it, so it has to be exactly the
        // text that was signed.
        String orderInfoStr = orderInfo + "&sign=\"" + sign + "\"&" + AlipaySignUtils.getSignType();

        PayTask alipay = new PayTask(activity.getActivity());

        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfoStr);

        // A fresh Message is filled and sent because the result has to reach the handler rather
        // than touch views from this thread.
        Message msg = new Message();
        msg.what = 3;
        msg.obj = result;
        activity.payHandler.sendMessage(msg);
    }
}
