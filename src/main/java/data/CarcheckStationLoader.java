/*
 * Singleton that supplies car check stations, first from the app cache under
 * "QUERY_CARCHECK_STATIONS" and otherwise by a network request. Callers call getInstance(context)
 * and then load(listener); on a cache hit the listener is called before load returns, while on a
 * miss a loading dialog is shown and CarcheckStationResponseHandler later fills the
 * package-private stations field, caches it and calls the listener. The context, listener and
 * stations fields are shared with that handler.
 */
package data;

import android.content.Context;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.litesuits.http.LiteHttpClient;
import com.evderen.cwb.litesuits.http.async.HttpAsyncExecutor;
import com.evderen.cwb.litesuits.http.request.Request;
import com.evderen.cwb.model.CarcheckStation;
import com.evderen.cwb.model.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cache.CacheManager;
import dialog.LoadingDialog;

/**
 * 车检站数据加载类，先取缓存，无缓存时从网络加载
 */
public class CarcheckStationLoader {
    private static CarcheckStationLoader instance = null;

    /**
     * This is not synchronized, and every call replaces the context on the shared instance, so the
     * dialog and the toasts use whichever context was passed last.
     */
    public static CarcheckStationLoader getInstance(Context context){
        if(instance == null){
            instance = new CarcheckStationLoader();
        }
        instance.context = context;
        return instance;
    }

    /**
     * On a miss this returns whatever the cache held (null or an empty list); the real result only
     * arrives through the listener.
     */
    public ArrayList<CarcheckStation> load(CarcheckStationListener l) {
        // The listener is replaced on every call, so a request already in flight reports to the
        // most recent listener.
        this.listener = l;
        return fetchStations();
    }

    public void setStations(ArrayList<CarcheckStation> stations) {
        this.stations = stations;
    }

	Context context;
    CarcheckStationListener listener;
    ArrayList<CarcheckStation> stations;

    private ArrayList<CarcheckStation> fetchStations(){
        stations = (ArrayList<CarcheckStation>)CacheManager.get(CwbApplication.getInstance()).getObject("QUERY_CARCHECK_STATIONS");
        // An empty cached list counts as a miss and triggers a new request.
        if(stations == null || stations.size() == 0){
            // The dialog is not cancelable and is closed by the response handler on success,
            // exception and failure alike.
            LoadingDialog.show(context,"正在请求网络数据...",false);
            LiteHttpClient httpClient = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
            String interKey = "http://api.carservice.example:11000/api";
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("customer_id", "1024");
            RequestParams requestParams = new RequestParams(CwbApplication.getInstance(), "com.carCheck.queryStations", map);
            Request getreq = new Request(interKey, requestParams)
                    .addUrlSuffix("/api.action");
            HttpAsyncExecutor executor = HttpAsyncExecutor.newInstance(httpClient);
            executor.execute(getreq, new CarcheckStationResponseHandler(this));
        }else{
            if(listener != null){
                listener.onStationsLoaded(stations, true);
            }
        }
        return stations;
    }


}
