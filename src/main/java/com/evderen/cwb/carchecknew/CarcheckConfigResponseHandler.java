/*
 * Parses the inspection-configuration reply for the main screen. When the nested result code is
 * "2000", the data object is cached for one day and passed to the activity's showInstructions. Any
 * parse error is only printed, and a transport failure shows a toast about the poor network.
 */
package com.evderen.cwb.carchecknew;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.litesuits.common.utils.ToastUtils;
import com.evderen.cwb.litesuits.http.data.HttpStatus;
import com.evderen.cwb.litesuits.http.data.NameValuePair;
import com.evderen.cwb.litesuits.http.exception.HttpException;
import com.evderen.cwb.litesuits.http.response.Response;
import com.evderen.cwb.litesuits.http.response.handler.HttpResponseHandler;

import cache.CacheManager;

import org.json.JSONObject;

class CarcheckConfigResponseHandler extends HttpResponseHandler {

  final CarcheckMainActivity activity;

  CarcheckConfigResponseHandler(CarcheckMainActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onSuccess(Response r, HttpStatus status,
      NameValuePair[] headers) {

    try {
      JSONObject json = new JSONObject(r.getString());
      // Both result and data are read as strings and then parsed again into their own JSONObject.
      JSONObject result = new JSONObject(json.getString("result"));
      // Any code other than "2000" leaves the cache and the screen untouched. The lifetime
      // 24*60*60 is 86400 seconds, which is one day.
      if (result.getString("code").equals("2000")) {
            String datas = json.getString("data");
            JSONObject jsonData = new JSONObject(datas);
            // 缓存数据
            CacheManager
                .get(CwbApplication.getInstance())
                .put("QUERY_CARCHECK_CONFIG", jsonData, 24 * 60 * 60);
            // 显示说明
            activity.showInstructions(jsonData);
      }
    } catch (Exception e) {
      // A missing key or malformed JSON lands here, so no instructions are shown and nothing is
      // cached.
      e.printStackTrace();
    }
  }

  @Override
  protected void onFailure(Response r, HttpException e) {
    e.printStackTrace();
    ToastUtils.show(activity, "网络情况不太好哦！");
  }
}
