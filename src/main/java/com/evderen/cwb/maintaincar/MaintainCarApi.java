/*
 * Talks to a remote JSON API for a car maintenance feature and turns its replies into Car, Voucher
 * and ServiceItem objects or raw strings. Every request method puts its parameters in a map, wraps
 * them with an operation name in RequestParams, and sends them through a new LiteHttpClient. It
 * then reads a reply whose "result" holds a "code" and whose "data" holds the payload, and uses
 * the payload only when the code is 2000. Car lookups by make and service items by car type check
 * CacheManager first, and the customer's bound cars are written to and read back from the same
 * cache under a per-customer key. JSON errors are printed and end in an empty, partial or default
 * result rather than an exception.
 */
package com.evderen.cwb.maintaincar;

import android.content.Context;

import cache.CacheManager;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.carwash.StoreInfo;
import data.CustomerUtils;
import com.evderen.cwb.litesuits.common.utils.LogUtils;
import com.evderen.cwb.litesuits.common.utils.StringUtils;
import com.evderen.cwb.litesuits.http.LiteHttpClient;
import com.evderen.cwb.litesuits.http.request.Request;
import com.evderen.cwb.litesuits.http.response.Response;
import com.evderen.cwb.model.Car;
import com.evderen.cwb.model.RequestParams;
import com.evderen.cwb.model.SaleServiceInfo;
import com.evderen.cwb.model.ServiceItem;
import com.evderen.cwb.model.Voucher;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state: every method is static and each request builds its own client. The only
 * state shared between calls is the CacheManager entries written by the fetch and save methods.
 */
public class MaintainCarApi {

    private static final boolean DEBUG = false;

    /**
     * Cuts the text from Float.toString at the dot, so it truncates toward zero rather than
     * rounding: 3.7f gives "3" and -2.5f gives "-2".
     */
    public static String floatToIntegerPart(float number) {
        String tempStr = Float.toString(number);
        int index = tempStr.indexOf('.');
        return tempStr.substring(0, index);
    }

    /**
     * Keeps the text up to and including the first dot, so "12.50" becomes "12."; with no dot,
     * indexOf gives -1 and substring(0, 0) returns nothing.
     */
    public static String truncateAfterDot(String tempStr) {
        int index = tempStr.indexOf('.');
        return tempStr.substring(0, index + 1);
    }

    /**
     * Returns the cached "data" payload for a make and goes to the network only when the cache has
     * nothing, so repeated calls within the cache lifetime send no request. The result is whatever
     * the cache holds after the attempt, which is still null or empty when the request failed or
     * the code was not 2000.
     */
    public static String fetchCarInfoByMakeName(String makeName) {
        final CacheManager cm = CacheManager.get(CwbApplication.getInstance());
        String st = cm.getAsString(makeName);
        if (null == st || StringUtils.isEmpty(st)) {
            LiteHttpClient client = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
            Map<String, String> map = new HashMap<String, String>();
            // The request sends the trimmed name, but the cache key is makeName as passed, so a
            // name with surrounding spaces is cached apart from its trimmed form.
            map.put("makeName", makeName.toString().trim());
            RequestParams params = new RequestParams(CwbApplication.getInstance(), "com.carInfo.queryByMakeNames", map);
            Request request = new Request("http://api.service.example:11000/api", params);
            // execute returns the Response directly, so the calling thread waits for the whole
            // round trip. Android rejects network access on the main thread by default, so these
            // methods belong on a worker thread.
            Response response = client.execute(request.addUrlSuffix("/api.action"));
            // A null response, or one carrying an exception, skips parsing and leaves the cache
            // untouched.
            if (null != response && null == response.getException()) {
                String s = response.getString();
                try {
                    JSONObject jsonObjects = new JSONObject(s);
                    // "result" is read as a string and parsed a second time. This works whether
                    // the server sends it as a nested object or as an encoded JSON string, because
                    // getString returns an object's JSON text.
                    JSONObject jsonObject = new JSONObject(jsonObjects.getString("result"));
                    int code = jsonObject.getInt("code");
                    String message = "";
                    LogUtils.e(String.valueOf(code));

                    // Only code 2000 stores the payload. Any other code leaves the cache as it
                    // was, so this call returns null and the next call tries the request again.
                    if (code == 2000) {
                        message = jsonObjects.getString("data");
                        // The third argument is the lifetime handed to CacheManager; every entry
                        // this class writes uses the same 7200.
                        cm.put(makeName, message, 7200);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reading back from the cache, instead of returning message, gives the success and
            // failure paths one shared return value.
            st = cm.getAsString(makeName);
        }
        return st;
    }


    /*按车型查询服务项目*/
    public static String fetchSaleServiceItemsByLimitCar(int limitCarType) {
        // Follows the same cache-first flow as fetchCarInfoByMakeName. The key is a fixed prefix
        // plus the type number, so type 3 is stored under "QUERY_SALESERVERITEM_BYLIMITCAR3" and
        // each type expires on its own.
        final CacheManager cm = CacheManager.get(CwbApplication.getInstance());
        String st = cm.getAsString("QUERY_SALESERVERITEM_BYLIMITCAR" + limitCarType);
        if (null == st || StringUtils.isEmpty(st)) {
            LiteHttpClient client = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
            Map<String, String> map = new HashMap<String, String>();
            map.put("limitCar", String.valueOf(limitCarType));
            RequestParams params = new RequestParams(CwbApplication.getInstance(),
                    "com.saleStore.querySaleServiceItemByLimitCar", map);
            Request request = new Request("http://api.service.example:11000/api", params);
            Response response = client.execute(request.addUrlSuffix("/api.action"));
            if (null != response && null == response.getException()) {
                String s = response.getString();
                try {
                    JSONObject jsonObjects = new JSONObject(s);
                    JSONObject jsonObject = new JSONObject(jsonObjects.getString("result"));
                    int code = jsonObject.getInt("code");
                    String message = "";
                    LogUtils.e(String.valueOf(code));
                    if (code == 2000) {
                        message = jsonObjects.getString("data");
                        cm.put("QUERY_SALESERVERITEM_BYLIMITCAR" + limitCarType, message, 7200);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Returns null when nothing was cached before and the fetch did not store a payload.
            st = cm.getAsString("QUERY_SALESERVERITEM_BYLIMITCAR" + limitCarType);
        }
        return st;
    }

    /**
     * Scans saleServiceTypes and returns the id of the last type whose typeName contains s; -1
     * means no match or a parse error. With names "wash" and "car wash" and s = "wash", both match
     * and the second id is returned.
     */
    public static int findServiceTypeId(String data, String s) {
        JSONObject jsonObject;
        int typeid = -1;
        try {
            jsonObject = new JSONObject(data);
            JSONArray jArry = jsonObject.getJSONArray("saleServiceTypes");
            for (int i = 0; i < jArry.length(); i++) {
                JSONObject childObject = jArry.getJSONObject(i).getJSONObject("saleServiceType");
                String typeName = childObject.getString("typeName");
                // contains is case-sensitive, and an empty s matches every entry, so the last
                // entry's id is returned.
                if (typeName.contains(s)) {
                    typeid = childObject.getInt("id");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return typeid;
    }

    /*过滤数组数据*/
    public static List<StoreInfo> filterItemsByCode(List<StoreInfo> items, int code) {

        // Builds a new list of the stores whose type id equals code, in input order, and leaves
        // the input list unchanged. A null list makes the for-each throw NullPointerException.
        List<StoreInfo> newItems = new ArrayList<StoreInfo>();

        for (StoreInfo param : items) {
            if (param.getStoreTypeId() == code) {
                newItems.add(param);
            }
        }
        return newItems;
    }

    public static List<SaleServiceInfo> filterSaleInfoByStoreId(List<SaleServiceInfo> items, int storeId) {
        // Applies the same filter as filterItemsByCode to sale records, matching on store id.
        List<SaleServiceInfo> newOrderInfos = new ArrayList<SaleServiceInfo>();

        for (SaleServiceInfo param : items) {
            if (param.getStoreId() == storeId) {
                newOrderInfos.add(param);
            }
        }
        return newOrderInfos;
    }

    /**
     * Collects the map's keys, trimmed. The map is usually the HashMap from the grouping methods,
     * so the names come out in no defined order unless the caller sorts them.
     */
    public static List<String> getModelNames(Map<String, List<Car>> modelCarMap) {
        List<String> modelNames = new ArrayList<String>();
        Iterator<Map.Entry<String, List<Car>>> iterator = modelCarMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<Car>> entry = iterator.next();
            modelNames.add(entry.getKey().toString().trim());
        }
        return modelNames;
    }

    /*以车系进行分组*/
    public static Map<String, List<Car>> groupCarsByModelName(List<Car> cars) {
        // Groups cars by model name and keeps the input order inside each group. The returned
        // HashMap itself gives the groups no defined order.
        Map<String, List<Car>> modelCarMap = new HashMap<String, List<Car>>();

        for (Car car : cars) {
            String modelName = car.getModelName();//车系
            // The list stored in the map is the one appended to, so later cars with the same model
            // name join it without another put.
            if (modelCarMap.containsKey(modelName)) {
                modelCarMap.get(modelName).add(car);
            } else {
                List<Car> modelCars = new ArrayList<Car>();
                modelCars.add(car);
                modelCarMap.put(car.getModelName(), modelCars);
            }
        }
        return modelCarMap;
    }

    /* 以车型进行分组 */
    public static Map<String, List<Car>> groupCarsByTypeSeries(List<Car> cars) {
        // Groups cars the same way as groupCarsByModelName, keyed by typeSeries instead of model
        // name.
        Map<String, List<Car>> modelCarMap = new HashMap<String, List<Car>>();

        for (Car car : cars) {
            String typeName = car.getTypeSeries();//车型
            if (modelCarMap.containsKey(typeName)) {
                modelCarMap.get(typeName).add(car);
            } else {
                List<Car> modelCars = new ArrayList<Car>();
                modelCars.add(car);
                modelCarMap.put(car.getTypeSeries(), modelCars);
            }
        }
        return modelCarMap;
    }

    /**
     * 解析车信息数据
     *
     * @param data
     * @return 车列表
     */
    public static List<Car> parseCarInfos(String data, String path) {
        // Turns a "carInfos" array of {"carInfo": {...}} wrappers into Car objects. Only keys that
        // are present are copied, so absent fields keep the Car defaults, and every car gets the
        // same path as its icon path. Null data returns an empty list.
        List<Car> cars = new ArrayList<Car>();
        if (null == data)
            return cars;

        // The catch sits outside the loop, so a malformed entry stops the parse, and the cars
        // built before it are still returned.
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray carInfos = jsonObject.getJSONArray("carInfos");

            for (int i = 0; i < carInfos.length(); i++) {
                JSONObject carInfosObject = (JSONObject) carInfos.get(i);
                JSONObject carInfo = carInfosObject.getJSONObject("carInfo");

                Car car = new Car();
                if (carInfo.has("id"))
                    car.setId(carInfo.getInt("id"));
                if (carInfo.has("makeName"))
                    car.setMakeName(carInfo.getString("makeName"));
                if (carInfo.has("typeName"))
                    car.setTypeName(carInfo.getString("typeName"));
                if (carInfo.has("firstLetter"))
                    car.setFirstLetter(carInfo.getString("firstLetter"));

                if (carInfo.has("modelName"))
                    car.setModelName(carInfo.getString("modelName"));
                if (carInfo.has("technology"))
                    car.setTechnology(carInfo.getString("technology"));
                if (carInfo.has("modelSeries"))
                    car.setModelSeries(carInfo.getString("modelSeries"));
                if (carInfo.has("vehicleClass"))
                    car.setVehicleClass(carInfo.getString("vehicleClass"));
                if (carInfo.has("engineCapacity"))
                    car.setEngineCapacity(carInfo.getString("engineCapacity"));
                if (carInfo.has("typeSeries"))
                    car.setTypeSeries(carInfo.getString("typeSeries"));
                if (carInfo.has("transmission"))
                    car.setTransmission(carInfo.getString("transmission"));
                if (carInfo.has("country"))
                    car.setCountry(carInfo.getString("country"));

                car.setIconPath(path);
                cars.add(car);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cars;
    }

    /**
     * 保存车信息列表 到本地缓存
     *
     * @param cars
     */
    public static void saveCarsToCache(List<Car> cars) {
        // Writes the cars in the same carInfos/carInfo shape that parseCarInfos and loadBoundCars
        // read, adding _id, iconPath, miles, year and status. The result is stored under
        // "BINDING_VEHICLE_INF" plus the customer id from CustomerUtils, and each call replaces
        // that customer's whole cached list.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray carInfosArray = new JSONArray();
            for (Car car : cars) {
                JSONObject carInfosObject = new JSONObject();

                JSONObject carObject = new JSONObject();
                // JSONObject.put with a null value removes the key, so unset fields are simply
                // absent and the readers' has checks skip them.
                carObject.put("typeSeries", car.getTypeSeries());
                carObject.put("id", car.getId());

                carObject.put("_id", car.get_id());
                carObject.put("firstLetter", car.getFirstLetter());
                carObject.put("makeName", car.getMakeName());

                carObject.put("modelSeries", car.getModelSeries());
                //自定义
                carObject.put("modelName", car.getModelName());

                carObject.put("typeName", car.getTypeName());
                carObject.put("country", car.getCountry());
                carObject.put("technology", car.getTechnology());
                carObject.put("vehicleClass", car.getVehicleClass());

                carObject.put("engineCapacity", car.getEngineCapacity());
                carObject.put("transmission", car.getTransmission());
                carObject.put("iconPath", car.getIconPath());

                //自定义
                carObject.put("miles", car.getMiles());
                carObject.put("year", car.getYear());
                // loadBoundCars requires status and drops every car whose status is not 1, so a
                // car saved here with another status does not come back from the cache.
                carObject.put("status", car.getStatus());

                carInfosObject.put("carInfo", carObject);
                carInfosArray.put(carInfosObject);
            }
            jsonObject.put("carInfos", carInfosArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The write runs even after a JSONException. A failure part-way through stores an object
        // without carInfos, which loadBoundCars then reads as an empty list.
        final CacheManager cm = CacheManager.get(CwbApplication.getInstance());
        cm.put("BINDING_VEHICLE_INF" + CustomerUtils.getCustomerId(CwbApplication.getInstance()),
                jsonObject.toString(), 7200);
    }

    /**
     * 加载本地车信息到列表
     *
     * @return 车列表
     */
    public static List<Car> loadBoundCars() {
        // Reads the per-customer list written by saveCarsToCache; a missing or expired entry gives
        // an empty list.
        final CacheManager cm = CacheManager.get(CwbApplication.getInstance());
        String carInfo = cm.getAsString("BINDING_VEHICLE_INF" + CustomerUtils.getCustomerId(CwbApplication.getInstance()));
        List<Car> cars = new ArrayList<Car>();
        if (null == carInfo)
            return cars;
        try {
            JSONObject jsonObject = new JSONObject(carInfo);
            JSONArray carInfos = jsonObject.getJSONArray("carInfos");

            for (int i = 0; i < carInfos.length(); i++) {
                JSONObject carInfosObject = (JSONObject) carInfos.get(i);
                JSONObject carInfo1 = carInfosObject.getJSONObject("carInfo");

                Car car = new Car();
                // status is read with getInt and no has check, so an entry without it throws and
                // ends the parse with only the cars before it.
                int status = carInfo1.getInt("status");

                // Only status 1 is kept: a list saved with statuses 1, 0, 1 loads as two cars.
                if (status != 1)
                    continue;

                if (carInfo1.has("_id"))
                    car.set_id(carInfo1.getInt("_id"));

                if (carInfo1.has("id"))
                    car.setId(carInfo1.getInt("id"));
                if (carInfo1.has("makeName"))
                    car.setMakeName(carInfo1.getString("makeName"));
                if (carInfo1.has("typeName"))
                    car.setTypeName(carInfo1.getString("typeName"));
                if (carInfo1.has("firstLetter"))
                    car.setFirstLetter(carInfo1.getString("firstLetter"));

                if (carInfo1.has("modelName"))
                    car.setModelName(carInfo1.getString("modelName"));
                if (carInfo1.has("technology"))
                    car.setTechnology(carInfo1.getString("technology"));
                if (carInfo1.has("modelSeries"))
                    car.setModelSeries(carInfo1.getString("modelSeries"));
                if (carInfo1.has("vehicleClass"))
                    car.setVehicleClass(carInfo1.getString("vehicleClass"));
                if (carInfo1.has("engineCapacity"))
                    car.setEngineCapacity(carInfo1.getString("engineCapacity"));
                if (carInfo1.has("typeSeries"))
                    car.setTypeSeries(carInfo1.getString("typeSeries"));
                if (carInfo1.has("transmission"))
                    car.setTransmission(carInfo1.getString("transmission"));
                if (carInfo1.has("country"))
                    car.setCountry(carInfo1.getString("country"));

                if (carInfo1.has("iconPath"))
                    car.setIconPath(carInfo1.getString("iconPath"));
                // Only the keys checked here are restored; miles and year, which saveCarsToCache
                // writes, keep the Car defaults.
                if (carInfo1.has("status"))
                    car.setStatus(carInfo1.getInt("status"));

                cars.add(car);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cars;
    }

    /**
     * 网络请求用户已绑定车信息
     *
     * @param customerId 用户Id
     * @return 车列表
     */
    public static List<Car> fetchCustomerCars(String customerId) {
        // Fetches the customer's bound cars from the server without reading or writing the cache.
        // An empty list can mean a network failure, a code other than 2000 or no qualifying cars,
        // and the caller cannot tell these apart.
        List<Car> cars = new ArrayList<Car>();
        LiteHttpClient client = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
        Map<String, String> map = new HashMap<String, String>();
        map.put("customerId", customerId);
        RequestParams params = new RequestParams(CwbApplication.getInstance(), "com.customer.queryCustomerCarinfo", map);
        Request request = new Request("http://api.service.example:11000/api", params);
        Response response = client.execute(request.addUrlSuffix("/api.action"));
        if (null != response && null == response.getException()) {
            String s = response.getString();
            try {
                JSONObject jsonObjects = new JSONObject(s);
                JSONObject jsonObject = new JSONObject(jsonObjects.getString("result"));
                int code = jsonObject.getInt("code");
                String message = "";
                LogUtils.e(String.valueOf(code));
                if (code == 2000) {
                    message = jsonObjects.getString("data");
                    // The data payload goes straight to parseCustomerCarInfos, so its filtering
                    // rules apply to this result.
                    cars = parseCustomerCarInfos(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cars;
    }

    /**
     * Maps customerCarinfo records to Car objects. The record's own id goes into _id and carInfoId
     * goes into id, which is why updateCustomerCar sends _id. Fields of the nested carInfo are
     * read with getString without has checks, so each of those keys must be present or the parse
     * stops there.
     */
    public static List<Car> parseCustomerCarInfos(String data) {
        List<Car> cars = new ArrayList<Car>();
        if (null == data)
            return cars;
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray carInfos = jsonObject.getJSONArray("customerCarinfos");
            for (int i = 0; i < carInfos.length(); i++) {
                JSONObject carInfosObject = (JSONObject) carInfos.get(i);
                JSONObject carInfo = carInfosObject.getJSONObject("customerCarinfo");
                Car car = new Car();
                // carInfoId and status are read unconditionally, so a record missing either one
                // throws and ends the parse with the cars built so far.
                int carId = carInfo.getInt("carInfoId");
                int status = carInfo.getInt("status");
                if (carInfo.has("id"))
                    car.set_id(carInfo.getInt("id"));
                if (carInfo.has("carInfoId"))
                    car.setId(carInfo.getInt("carInfoId"));
                if (carInfo.has("status"))
                    car.setStatus(carInfo.getInt("status"));

                if (carInfo.has("carInfo")) {
                    JSONObject jsonObject1 = carInfo.getJSONObject("carInfo");
                    if (null != jsonObject1) {
                        car.setTypeName(jsonObject1.getString("typeName"));
                        car.setMakeName(jsonObject1.getString("makeName"));
                        // Stores the nested catalogue id as text in carId, kept apart from the
                        // numeric id set from carInfoId.
                        car.setCarId("" + jsonObject1.get("id"));
                        car.setFirstLetter(jsonObject1.getString("firstLetter"));
                        car.setTechnology(jsonObject1.getString("technology"));
                        car.setModelName(jsonObject1.getString("modelName"));
                        car.setModelSeries(jsonObject1.getString("modelSeries"));
                        car.setVehicleClass(jsonObject1.getString("vehicleClass"));
                        car.setEngineCapacity(jsonObject1.getString("engineCapacity"));
                        car.setTypeSeries(jsonObject1.getString("typeSeries"));
                        car.setTransmission(jsonObject1.getString("transmission"));
                        car.setCountry(jsonObject1.getString("country"));
                    }
                }
                // A record is kept only when carInfoId is non-zero and status is 1. A carInfoId of
                // 0 or a status of 2 drops the record even when its details parsed.
                if (carId != 0 && status == 1) {
                    cars.add(car);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cars;
    }

    /**
     * Refreshes the given car's catalogue details by its id and returns the same object; on any
     * failure the car comes back unchanged.
     */
    public static Car fetchCarInfoById(Car car) {
        LiteHttpClient client = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
        Map<String, String> map = new HashMap<String, String>();
        map.put("carInfoId", String.valueOf(car.getId()));
        RequestParams params = new RequestParams(CwbApplication.getInstance(), "com.carInfo.queryCarInfoById", map);
        Request request = new Request("http://api.service.example:11000/api", params);
        Response response = client.execute(request.addUrlSuffix("/api.action"));
        if (null != response && null == response.getException()) {
            String s = response.getString();
            try {
                JSONObject jsonObjects = new JSONObject(s);
                JSONObject jsonObject = new JSONObject(jsonObjects.getString("result"));
                int code = jsonObject.getInt("code");
                String message = "";
                LogUtils.e(String.valueOf(code));
                if (code == 2000) {
                    message = jsonObjects.getString("data");
                    // applyCarInfoJson changes the passed car in place, so the caller's own
                    // reference already sees the new fields.
                    car = applyCarInfoJson(message, car);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return car;
    }

    /**
     * Copies the keys present in the "carInfo" object onto car and returns it. Keys missing from
     * the reply leave existing values alone, and a parse error part-way keeps only the fields set
     * before it.
     */
    public static Car applyCarInfoJson(String data, Car car) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject jsonObject1 = jsonObject.getJSONObject("carInfo");
            if (jsonObject1.has("makeName"))
                car.setMakeName(jsonObject1.getString("makeName"));
            if (jsonObject1.has("typeName"))
                car.setTypeName(jsonObject1.getString("typeName"));
            if (jsonObject1.has("firstLetter"))
                car.setFirstLetter(jsonObject1.getString("firstLetter"));

            if (jsonObject1.has("modelName"))
                car.setModelName(jsonObject1.getString("modelName"));
            if (jsonObject1.has("technology"))
                car.setTechnology(jsonObject1.getString("technology"));
            if (jsonObject1.has("modelSeries"))
                car.setModelSeries(jsonObject1.getString("modelSeries"));
            if (jsonObject1.has("vehicleClass"))
                car.setVehicleClass(jsonObject1.getString("vehicleClass"));
            if (jsonObject1.has("engineCapacity"))
                car.setEngineCapacity(jsonObject1.getString("engineCapacity"));
            if (jsonObject1.has("typeSeries"))
                car.setTypeSeries(jsonObject1.getString("typeSeries"));
            if (jsonObject1.has("transmission"))
                car.setTransmission(jsonObject1.getString("transmission"));

            if (jsonObject1.has("country"))
                car.setCountry(jsonObject1.getString("country"));
            if (jsonObject1.has("iconPath"))
                car.setIconPath(jsonObject1.getString("iconPath"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return car;
    }

    /**
     * Binds a catalogue car to a customer and returns true only when the server answers 2000. year
     * and miles are sent only when they are non-empty after trimming, so a blank mileage adds no
     * mileage parameter.
     */
    public static boolean addCustomerCar(Context ctx, Car car, String customerId) {
        boolean flag = false;
        LiteHttpClient client = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
        Map<String, String> map = new HashMap<String, String>();
        String year = car.getYear();
        String miles = car.getMiles();
        year = year.toString().trim();
        miles = miles.toString().trim();
        // Here carInfoId carries the catalogue id from getId, whereas updateCustomerCar sends the
        // binding record's _id under the same parameter name.
        map.put("carInfoId", String.valueOf(car.getId()));
        map.put("customerId", String.valueOf(customerId));
        if (null != year && !year.equals(""))
            map.put("shoppingTime", car.getYear().toString().trim());
        if (null != miles && !miles.equals(""))
            map.put("mileage", car.getMiles().toString().trim());
        RequestParams params = new RequestParams(CwbApplication.getInstance(), "com.customer.addCustomerCarinfo", map);
        Request request = new Request("http://api.service.example:11000/api", params);
        Response response = client.execute(request.addUrlSuffix("/api.action"));
        if (null != response && null == response.getException()) {
            String s = response.getString();
            try {
                JSONObject jsonObjects = new JSONObject(s);
                JSONObject jsonObject = new JSONObject(jsonObjects.getString("result"));
                int code = jsonObject.getInt("code");
                String message = "";
                LogUtils.e(String.valueOf(code));
                if (code == 2000) {
                    message = jsonObjects.getString("data");
                    flag = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Sends only _id, the binding record id set by parseCustomerCarInfos, as carInfoId, plus the
     * customer id from CustomerUtils. Returns true only on code 2000.
     */
    public static boolean updateCustomerCar(Car car) {
        LiteHttpClient client = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
        Map<String, String> map = new HashMap<String, String>();
        map.put("carInfoId", String.valueOf(car.get_id()));
        map.put("customerId", CustomerUtils.getCustomerId(CwbApplication.getInstance()));
        boolean flag = false;

        RequestParams params = new RequestParams(CwbApplication.getInstance(), "com.customer.updateCustomerCarinfo", map);
        Request request = new Request("http://api.service.example:11000/api", params);
        Response response = client.execute(request.addUrlSuffix("/api.action"));
        if (null != response && null == response.getException()) {
            String s = response.getString();
            try {
                JSONObject jsonObjects = new JSONObject(s);
                JSONObject jsonObject = new JSONObject(jsonObjects.getString("result"));
                int code = jsonObject.getInt("code");
                String message = "";
                LogUtils.e(String.valueOf(code));
                if (code == 2000) {
                    message = jsonObjects.getString("data");
                    flag = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /*通过conNum查询服务项目*/
    public static String queryServiceItemByConNum(String storeId, String conNum) {
        // Returns the raw data payload for the store and conNum, or null on a network failure, a
        // parse error or a code other than 2000.
        String service = null;
        LiteHttpClient client = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
        Map<String, String> map = new HashMap<String, String>();
        map.put("storeId", storeId);
        map.put("conNum", conNum);
        RequestParams params = new RequestParams(CwbApplication.getInstance(),
                "com.saleStore.querySaleServiceItemByConNum", map);
        Request request = new Request("http://api.service.example:11000/api", params);
        Response response = client.execute(request.addUrlSuffix("/api.action"));
        if (null != response && null == response.getException()) {
            String s = response.getString();
            try {
                JSONObject jsonObjects = new JSONObject(s);
                JSONObject jsonObject = new JSONObject(jsonObjects.getString("result"));
                int code = jsonObject.getInt("code");
                String message = "";
                LogUtils.e(String.valueOf(code));
                if (code == 2000) {
                    message = jsonObjects.getString("data");
                    service = message;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return service;
    }

    /**
     * Turns couponOrders into Voucher objects and keeps only those with status "20" whose
     * limitServiceType is "0" or lists "2" among its comma-separated values. A limitServiceType of
     * "1,2,4" keeps the voucher; "1,3" drops it. Null data returns an empty list.
     */
    public static List<Voucher> parseCouponVouchers(String data) {
        List<Voucher> couponVouchers = new ArrayList<Voucher>();
        try {
            if (null != data) {
                JSONObject jsonObject = new JSONObject(data);
                JSONArray carInfos = jsonObject.getJSONArray("couponOrders");
                for (int i = 0; i < carInfos.length(); i++) {
                    JSONObject carInfosObject = (JSONObject) carInfos.get(i);
                    JSONObject carInfo = carInfosObject.getJSONObject("couponOrder");
                    Voucher voucher = new Voucher();
                    if (carInfo.has("id"))
                        voucher.setId(carInfo.getInt("id"));
                    if (carInfo.has("orderNum"))
                        voucher.setOrderNum(carInfo.getString("orderNum"));
                    if (carInfo.has("price"))
                        voucher.setPrice("" + carInfo.get("price"));
                    if (carInfo.has("couponTitle"))
                        voucher.setCouponTitle(carInfo.getString("couponTitle"));
                    String limitServiceType = null;
                    if (carInfo.has("limitServiceType")) {
                        limitServiceType = carInfo.getString("limitServiceType").toString().trim();
                        voucher.setLimitServiceType(carInfo.getString("limitServiceType"));

                    }
                    String status = null;
                    if (carInfo.has("status")) {
                        // status is read through get and toString, so a numeric 20 and the string
                        // "20" both pass the check below.
                        status = carInfo.get("status").toString().trim();
                        voucher.setStatus(carInfo.getString("status"));// status
                    }
                    // When both price and deduction are present, deduction is set last and
                    // replaces the price.
                    if (carInfo.has("deduction"))
                        voucher.setPrice("" + carInfo.get("deduction"));
                    if (carInfo.has("couponNum"))
                        voucher.setCouponNum(carInfo.getString("couponNum"));
                    // A voucher without status or limitServiceType is parsed but never added.
                    if ("20".equals(status) && null != limitServiceType) {
                        if (limitServiceType.equals("0"))
                            couponVouchers.add(voucher);
                        else {
                            // The parts are compared without trimming, so "1, 2" yields " 2",
                            // which does not match.
                            String[] curTemps = limitServiceType.split(",");// 1,2,4
                            for (String curTemp : curTemps) {
                                if (curTemp.equals("2"))
                                    couponVouchers.add(voucher);
                            }
                        }

                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return couponVouchers;
    }

    /**
     * Submits a sale order and returns one string for three outcomes. It gives the orderCode on
     * code 2000, the server's message on any other code, and an empty string on a network or parse
     * failure. The text alone does not show which case occurred.
     */
    public static String submitSaleOrder(String customerId, int storeId, int saleServiceId, String saleServiceName,
                                         String serviceItem, int payType, String payIntegralValue, String payIntegralCash, String payCoupon, String payCash, float totalMoney, String remark) {

        String orderId = "";
        LiteHttpClient client = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
        Map<String, String> map = new HashMap<String, String>();
        // The "" + prefix turns each value into text and turns a null String into "null";
        // saleServiceName, payCoupon and remark are put as given.
        map.put("customerId", "" + customerId);
        map.put("storeId", "" + storeId);
        map.put("saleServiceId", "" + saleServiceId);
        map.put("saleServiceName", saleServiceName);
        map.put("serviceItem", "" + serviceItem);
        map.put("payType", "" + payType);
        map.put("payIntegralValue", "" + payIntegralValue);
        map.put("payIntegralCash", "" + payIntegralCash);
        map.put("payCoupon", payCoupon);
        map.put("payCash", "" + payCash);
        // totalMoney is a float, so its text follows Float.toString: 12.5f sends "12.5" and 20f
        // sends "20.0".
        map.put("totalMoney", "" + totalMoney);
        map.put("remark1", remark);

        RequestParams params = new RequestParams(CwbApplication.getInstance(),
                "com.saleStore.addSaleOrder", map);
        Request request = new Request("http://api.service.example:11000/api", params);
        Response response = client.execute(request.addUrlSuffix("/api.action"));
        if (null != response && null == response.getException()) {
            String s = response.getString();
            try {
                JSONObject jsonObjects = new JSONObject(s);
                JSONObject jsonObject = new JSONObject(jsonObjects.getString("result"));
                int code = jsonObject.getInt("code");
                String message = "";
                LogUtils.e(String.valueOf(code));

                if (code == 2000) {
                    // On success, data is itself parsed as JSON and orderCode is read from it; a
                    // missing orderCode throws and the empty string is returned.
                    jsonObject = new JSONObject(jsonObjects.getString("data"));
                    message = jsonObject.getString("orderCode");
                    orderId = message;
                } else {
                    // The failure text comes from the result object, not from data.
                    message = jsonObject.getString("message");
                    orderId = message;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return orderId;
    }

    /**
     * Reads id and title from each saleServiceItems entry into a ServiceItem. A missing key ends
     * the parse and returns the items read so far.
     */
    public static List<ServiceItem> parseServiceItems(String data) {
        List<ServiceItem> serviceItems = new ArrayList<ServiceItem>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
            JSONArray jArry = jsonObject.getJSONArray("saleServiceItems");
            for (int i = 0; i < jArry.length(); i++) {
                JSONObject childObject = jArry.getJSONObject(i).getJSONObject("saleServiceItem");
                int id = childObject.getInt("id");
                String title = childObject.getString("title");
                serviceItems.add(new ServiceItem(id, title));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return serviceItems;
    }

    /**
     * Returns the raw data payload of the integral query, or an empty string on any failure, where
     * queryServiceItemByConNum returns null instead.
     */
    public static String queryIntegral(String customerId) {
        String integral = "";
        LiteHttpClient client = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
        Map<String, String> map = new HashMap<String, String>();
        map.put("customerId", String.valueOf(customerId));
        RequestParams params = new RequestParams(CwbApplication.getInstance(), "com.customer.queryIntegral", map);
        Request request = new Request("http://api.service.example:11000/api", params);
        Response response = client.execute(request.addUrlSuffix("/api.action"));
        if (null != response && null == response.getException()) {
            String s = response.getString();
            try {
                JSONObject jsonObjects = new JSONObject(s);
                JSONObject jsonObject = new JSONObject(jsonObjects.getString("result"));
                int code = jsonObject.getInt("code");
                String message = "";
                LogUtils.e(String.valueOf(code));
                if (code == 2000) {
                    message = jsonObjects.getString("data");
                    integral = message;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return integral;
    }

    /*查询优惠券订单*/
    public static String queryCouponOrders(String customerId) {
        // Returns the raw coupon order payload, in the couponOrders shape that parseCouponVouchers
        // reads, or an empty string on any failure.
        String couponOrders = "";
        LiteHttpClient client = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
        Map<String, String> map = new HashMap<String, String>();
        map.put("customerId", String.valueOf(customerId));
        RequestParams params = new RequestParams(CwbApplication.getInstance(), "com.coupon.queryCouponOrders", map);
        Request request = new Request("http://api.service.example:11000/api", params);
        Response response = client.execute(request.addUrlSuffix("/api.action"));
        if (null != response && null == response.getException()) {
            String s = response.getString();
            try {
                JSONObject jsonObjects = new JSONObject(s);
                JSONObject jsonObject = new JSONObject(jsonObjects.getString("result"));
                int code = jsonObject.getInt("code");
                String message = "";
                LogUtils.e(String.valueOf(code));
                if (code == 2000) {
                    message = jsonObjects.getString("data");
                    couponOrders = message;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return couponOrders;
    }

    /**
     * Sends an empty customerId and returns true only when data.isOpen reads as "1". Using get and
     * toString lets a numeric 1 and the string "1" both count, and every failure path returns
     * false.
     */
    public static boolean isMaintainOpen() {
        boolean isOpen = false;
        LiteHttpClient client = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
        Map<String, String> map = new HashMap<String, String>();
        map.put("customerId", "");
        RequestParams params = new RequestParams(CwbApplication.getInstance(), "com.saleStore.queryIsOpenMaintain", map);
        Request request = new Request("http://api.service.example:11000/api", params);
        Response response = client.execute(request.addUrlSuffix("/api.action"));
        if (null != response && null == response.getException()) {
            String s = response.getString();
            try {
                JSONObject jsonObjects = new JSONObject(s);
                JSONObject jsonObject = new JSONObject(jsonObjects.getString("result"));
                int code = jsonObject.getInt("code");
                String message = "";
                LogUtils.e(String.valueOf(code));
                if (code == 2000) {
                    message = jsonObjects.getString("data");
                    jsonObject = new JSONObject(message);
                    String isOpenTemp = jsonObject.get("isOpen").toString().trim();
                    if ((isOpenTemp + "").equals("1"))
                        isOpen = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isOpen;
    }

    /*按精度四舍五入*/
    public static double divideToScale(float fx, int scale) {
        // Rounds fx half-up to scale decimal places by dividing by one at that scale; a negative
        // scale is rejected before any work.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Building from Float.toString rounds the short decimal text of the float, so 1.005f
        // becomes 1.01 at scale 2.
        BigDecimal b1 = new BigDecimal(Float.toString(fx));
        BigDecimal b2 = new BigDecimal("1");
        // The rounded BigDecimal goes back through doubleValue, so the caller gets the nearest
        // double to that decimal value.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
