/*
 * Reads the service-status reply for the main screen. With code "2000" and isOpen equal to "0", it
 * shows a warning dialog whose only button closes the activity through DialogConfirmListener. Any
 * other isOpen value, any other code, a parse error or a network failure leaves the screen as it
 * is.
 */
package com.evderen.cwb.carchecknew;

import com.evderen.cwb.litesuits.http.data.HttpStatus;
import com.evderen.cwb.litesuits.http.data.NameValuePair;
import com.evderen.cwb.litesuits.http.exception.HttpException;
import com.evderen.cwb.litesuits.http.response.Response;
import com.evderen.cwb.litesuits.http.response.handler.HttpResponseHandler;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import org.json.JSONObject;

class CarcheckStatusResponseHandler extends HttpResponseHandler {

  final CarcheckMainActivity activity;

  CarcheckStatusResponseHandler(CarcheckMainActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onSuccess(Response r, HttpStatus status,
      NameValuePair[] headers) {

    try {
      JSONObject json = new JSONObject(r.getString());
      JSONObject result = new JSONObject(json.getString("result"));
      if (result.getString("code").equals("2000")) {
        String datas = json.getString("data");
        JSONObject data = new JSONObject(datas);
        String isOpen = data.getString("isOpen");
        // isOpen is compared as text, so only the exact string "0" blocks the user; "1", "" or any
        // other value lets them continue.
        if (isOpen.equals("0")) {
          SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(
              activity, SweetAlertDialog.WARNING_TYPE)
              .setTitleText("温馨提示")
              .setConfirmText("我知道!")
              .setContentText("【年检】服务当前暂时未开放，请稍后再重试！可以先试试其它的功能！")
              .setConfirmClickListener(
                  new DialogConfirmListener(this));

          // Because the dialog cannot be cancelled, neither back nor an outside tap dismisses it.
          // The confirm button, which finishes the activity, is the only way out.
          sweetAlertDialog
              .setCancelable(false);
          sweetAlertDialog.show();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onFailure(Response r, HttpException e) {

  }
}
