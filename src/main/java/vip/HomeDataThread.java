/*
 * Loads the home screen's first data on a worker thread. Weather and ads are copied into the
 * fragment and message 1 is posted to draw them. It then waits for a location fix, fetches
 * promoted sale services for the default city, and rebuilds the shop groups, which posts message
 * 2.
 */
package vip;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.litesuits.common.utils.LogUtils;

import app.image.CommonUtils;

class HomeDataThread extends Thread {

    final HomeFragment fragment;

    HomeDataThread(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.weather = CwbApplication.getInstance().getWeather();
            fragment.adList = CwbApplication.getInstance().getAdList();
            fragment.ad = CwbApplication.getInstance().getAdInfo();
            fragment.handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 等待定位结果
        while (CwbApplication.getLocationStore(fragment.getActivity()).getLocation() == null)
            CommonUtils.sleepQuietly(100L);

        // Reached only after the loop above finds a location, polling every 100 ms with no time
        // limit.
        String json = CarWashApi.getPushSaleServices(
                CwbApplication.getInstance().getDefaultCityCode() + "");
        if (fragment.shopGroups.size() > 0) {
            fragment.shopGroups.clear();
        }
        if (fragment.serviceStores.size() > 0) {
            fragment.serviceStores.clear();
        }
        fragment.serviceStores = CarWashApi.parseSaleStores(json);
        LogUtils.e("猜你喜欢数：" + fragment.serviceStores.size());

        fragment.buildShopGroups();
    }
}
