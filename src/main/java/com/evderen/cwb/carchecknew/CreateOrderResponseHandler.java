/*
 * Handles the order-creation reply for the booking dialog of CarcheckRoundActivity. On code "2000"
 * it stores the returned orderCode in the OrderDialog, reloads the station's rounds, and starts
 * payment through payOrder with text built from the plate number, customer name, phone and
 * selected round. Other codes show an error dialog. The loading dialog opened by
 * PayButtonClickListener is dismissed after success, an error code, a JSON error or a network
 * failure.
 */
package com.evderen.cwb.carchecknew;

import com.evderen.cwb.litesuits.common.utils.ToastUtils;
import com.evderen.cwb.litesuits.http.data.HttpStatus;
import com.evderen.cwb.litesuits.http.data.NameValuePair;
import com.evderen.cwb.litesuits.http.exception.HttpException;
import com.evderen.cwb.litesuits.http.response.Response;
import com.evderen.cwb.litesuits.http.response.handler.HttpResponseHandler;

import dialog.LoadingDialog;
import data.CustomerUtils;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

class CreateOrderResponseHandler extends HttpResponseHandler {
  final CarcheckRoundActivity.OrderDialog holder;

  CreateOrderResponseHandler(CarcheckRoundActivity.OrderDialog orderDialog) {
    holder = orderDialog;
  }

  /**
   * 服务器返回数据成功
   */
  @Override
  protected void onSuccess(Response response, HttpStatus status,
      NameValuePair[] headers) {

    try {
      JSONObject json = new JSONObject(response.getString());
      JSONObject result = new JSONObject(json.getString("result"));
      // trim() lets a code padded with spaces, such as " 2000", still count as success.
      if (result.getString("code").trim().equals("2000")) {
        JSONObject data = new JSONObject(json.getString("data"));
        // Storing orderCode on the dialog means a later tap of the pay button pays this order
        // again instead of creating a new one, because PayButtonClickListener checks this field.
        holder.orderCode = data.getString("orderCode");
        if (!holder.orderCode.trim().equals("")) {
          String stationId = holder.activity.station.getId();
          // 刷新可预约列表
          holder.activity.requestRounds(stationId);
          // 调用支付宝支付
          holder.payOrder(holder.orderCode, holder.carNum
              + "-车辆年检", "车牌号码:" + holder.carNum
              + ",联系人:"
              + CustomerUtils
                  .getCustomer(holder.activity.getActivity())
                  .getRealName()
              + ",联系电话:"
              + CustomerUtils
                  .getCustomer(holder.activity.getActivity())
                  .getMobile()
              + ",年检时间："
              + holder.activity.selectedRound.getRoundTime()
              + " "
              + holder.activity.selectedRound
                  .getRoundTimeBegin()
              + holder.activity.selectedRound
                  .getRoundTimeEnd(),
              holder.canpay, "15m");
        }
      } else {
        // This branch leaves orderCode unchanged, so if no order existed before, the next tap of
        // pay submits a new order.
        SweetAlertDialog notiDialog = new SweetAlertDialog(
            holder.activity.getActivity(), SweetAlertDialog.ERROR_TYPE);
        notiDialog
            .setTitleText("下单失败，请检查后重试！")
            .setConfirmText("确定").show();

      }
      LoadingDialog.dismiss();
    } catch (JSONException e) {
      e.printStackTrace();
      LoadingDialog.dismiss();
    }
  }

  /**
   * 失败,调用
   */
  @Override
  protected void onFailure(Response response, HttpException e) {
    // A network failure keeps any earlier orderCode, so the user can tap pay again.
    ToastUtils.show(holder.activity,
        "无法访问数据,待网络稳定再来查看，谢谢！");
    LoadingDialog.dismiss();
  }
}
