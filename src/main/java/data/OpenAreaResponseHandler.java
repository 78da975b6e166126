package data;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.litesuits.common.utils.ToastUtils;
import com.evderen.cwb.litesuits.http.data.HttpStatus;
import com.evderen.cwb.litesuits.http.data.NameValuePair;
import com.evderen.cwb.litesuits.http.exception.HttpException;
import com.evderen.cwb.litesuits.http.response.Response;
import com.evderen.cwb.litesuits.http.response.handler.HttpResponseHandler;
import com.evderen.cwb.model.City;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cache.CacheManager;
import app.image.JsonUtil;

/**
 * Parses the open area reply into the lists of OpenAreaCache, which fetchAreas has already
 * emptied. On code "2000" each "openArea" entry is decoded to a City and added to allAreas, and
 * city-level ones are also added to cityAreas. When at least one area arrived, both lists are
 * cached for 86400 seconds and the listener gets cityAreas. Other codes, parse errors and HTTP
 * failures never reach the listener.
 */
class OpenAreaResponseHandler extends HttpResponseHandler{
    final OpenAreaCache cache;
    private String body;

    OpenAreaResponseHandler(OpenAreaCache cache){
        super();
        this.cache = cache;
    }

    @Override
    protected void onSuccess(Response response,HttpStatus httpStatus,NameValuePair[] headers) {
        CacheManager cacheManager = CacheManager.get(CwbApplication.getInstance());
        // The raw reply text is kept in the body field before parsing.
        body = response.getString();
        try {
            JSONObject object = new JSONObject(body);
            JSONObject result = new JSONObject(object.getString("result"));
            String code = result.getString("code");
            if (code.equals("2000")) {
                String data = object.getString("data");
                JSONObject areas = new JSONObject(data);
                JSONArray jsonArray = new JSONArray( areas.getString("openAreas"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    String area = jsonObject.getString("openArea");
                    City city = JsonUtil.fromJson(area,City.class);
                    cache.allAreas.add(city);
                    // These substrings need an area id of at least four characters; for example
                    // "370100" gives "00" and "0100" and is added to cityAreas, while "370000"
                    // gives "0000" and is not.
                    String cut = city.getAreaId().substring(city.getAreaId().length() - 2, city.getAreaId().length());
                    String cut2 = city.getAreaId().substring(city.getAreaId().length() - 4, city.getAreaId().length());
                    // 以00结尾但不以0000结尾的是市级区域
                    if (cut.equals("00") && !cut2.equals("0000")) {
                        cache.cityAreas.add(city);
                    }
                }
                // When no areas arrive, nothing is cached and the listener is not called.
                if(cache.allAreas.size()>0){
                    cacheManager.put("OPEN_AREA_DATA_ALL", cache.allAreas, 60 * 60 * 24);
                    cacheManager.put("OPEN_AREA_DATA_CITY", cache.cityAreas, 60 * 60 * 24);
                    if (cache.listener != null) {
                        cache.listener.onCitiesLoaded(cache.cityAreas);
                    }
                }
            }
        }catch (JSONException e){
            // A JSON error leaves any areas already appended in the lists, where getAllAreas can
            // see them, and nothing is cached.
            e.printStackTrace();
        }
    }

    @Override
    protected void onFailure(Response response, HttpException e) {
        // This toast uses the application context, and the listener is not notified.
        ToastUtils.show(CwbApplication.getInstance().getApplicationContext(), "没获得数据，网络不好哦！");
    }



}
