/*
 * Runs an Alipay payment for Activity_09_OrderDetails on a background thread. It builds the body
 * text from the activity's order, service item and store, then signs the order string and blocks
 * in PayTask.pay. The returned status is turned into messages for OrderDetailsHandler. The loading
 * dialog is dismissed whatever the outcome.
 */
package com.evderen.cwb.carwash;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.evderen.cwb.model.AlipayResult;
import com.evderen.cwb.model.Order;

import dialog.LoadingDialog;
import app.image.CommonUtils;

/**
 * 类名称：OrderPaymentThread 
 * 类描述：订单详情页面支付宝支付操作
 */
class OrderPaymentThread extends Thread {
    final Activity_09_OrderDetails activity;

    private final Order order;

    OrderPaymentThread(Activity_09_OrderDetails activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void run() {

        /**
         * 优惠券信息获取
         */
        String cou = activity.order.getPayCouponTitle();
        // With no coupon title, the body text says 未使用 in place of an empty coupon name.
        if (cou.equals("")) {
            cou = "未使用";
        }

        /**
         * 判断积分是否使用
         */
        String integral = activity.order.getPayIntegralValue() + "";
        // The integral value is compared as text, so only exactly 0 counts as unused.
        if (integral.equals("0")) {
            integral = "未使用";
        }
        // The creation time is rewritten from the server pattern into the shorter display pattern
        // used in the body text.
        String creattime = CommonUtils.reformatDate(
                activity.order.getCreateTime(), "yyyy-MM-dd HH:mm:ss",
                "yyyy年M月d日 HH:mm");
        // This sentence is the order body, while the sale service title goes in as the subject and
        // the cash amount as the price.
        String order_mallName = "我的车型：" + activity.serviceItem.getCarType()
                + "，服务清单：" + activity.serviceItem.getTitle() + "，服务商家："
                + activity.storeInfo.getName() + "，实际总价："
                + CommonUtils.formatNumber(activity.order.getTotalMoney())
                + "元，使用代金券：" + cou + "，使用积分："
                + integral + "，下单时间：" + creattime + "。";
        // 订单
        String orderInfo = AlipaySignUtils.buildOrderInfo(order.getOrderCode(),
                activity.saleServiceInfo.getTitle(), order_mallName,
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
            // Message 1 reports the text, and the order is reloaded so that its status reflects
            // the payment.
            activity.sendMessage(1, "支付成功");
            activity.reloadOrder(activity.order.getOrderCode());
            // A status still at 10 gets one more reload after five seconds. After that, any other
            // status sends message 2, and a status still at 10 sends message 3.
            if (activity.order.getStatus() == 10) {
                CommonUtils.sleepQuietly(5000L);
                activity.reloadOrder(activity.order.getOrderCode());
            }
            if (activity.order.getStatus() != 10) {
                activity.handler.sendEmptyMessage(2);
            } else {
                activity.handler.sendEmptyMessage(3);
            }
        } else if (TextUtils.equals(resultStatus, "8000")) {
            // 支付结果确认中
            activity.sendMessage(1, "支付结果确认中");
            // After this pause, message 3 is sent without checking the order status.
            CommonUtils.sleepQuietly(200L);
            activity.handler.sendEmptyMessage(3);
        } else {
            activity.sendMessage(1, "支付失败");
        }
        // This runs for all three outcomes once pay has returned.
        LoadingDialog.dismiss();
    }
}
