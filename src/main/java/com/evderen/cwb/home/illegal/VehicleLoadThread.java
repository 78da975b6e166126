/*
 * Loads the user's cars and their violations on a background thread. It first fetches the car list
 * and keeps only cars with a non-blank type and engine code. Then it queries violations for each
 * kept car and stores totals and records by list index. Finally it posts VehicleLoadRunnable to
 * the UI thread, which installs the results. The server message goes into activity.message for
 * that runnable to show.
 */
package com.evderen.cwb.home.illegal;

import app.image.CommonUtils;

import com.evderen.cwb.carwash.CarWashApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VehicleLoadThread extends Thread {

    VehicleLoadThread(HomeVehicleIllegalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A blocking network call, which is why this runs on a worker thread rather than the UI
        // thread.
        String result = CarWashApi.fetchCustomerCarInfo();// 获取车辆信息

        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonResult = new JSONObject(jsonObject.getString("result"));
            int code = jsonResult.getInt("code");
            activity.message = jsonResult.getString("message");
            // Only code 2000 reads any cars. Any other code leaves the list empty, and the
            // runnable then shows the server message.
            if (code == 2000) {
                JSONObject object = jsonObject.getJSONObject("data");
                JSONArray jsonArray = object.getJSONArray("customerCarinfos");// 取得所有车辆
                for (int i = 0; i < jsonArray.length(); i++) {// 解析车辆
                    JSONObject object2 = jsonArray.getJSONObject(i).getJSONObject("customerCarinfo");
                    Vehicle vehicle = new Vehicle();
                    // Concatenating with "" turns a numeric or string id into a String. Through
                    // setId it lands in the field that getId returns for unbinding.
                    vehicle.setId(object2.get("id") + "");
                    vehicle.setCarNumber(object2.getString("carNum"));
                    vehicle.setCarType(object2.getString("carType"));
                    vehicle.setEngineCode(object2.getString("engineCode"));
                    // Every car starts at "0". Only cars that come back with records get their
                    // totals set below.
                    vehicle.setIllegalCount("0");
                    // Both values must be non-blank because the violation query below needs them.
                    if (!object2.getString("carType").trim().equals("")
                            && !object2.getString("engineCode").trim().equals("")) {// 只查询carType、engineCode不为空的
                        vehicles.add(vehicle);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure leaves any cars added before the failure in the list, and sets a
            // fixed message for an empty result.
            activity.message = "您沒有添加任何车辆！";
        }
        if (vehicles.size() > 0) {
            for (int i = 0; i < vehicles.size(); i++) {
                Vehicle vehicle = vehicles.get(i);
                String json = CarWashApi.fetchViolations(vehicle.getCarType(), vehicle.getCarNumber(),
                        vehicle.getEngineCode());
                if (json != null && !json.toString().trim().equals("")) {
                    List<IllegalRecord> list = CarWashApi.parseViolations(json);
                    if (list.size() > 0) {// 如果有违章记录
                        // Each record's score and fine must parse as floats. For example, scores
                        // "3" and "6" and fines "200" and "100" give 9.0 and 300.0, with a count
                        // of "2".
                        float score = 0.0f;
                        float fine = 0.0f;
                        for (IllegalRecord r : list) {// 逐条加分
                            score += Float.parseFloat(r.getScore());
                            fine += Float.parseFloat(r.getFine());
                        }
                        vehicle.setTotalScore(CommonUtils.formatNumber(score));
                        vehicle.setTotalFine(CommonUtils.formatNumber(fine));
                        vehicle.setIllegalCount(list.size() + "");
                        // The first record carries the vehicle's owner, status and validity.
                        vehicle.setOwner(list.get(0).getOwner());
                        vehicle.setStatus(list.get(0).getRecordStatus());
                        vehicle.setValidity(list.get(0).getValidity());
                        vehicles.set(i, vehicle);
                        // Keyed by the car's index in this list, which becomes its position in the
                        // adapter once the runnable installs both.
                        illegalRecords.put(i, list);
                    }
                }
            }
        }
        // Posts the results to the UI thread, even when the list is empty or parsing failed, so
        // the loading dialog is always dismissed.
        activity.runOnUiThread(new VehicleLoadRunnable(this));
    }

    final HomeVehicleIllegalActivity activity;
    // Filled here and handed to the screen by VehicleLoadRunnable, so a reload after adding or
    // unbinding replaces the shown list on the UI thread instead of changing it under the adapter.
    final ArrayList<Vehicle> vehicles = new ArrayList<Vehicle>();
    final HashMap<Integer, List<IllegalRecord>> illegalRecords = new HashMap<Integer, List<IllegalRecord>>();

}
