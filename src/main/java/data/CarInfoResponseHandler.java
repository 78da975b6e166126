/*
 * Handles the asynchronous reply to the customer vehicle request sent by VehicleInfoLoader. On a
 * result code of "2000" it turns each entry of the "customerCarinfos" array into a VehicleInfo,
 * replaces every stored VehicleInfo row with the new list and then calls the listener with true.
 * Any other code, a parse error or an HTTP failure leaves the database untouched and never reaches
 * the listener.
 */
package data;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.litesuits.http.data.HttpStatus;
import com.evderen.cwb.litesuits.http.data.NameValuePair;
import com.evderen.cwb.litesuits.http.exception.HttpException;
import com.evderen.cwb.litesuits.http.response.Response;
import com.evderen.cwb.litesuits.http.response.handler.HttpResponseHandler;
import com.evderen.cwb.litesuits.orm.db.DataBase;
import com.evderen.cwb.model.VehicleInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.image.JsonUtil;

/**
 * 车辆信息加载回调，加载成功后会替换数据库中的车辆信息
 */
class CarInfoResponseHandler extends HttpResponseHandler {
    private final  VehicleInfoListener callback;

    final VehicleInfoLoader loader;

    CarInfoResponseHandler(VehicleInfoLoader loader, VehicleInfoListener callback){
        super();
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(Response response,HttpStatus httpStatus,NameValuePair[] headers) {
        try {
            JSONObject resultJson = new JSONObject(response.getString());
            // The "result" and "data" members are read as strings and parsed again, so they work
            // whether the reply nests them as objects or as JSON text.
            JSONObject result =new JSONObject(resultJson.getString("result"));
            String code = result.getString("code");
            if (code.equals("2000")) {
                JSONObject data = new JSONObject(resultJson.getString("data"));
                JSONArray dataObjects = new JSONArray(data.get("customerCarinfos").toString());
                DataBase db = CwbApplication.getDatabase();
                ArrayList<VehicleInfo> vehicles = new ArrayList<VehicleInfo>();
                for (int i = 0; i < dataObjects.length(); i++) {
                    JSONObject dataJo =new JSONObject(dataObjects.get(i).toString());
                    JSONObject json = new JSONObject(dataJo.getString("customerCarinfo"));
                    VehicleInfo vehicle = JsonUtil.fromJson(json.toString(), VehicleInfo.class);
                    vehicles.add(vehicle);
                }
                // The old rows are deleted only after the whole array has parsed, so an exception
                // inside the loop keeps the previous vehicles; an empty array deletes all rows and
                // saves nothing.
                db.deleteAll(VehicleInfo.class);
                db.save(vehicles);
                if(callback != null){
                    callback.onLoaded(true);
                }
            }
        }catch(Exception ex) {
            // Exceptions are only printed, so the callback is not invoked and the caller gets no
            // signal of the failure.
            ex.printStackTrace();
        }
    }

    /**
     * An HTTP failure does nothing here, so the callback is not called in this case either.
     */
    @Override
    protected void onFailure(Response response, HttpException e) {

    }



}
