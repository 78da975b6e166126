/*
 * Parses the order-list HTTP response, files the orders into lists held by the activity, then
 * refreshes its adapter. onSuccess reads result.code from the body and, only when it is "2000",
 * turns each entry of data.carcheckOrders into a CarcheckOrder and sorts it by status into
 * allOrders, unpaidOrders and paidOrders. Those lists belong to the activity and are never cleared
 * here, so each successful response appends to them. Both callbacks dismiss the loading dialog.
 */
package com.evderen.cwb.carchecknew;

import com.evderen.cwb.litesuits.common.utils.LogUtils;
import com.evderen.cwb.litesuits.common.utils.ToastUtils;
import com.evderen.cwb.litesuits.http.data.HttpStatus;
import com.evderen.cwb.litesuits.http.data.NameValuePair;
import com.evderen.cwb.litesuits.http.exception.HttpException;
import com.evderen.cwb.litesuits.http.response.Response;
import com.evderen.cwb.litesuits.http.response.handler.HttpResponseHandler;
import com.evderen.cwb.model.CarcheckOrder;

import org.json.JSONArray;
import org.json.JSONObject;

import dialog.LoadingDialog;
import app.image.JsonUtil;

class OrderListResponseHandler extends HttpResponseHandler {
    final CarcheckOrderListActivity activity;

    OrderListResponseHandler(CarcheckOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Response response, HttpStatus httpStatus,
                             NameValuePair[] nameValuePairs) {
        try {
            JSONObject json = new JSONObject(response.getString());
            // The "result" and "data" values are strings holding nested JSON, so each is parsed
            // again; a missing key throws and ends in the catch block.
            JSONObject result = new JSONObject(json.getString("result"));
            String resultcode = result.getString("code");
            String responseData = json.getString("data");
            LogUtils.e("" + response.getString());
            if (resultcode.equals("2000")) {
                JSONObject json2 = new JSONObject(responseData);
                JSONArray array = json2.getJSONArray("carcheckOrders");
                CarcheckOrder orderItem;
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        orderItem = JsonUtil.fromJson(temp.getString("carcheckOrder"), CarcheckOrder.class);
                        activity.allOrders.add(orderItem);
                        // The status is trimmed before each comparison, so " 10" still counts as
                        // unpaid; a null status throws, leaving the orders already added in place.
                        if (orderItem.getStatus().trim().equals("10")) {
                            activity.unpaidOrders.add(orderItem);
                        }
                        // An order whose status matches neither check stays only in allOrders.
                        if (orderItem.getStatus().trim().equals("20") ||
                                orderItem.getStatus().trim().equals("21") ||
                                orderItem.getStatus().trim().equals("22") ||
                                orderItem.getStatus().trim().equals("23") ||
                                orderItem.getStatus().trim().equals("29") ||
                                orderItem.getStatus().trim().equals("30") ||
                                orderItem.getStatus().trim().equals("31") ||
                                orderItem.getStatus().trim().equals("39")) {
                            activity.paidOrders.add(orderItem);
                        }

                        // This makes shownOrders the same list object as allOrders, not a copy.
                        activity.shownOrders = activity.allOrders;
                    }
                    // get(0) runs only when the response held at least one order, so the list is
                    // not empty here.
                    LogUtils.d(activity.shownOrders.size() + activity.shownOrders.get(0).getCarNum());
                    activity.orderAdapter.notifyDataSetChanged();
                }
            }
            LoadingDialog.dismiss();
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }

    }

    @Override
    protected void onFailure(Response response, HttpException e) {
        // A failed request only shows a toast, and the order lists keep their earlier contents.
        ToastUtils.show(
                activity,
                "无法访问数据,待网络稳定再来查看，谢谢！"
        );
        LoadingDialog.dismiss();
    }

}
