/*
 * Singleton that keeps the open area lists: allAreas for every area and cityAreas for city-level
 * ones. load reads both lists from the app cache; if they are usable, the listener gets cityAreas
 * at once, and if not, both lists are reset and a request is sent whose OpenAreaResponseHandler
 * appends to these same lists, caches them and notifies the listener. The fields are
 * package-private so the handler can fill them directly.
 */
package data;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.litesuits.common.utils.LogUtils;
import com.evderen.cwb.litesuits.http.LiteHttpClient;
import com.evderen.cwb.litesuits.http.async.HttpAsyncExecutor;
import com.evderen.cwb.litesuits.http.request.Request;
import com.evderen.cwb.model.City;
import com.evderen.cwb.model.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cache.CacheManager;

/**
 * 加载开放区域数据缓存类 首先从缓存中获取区域列表有则返回缓存，无则进行网络加载
 */
public class OpenAreaCache {
    private static OpenAreaCache instance = null;

    public static OpenAreaCache getInstance(){
        if(instance == null){
            instance = new OpenAreaCache();
        }
        return instance;
    }

    /**
     * May return null before any load, or a list that is still being filled while a request is in
     * flight.
     */
    public ArrayList<City> getAllAreas() {
        return allAreas;
    }

    /**
     * With a null listener nothing is loaded at all, not even from the cache.
     */
    public void load(CityListener listener){
        if(listener != null){
            this.listener = listener;
            fetchAreas();
        }
    }

    ArrayList<City> allAreas;
    ArrayList<City> cityAreas;
    CityListener listener;

    private void fetchAreas(){
        CacheManager cache = CacheManager.get(CwbApplication.getInstance());
        allAreas = (ArrayList<City>)cache.getObject("OPEN_AREA_DATA_ALL");
        cityAreas = (ArrayList<City>)cache.getObject("OPEN_AREA_DATA_CITY");
        // A miss is an empty or missing full list or a missing city list; an empty city list next
        // to a non-empty full list still counts as a hit.
        if(allAreas == null || allAreas.size() == 0 || cityAreas == null){
            // The handler appends rather than replacing, so the lists must be empty first or
            // entries would be duplicated; lists that came back from the cache are cleared in
            // place.
            if(allAreas == null || cityAreas == null){
                allAreas = new ArrayList<City>();
                cityAreas = new ArrayList<City>();
            }else{
                allAreas.clear();
                cityAreas.clear();
            }
            LiteHttpClient httpClient = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
            String interKey = "http://api.carservice.example:11000/api";
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("customer_id", "1024");
            RequestParams requestParams = new RequestParams(CwbApplication.getInstance(), "com.openArea.queryOpenArea", map);
            Request getreq = new Request(interKey, requestParams)
                    .addUrlSuffix("/api.action");
            HttpAsyncExecutor executor = HttpAsyncExecutor.newInstance(httpClient);
            executor.execute(getreq, new OpenAreaResponseHandler(this));
        }else{
            LogUtils.d(allAreas.size() + "个缓存区县");
            LogUtils.d(cityAreas.size() + "个缓存区县");
            if(listener != null){
                listener.onCitiesLoaded(cityAreas);
            }
        }
    }




}
