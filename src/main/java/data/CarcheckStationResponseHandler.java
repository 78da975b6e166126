package data;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.litesuits.common.utils.ToastUtils;
import com.evderen.cwb.litesuits.http.data.HttpStatus;
import com.evderen.cwb.litesuits.http.data.NameValuePair;
import com.evderen.cwb.litesuits.http.exception.HttpException;
import com.evderen.cwb.litesuits.http.response.Response;
import com.evderen.cwb.litesuits.http.response.handler.HttpResponseHandler;
import com.evderen.cwb.model.CarcheckStation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import cache.CacheManager;
import dialog.LoadingDialog;
import app.image.JsonUtil;

/**
 * Parses the station reply for CarcheckStationLoader and writes straight into its fields. On code
 * "2000" it builds a fresh list from the "carcheckStations" array, caches it when it is not empty
 * and calls the loader's listener; other codes show a toast. The loading dialog is dismissed on
 * every path, including parse exceptions and HTTP failure.
 */
class CarcheckStationResponseHandler extends HttpResponseHandler {
    final CarcheckStationLoader loader;

    CarcheckStationResponseHandler(CarcheckStationLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    protected void onSuccess(Response response, HttpStatus httpStatus, NameValuePair[] headers) {
        try {
            JSONObject object = new JSONObject(response.getString());
            JSONObject result = new JSONObject(object.getString("result"));
            String code = result.getString("code");
            if (code.equals("2000")) {
                String data = object.getString("data");
                JSONObject stations = new JSONObject(data);
                JSONArray jsonArray = new JSONArray(stations.getString("carcheckStations"));
                // A new list replaces the loader's field, so a list returned earlier by load is
                // not modified.
                loader.stations = new ArrayList<CarcheckStation>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject station = new JSONObject(jsonArray.getString(i));
                    JSONObject carcheckStation = new JSONObject(station.getString("carcheckStation"));
                    CarcheckStation item = new CarcheckStation();
                    item = JsonUtil.fromJson("" + carcheckStation, CarcheckStation.class);
                    loader.stations.add(item);
                }
                // An empty result is not cached, so the next load goes back to the network, but
                // the listener still receives the empty list.
                if(loader.stations.size()>0){
                    // 缓存一天
                    CacheManager.get(CwbApplication.getInstance()).put("QUERY_CARCHECK_STATIONS", loader.stations, 60*60*24);
                }
                if (loader.listener != null) {
                    loader.listener.onStationsLoaded(loader.stations,true);
                }
            } else {
                // For a non-"2000" code the listener is not called, so the caller must rely on the
                // toast.
                ToastUtils.show(loader.context, "获得服务列表异常,再稍后再重试");
            }
            LoadingDialog.dismiss();
        } catch (Exception ex) {
            // If parsing fails partway, loader.stations keeps the items added so far, and neither
            // the listener nor a toast is triggered.
            ex.printStackTrace();
            LoadingDialog.dismiss();
        }
    }

    @Override
    protected void onFailure(Response response, HttpException e) {
        // Uses the context most recently given to CarcheckStationLoader.getInstance.
        ToastUtils.show(loader.context, "无法访问或网络不稳定");
        LoadingDialog.dismiss();
    }



}
