/*
 * Pays for an order through Alipay on a background thread and reports the outcome to
 * Activity_05_Successful_Payment through its handler. It builds a readable body text from the
 * activity's order, service item and store, then has AlipaySignUtils build and sign the order
 * string. It then blocks inside PayTask.pay until the payment UI returns. The returned status
 * decides which handler messages are sent, and the loading dialog is dismissed on every path.
 */
package com.evderen.cwb.carwash;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.evderen.cwb.model.AlipayResult;
import com.evderen.cwb.model.Order;

import dialog.LoadingDialog;
import app.image.CommonUtils;

/**
 * 类名称：AlipayPaymentThread 
 * 类描述：支付宝支付线程
 */
class AlipayPaymentThread extends Thread {

    final Activity_05_Successful_Payment activity;

    private final Order order;

    AlipayPaymentThread(Activity_05_Successful_Payment activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void run() {
        // An empty coupon title is shown as 未使用, so the body text never has a blank after the
        // coupon label.
        String cou = activity.order.getPayCouponTitle();
        if (cou.equals("")) {
            cou = "未使用";
        }
        // Concatenating with an empty string gives the decimal text of the value, so only a value
        // of exactly 0 is replaced with 未使用.
        String integral = activity.order.getPayIntegralValue() + "";
        if (integral.equals("0")) {
            integral = "未使用";
        }

        // The creation time is parsed with the first pattern and rewritten in the second, shorter
        // Chinese-style pattern without seconds.
        String creattime = CommonUtils.reformatDate(
                activity.order.getCreateTime(),
                "yyyy-MM-dd HH:mm:ss", "yyyy年M月d日 HH:mm");
        // All parts are joined into one sentence, which goes into the order string as its body,
        // next to the service title as its subject.
        String order_mallName = "我的车型：" + activity.serviceItem.getCarType()
                + "，服务清单：" + activity.serviceItem.getTitle() + "，服务商家："
                + activity.storeInfo.getName() + "，实际总价："
                + CommonUtils.formatNumber(activity.order.getTotalMoney())
                + "元，使用代金券：" + cou + "，使用积分："
                + integral + "，下单时间：" + creattime + "。";
        // 订单
        String orderInfo = AlipaySignUtils.buildOrderInfo(order.getOrderCode(),
                activity.serviceInfo.getTitle(), order_mallName,
                order.getPayCash() + "", "1d");

        // 对订单做签名
        String sign = AlipaySignUtils.sign(orderInfo);

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + AlipaySignUtils.getSignType();

        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity.getActivity());
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);

        AlipayResult payResult = new AlipayResult(result);
        String resultStatus = payResult.resultStatus;

        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // Message 1 carries the text the activity shows. The order is then fetched again so
            // that its status reflects the payment.
            activity.sendHandlerMessage(1, "支付成功");
            activity.refreshOrder(activity.order.getOrderCode());
            // If the status is still 10 after the first refresh, the thread waits five seconds and
            // fetches once more. Any status other than 10 then sends message 2, and a status still
            // at 10 sends message 3.
            if (activity.order.getStatus() == 10) {
                CommonUtils.sleepQuietly(5000L);
                activity.refreshOrder(activity.order.getOrderCode());
            }
            if (activity.order.getStatus() != 10) {
                activity.handler.sendEmptyMessage(2);
            } else {
                activity.handler.sendEmptyMessage(3);
            }
        } else if (TextUtils.equals(resultStatus, "8000")) {
            // 支付结果确认中
            activity.sendHandlerMessage(1, "支付结果确认中");
            // After this pause, message 3 is sent without checking the order status.
            CommonUtils.sleepQuietly(200L);
            activity.handler.sendEmptyMessage(3);
        } else {
            activity.sendHandlerMessage(1, "支付失败");
        }
        // This runs for success, pending and failure alike, so the dialog is always closed once
        // pay returns.
        LoadingDialog.dismiss();
    }
}
