/*
 * Counts violation records across the stored user's vehicles on a background thread and hands the
 * total to the fragment's handler as message 4, so the badge view is updated on the handler's
 * thread. Nothing is sent when no user is stored.
 */
package vip;

import android.os.Bundle;
import android.os.Message;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.home.illegal.Vehicle;
import com.evderen.cwb.model.UserInfo;

import java.util.List;

class BadgeLoadThread extends Thread {

    final HomeFragment fragment;

    BadgeLoadThread(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        UserInfo user = CwbApplication.getUserInfo(fragment.getActivity());
        if (user != null) {
            List<Vehicle> vehicles = CarWashApi.getVehicles();
            int badge = 0;
            if (vehicles.size() > 0) {
                for (Vehicle vehicle : vehicles) {
                    // Each vehicle's violation list size is added to the total; for two vehicles
                    // with 2 and 0 records the badge is 2.
                    badge += CarWashApi.getViolations(
                            vehicle.getCarType(), vehicle.getCarNumber(), vehicle.getEngineCode()).size();
                }
            }

            Message msg = new Message();
            msg.what = 4; // 显示违章数量
            Bundle bundle = new Bundle();
            bundle.putInt("num", badge);
            msg.setData(bundle);
            fragment.handler.sendMessage(msg);
        }
    }
}
