/*
 * Receives the payment result that PayThread posts and reacts in the order dialog. Only messages
 * whose what is 3 are handled. In those, msg.obj must be the raw result string, which AlipayResult
 * parses for resultStatus. Success opens the order list, and every outcome shows a toast and
 * dismisses the dialog.
 */
package com.evderen.cwb.carchecknew;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evderen.cwb.model.AlipayResult;

class PayResultHandler extends Handler {
  final CarcheckRoundActivity.OrderDialog holder;

  PayResultHandler(CarcheckRoundActivity.OrderDialog orderDialog) {
    holder = orderDialog;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    // The value 3 matches the what that PayThread sets; any other code falls to default and is
    // ignored.
    case 3: {
      AlipayResult payResult = new AlipayResult((String) msg.obj);
      String resultStatus = payResult.resultStatus;
      // 判断resultStatus 为“9000”则代表支付成功
      if (TextUtils.equals(resultStatus, "9000")) {
        Toast.makeText(holder.activity.getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(holder.activity,
            CarcheckOrderListActivity.class);
        holder.activity.startActivity(intent);
        holder.dismiss();
      } else {
        // 判断resultStatus 为非“9000”则代表可能支付失败
        // “8000”代表支付结果还在等待确认
        if (TextUtils.equals(resultStatus, "8000")) {
          Toast.makeText(holder.activity.getActivity(), "支付结果确认中",
              Toast.LENGTH_SHORT).show();

        } else {
          // 订单支付失败非8000
          Toast.makeText(holder.activity.getActivity(), "支付失败", Toast.LENGTH_SHORT)
              .show();

        }
      }
      // This runs for every status, so the dialog also closes after a pending ("8000") or failed
      // payment.
      holder.dismiss();
      break;
    }
    default:
      break;
    }
  }
}
