/*
 * Runs one Alipay payment off the UI thread. It builds and signs the order info with
 * AlipaySignUtils, then calls PayTask.pay, which blocks until the payment flow ends. It then posts
 * the result string to the dialog's handler as a message with what 3, which PayResultHandler
 * reads.
 */
package com.evderen.cwb.carchecknew;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.evderen.cwb.carwash.AlipaySignUtils;

class PayThread extends Thread {
  final CarcheckRoundActivity.OrderDialog holder;
  private final String orderNo;
  private final String subject;
  private final String detail;
  private final String price;
  private final String timeout;

  PayThread(CarcheckRoundActivity.OrderDialog orderDialog, String orderNo, String subject,
      String detail, String price, String timeout) {
    holder = orderDialog;
    this.orderNo = orderNo;
    this.subject = subject;
    this.detail = detail;
    this.price = price;
    this.timeout = timeout;
  }

  @Override
  public void run() {
    // 构建订单信息
    String orderInfo = AlipaySignUtils.buildOrderInfo(
        orderNo, subject, detail, price, timeout);
    // 签名订单信息
    String sign = AlipaySignUtils.sign(orderInfo);
    // 拼接完整的支付信息
    String info = orderInfo + "&sign=\"" + sign + "\"&"
        + AlipaySignUtils.getSignType();
    // 开始支付
    PayTask alipay = new PayTask(holder.activity.getActivity());
    // 调用支付接口
    String result = alipay.pay(info);

    // Sending through holder.handler moves the result back to the handler's thread, where the
    // dialog and activity can be touched.
    Message msg = new Message();
    msg.what = 3;
    msg.obj = result;
    holder.handler.sendMessage(msg);
  }
}
