/*
 * Singleton that asks the server for a customer's vehicles, sending the customer's id under
 * "customerId". CarInfoResponseHandler handles the asynchronous reply: it replaces the stored
 * VehicleInfo rows and then calls the given callback. Nothing is returned directly, so callers
 * read the vehicles from the database once the callback fires.
 */
package data;

import android.content.Context;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.litesuits.http.LiteHttpClient;
import com.evderen.cwb.litesuits.http.async.HttpAsyncExecutor;
import com.evderen.cwb.litesuits.http.request.Request;
import com.evderen.cwb.model.Customer;
import com.evderen.cwb.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 车辆信息加载，保存到本地数据库
 */
public class VehicleInfoLoader {
    private static VehicleInfoLoader instance = null;
    private Context context;

    /**
     * Synchronized, unlike the other loaders; the context is stored only when the instance is
     * first created, and contexts passed later are ignored.
     */
    public static synchronized VehicleInfoLoader getInstance(Context context){
        if(instance == null){
            instance = new VehicleInfoLoader();
            instance.context = context;
        }
        return instance;
    }

    /**
     * 从网络加载客户的车辆信息
     */
    public void loadCustomerCarInfo(Customer customerInfo, VehicleInfoListener callback){
        // With a null customer no request is sent and the callback is never called.
        if(customerInfo != null){
            Context context = this.context;
            LiteHttpClient httpClient = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
            String interKey = "http://api.carservice.example:11000/api";
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("customerId", customerInfo.getId());
            RequestParams requestParams = new RequestParams(CwbApplication.getInstance(), "com.customer.queryCustomerCarinfo", map);
            Request getreq = new Request(interKey, requestParams)
                    .addUrlSuffix("/api.action");
            HttpAsyncExecutor executor = HttpAsyncExecutor.newInstance(httpClient);
            executor.execute(getreq, new CarInfoResponseHandler(this,callback));
        }
    }

}
