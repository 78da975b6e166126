package com.evderen.cwb.carchecknew;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.evderen.cwb.carwash.AlipaySignUtils;

class PayThread extends Thread {
  final CarcheckRoundActivity.OrderDialog holder;
  private final String orderNo;
  private final String subject;
  private final String detail;
  private final String notifyUrl;
  private final String timeout;

  PayThread(CarcheckRoundActivity.OrderDialog orderDialog, String orderNo2, String subject2,
      String detail2, String notifyUrl2, String timeout2) {
    holder = orderDialog;
    orderNo = orderNo2;
    subject = subject2;
    detail = detail2;
    notifyUrl = notifyUrl2;
    timeout = timeout2;
  }

  @Override
  public void run() {
    // 构建订单信息
    String orderInfo = AlipaySignUtils.buildOrderInfo(
        orderNo, subject, detail, notifyUrl, timeout);
    // 签名订单信息
    String sign = AlipaySignUtils.sign(orderInfo);
    // 拼接完整的支付信息
    String info = orderInfo + "&sign=\"" + sign + "\"&"
        + AlipaySignUtils.getSignType();
    // 开始支付
    PayTask alipay = new PayTask(holder.activity.getActivity());
    // 调用支付接口
    String result = alipay.pay(info);

    Message msg = new Message();
    msg.what = 3;
    msg.obj = result;
    holder.handler.sendMessage(msg);
  }
}
