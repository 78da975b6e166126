/*
 * Turns a server reply into CarcheckRound objects, stores them on the owning activity and asks it
 * to show them; on network failure it shows a toast instead. Both paths dismiss the loading
 * dialog.
 */
package com.evderen.cwb.carchecknew;

import com.evderen.cwb.litesuits.common.utils.ToastUtils;
import com.evderen.cwb.litesuits.http.data.HttpStatus;
import com.evderen.cwb.litesuits.http.data.NameValuePair;
import com.evderen.cwb.litesuits.http.exception.HttpException;
import com.evderen.cwb.litesuits.http.response.Response;
import com.evderen.cwb.litesuits.http.response.handler.HttpResponseHandler;
import com.evderen.cwb.model.CarcheckRound;

import dialog.LoadingDialog;
import app.image.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class RoundListResponseHandler extends HttpResponseHandler {

  final CarcheckRoundActivity activity;

  RoundListResponseHandler(CarcheckRoundActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onSuccess(Response r, HttpStatus status,
      NameValuePair[] headers) {

    try {
      JSONObject json = new JSONObject(r.getString());
      JSONObject result = new JSONObject(json.getString("result"));
      // Only result code "2000" replaces the list; other codes leave the activity's rounds
      // untouched.
      if (result.getString("code").equals("2000")) {
        String datas = json.getString("data");
        JSONObject data = new JSONObject(datas);

        JSONArray roundArray = new JSONArray(data.getString("carcheckRounds"));
        activity.rounds = new ArrayList<CarcheckRound>();
        for (int i = 0; i < roundArray.length(); i++) {
          JSONObject roundJsonObject = new JSONObject(roundArray.getString(i));
          // Each array entry nests its round under "carcheckRound", which is unwrapped before
          // mapping.
          JSONObject round = new JSONObject(roundJsonObject.getString("carcheckRound"));
          CarcheckRound myCarcheckRound = JsonUtil.fromJson("" + round, CarcheckRound.class);
          activity.rounds.add(myCarcheckRound);
        }
        activity.showRounds(activity.rounds);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Placed after the try so the dialog closes even on bad codes or parse errors.
    LoadingDialog.dismiss();
  }

  @Override
  protected void onFailure(Response r, HttpException e) {
    ToastUtils.show(activity, "无法访问数据,待网络稳定再来查看，谢谢！");
    LoadingDialog.dismiss();
  }
}
