/*
 * Runs on a background thread at splash time to warm remote data. It takes the default city name,
 * strips everything from the first "市" on, and requests the weather for that city and the ad list
 * through CarWashApi. Any exception, including one from a null city, is printed and swallowed.
 */
package com.evderen.cwb.desktop;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.carwash.CarWashApi;

class CityInitThread extends Thread {
    final SplashActivity activity;

    CityInitThread(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String city = CwbApplication.getInstance().getDefaultCity();
            if (city.contains("市")) {
                // split keeps only the text before the first "市", so "北京市" becomes "北京".
                city = city.split("市")[0];
            }
            CarWashApi.getWeather(city);
            CarWashApi.getAdInfos();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
