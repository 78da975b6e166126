/*
 * Sends one vehicle's id to CarWashApi.updateCarInfo on a background thread and reads the reply's
 * result code and message. Code 2000 marks success. It then posts VehicleUnbindRunnable to the UI
 * thread, which shows the message and reloads on success.
 */
package com.evderen.cwb.home.illegal;

import com.evderen.cwb.carwash.CarWashApi;

import org.json.JSONException;
import org.json.JSONObject;

class VehicleUnbindThread extends Thread {

    VehicleUnbindThread(HomeVehicleIllegalActivity.UnbindClickListener unbindClickListener) {
        this.unbindClickListener = unbindClickListener;
    }

    @Override
    public void run() {
        // A blocking network call made with the id that VehicleLoadThread stored through setId.
        String result = CarWashApi.updateCarInfo(unbindClickListener.vehicle.getId());
        try {
            JSONObject object = new JSONObject(result);
            JSONObject resultObject = new JSONObject(object.getString("result"));
            int code = resultObject.getInt("code");
            unbindClickListener.activity.message = resultObject.getString("message");
            if (code == 2000) {
                // A successful unbind reloads the list from VehicleUnbindRunnable, on the UI thread.
                unbound = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that cannot be parsed leaves unbound false, so no reload happens and this
            // text is shown instead.
            unbindClickListener.activity.message = "您沒有添加任何车辆！";
        }
        unbindClickListener.activity.runOnUiThread(new VehicleUnbindRunnable(this));
    }

    final HomeVehicleIllegalActivity.UnbindClickListener unbindClickListener;

    boolean unbound = false;

}
