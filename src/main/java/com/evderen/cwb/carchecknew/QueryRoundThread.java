/*
 * Looks up a plate on a background thread and prices the inspection. On result code 2000 it reads
 * the owner name from the response. It formats the selected round's date and computes the fee from
 * the station's check and service fees and the VIP flag. It then shows the order dialog on the UI
 * thread. Any other code sends the server's message to the activity as an error of type 1.
 */
package com.evderen.cwb.carchecknew;

import com.evderen.cwb.carwash.CarWashApi;

import org.json.JSONException;
import org.json.JSONObject;

import app.image.CommonUtils;

class QueryRoundThread extends Thread {
    final ConfirmQueryClickListener parent;
    private final String text;

    QueryRoundThread(ConfirmQueryClickListener confirmQueryClickListener, String str) {
        this.parent = confirmQueryClickListener;
        this.text = str;
    }

    @Override
    public void run() {
        String result = CarWashApi.queryVehicle("02", text);// 根据车牌号码查询车辆
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(result);
            JSONObject resultJson = jsonObj.getJSONObject("result");
            // getInt accepts 2000 sent either as a number or as numeric text.
            if (resultJson.getInt("code") == 2000) {
                JSONObject data = jsonObj.getJSONObject("data");

                // getString throws if any of these three keys is missing, which ends in the
                // JSONException catch.
                String validDate = data.getString("yxqz");// 年检有效期起止,不用
                String name = data.getString("syr"); // 所有人
                String dateCheckPre = data.getString("ccdjrq");// 车船登记日期

                // Converts the round time from "yyyy-MM-dd HH:mm:ss" to the Chinese year-month-day
                // form shown in the dialog.
                String checkTime = CommonUtils.reformatDate(parent.activity.selectedRound.getRoundTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
                float tempall = Float.parseFloat(parent.activity.station.getCheckFee())
                        + Float.parseFloat(parent.activity.station
                        .getServiceFee());

                // This is a second network call on this thread. Its result only decides whether
                // the service fee is halved.
                int vipflag = CarWashApi.queryIsVip();
                String pay;
                Float pf;

                // Flags 0 and 4 pay check fee plus full service fee. Any other flag halves the
                // service fee: with check 100 and service 40, that is 140 versus 120.
                if (vipflag == 0 || vipflag == 4) {
                    pf = tempall;
                } else {
                    pf = Float.parseFloat(parent.activity.station.getCheckFee())
                            + (Float.parseFloat(parent.activity.station
                            .getServiceFee())) / 2;

                }

                pay = CommonUtils.formatNumber(pf);

                // The dialog and toast must be created on the UI thread, hence runOnUiThread.
                parent.activity.runOnUiThread(new ShowPaymentDialogRunnable(this, text, name, checkTime, pay));
            } else {
                String message = resultJson.getString("message");
                parent.activity.sendMessage(1, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
