/*
 * Loads shops and sale services for the current city code off the main thread, then posts a map
 * refresh to the UI thread. Shops are replaced as a whole. Services are rebuilt from each
 * top-level service type (parent id 0), each fetched for the same city and appended in order.
 */
package vip;

import android.app.Activity;

import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.litesuits.common.utils.LogUtils;
import com.evderen.cwb.model.SaleServiceInfo;
import com.evderen.cwb.model.ServiceType;

import java.util.List;

class ServiceLoadThread extends Thread {
    final NearbyMapFragment owner;

    ServiceLoadThread(NearbyMapFragment outer) {
        owner = outer;
    }

    @Override
    public void run() {
        String q = CarWashApi.getSaleStores(NearbyMapFragment.cityCode);
        owner.shops.clear();
        owner.shops = CarWashApi.parseAllSaleStores(q);
        LogUtils.i("当前总商家数：" + owner.shops.size());
        q = CarWashApi.getSaleServiceTypes();
        List<ServiceType> types = CarWashApi.parseSaleServiceTypes(q);
        owner.services.clear();
        for (ServiceType type:types){
            if (type.getParentId()!=0) {
                continue;
            }
            String services = CarWashApi.getSaleServicesByType(type.getId(),NearbyMapFragment.cityCode);
            List<SaleServiceInfo> serviceInfos = CarWashApi.parseSaleServices(services);
            for (SaleServiceInfo info:serviceInfos)
                owner.services.add(info);
        }
        // A detached fragment has no activity, so the refresh is skipped rather than posted.
        Activity activity = owner.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ServiceMapUpdater(this));
        }
    }
}
