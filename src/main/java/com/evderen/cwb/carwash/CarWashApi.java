/*
 * Client for the car-wash backend: each remote call fills a string map, hands it to RequestParams
 * with a dotted method name, and runs it through a fresh LiteHttpClient against API_DOMAIN with
 * the /api.action suffix. Replies share one envelope, a result object whose code must be 2000 and
 * a data field holding the payload. Most get* and fetch* methods return that data as text, while
 * the matching parse* methods turn the text into model objects, so callers always fetch first and
 * parse second. Cache-backed getters read CacheManager first and fall back to a network fetch that
 * refills it. Failures are caught and printed, so callers get an empty string, null, or an empty
 * or partial list instead of an exception.
 */
package com.evderen.cwb.carwash;

import app.crypto.SignUtil;
import app.image.AesCipher;
import app.image.VehicleDictionary;
import cache.CacheManager;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.home.illegal.IllegalRecord;
import com.evderen.cwb.home.illegal.Vehicle;
import com.evderen.cwb.litesuits.common.utils.LogUtils;
import com.evderen.cwb.litesuits.common.utils.StringUtils;
import com.evderen.cwb.litesuits.http.LiteHttpClient;
import com.evderen.cwb.litesuits.http.request.Request;
import com.evderen.cwb.litesuits.http.response.Response;
import com.evderen.cwb.model.AdInfo;
import com.evderen.cwb.model.AlipayInfo;
import com.evderen.cwb.model.CouponInfo;
import com.evderen.cwb.model.Customer;
import com.evderen.cwb.model.Discovery;
import com.evderen.cwb.model.Evaluate;
import com.evderen.cwb.model.Integral;
import com.evderen.cwb.model.Order;
import com.evderen.cwb.model.OrderAllInfo;
import com.evderen.cwb.model.RequestParams;
import com.evderen.cwb.model.SaleServiceInfo;
import com.evderen.cwb.model.ServiceItem;
import com.evderen.cwb.model.ServiceStore;
import com.evderen.cwb.model.ServiceType;
import com.evderen.cwb.model.VersionMessage;
import com.evderen.cwb.model.Weather;

import data.CustomerUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and is final, so it cannot be subclassed. The only shared state is the
 * application-wide CacheManager, reached through CwbApplication.getInstance() on every call.
 */
public final class CarWashApi {

	private static final boolean DEBUG = false;

	/**
	 * Base address for every LiteHttpClient request in this class; each call appends /api.action.
	 * getWeather builds its own address and does not use it.
	 */
	private static final String API_DOMAIN = "http://api.carwash.example:11000/api";

	/**
	 * Cache-first read of the open-area payload under key OPEN_AREA_DATA. On a miss it falls back
	 * to fetchOpenAreaData, which also refills the cache, so callers that can accept stale data
	 * should use this one.
	 */
	public static String getOpenAreaData() {
		String dataStr = "";
		CacheManager cacheManager = null;
		// Errors from CacheManager are swallowed on purpose. A broken cache then looks like a
		// miss, and the data still comes from the network.
		try {
			cacheManager = CacheManager.get(CwbApplication.getInstance());
			dataStr = cacheManager.getAsString("OPEN_AREA_DATA");
		} catch (Exception e) {
		}
		// Null and empty both count as a miss. A failed fetch returns an empty string and writes
		// nothing to the cache, so the next call tries the network again.
		if (dataStr == null || dataStr.equals("")) {
			dataStr = fetchOpenAreaData();
		}
		return dataStr;
	}

	/**
	 * Always goes to the server and ignores any cached value, which makes it the refresh path. On
	 * success it stores the data string under OPEN_AREA_DATA with lifetime 7200 and returns it. A
	 * null response, transport exception, non-2000 code or malformed JSON all return an empty
	 * string.
	 */
	public static String fetchOpenAreaData() {
		String dataStr = "";
		CacheManager cacheManager = null;
		// cacheManager stays null if CacheManager.get throws. The put below checks for that, so a
		// fetch still succeeds without a cache.
		try {
			cacheManager = CacheManager.get(CwbApplication.getInstance());
		} catch (Exception e) {
		}
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		// Fixed customer_id value sent by every anonymous catalogue query in this class; calls
		// tied to a user send customerId from CustomerUtils instead.
		params.put("customer_id", "1024");
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.openArea.queryOpenArea", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		// Both checks are needed: res can be null, and a non-null Response can carry a transport
		// exception instead of a body.
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					// result is read with getString and parsed again into its own JSONObject
					// before code is read. The same two-step check repeats in every
					// envelope-reading method below.
					JSONObject result_jobj = new JSONObject(
							jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					// Only code 2000 counts as success anywhere in this class. Every other code
					// falls through to the method's default return value.
					if (code == 2000) {
						String tmp = jsonObject.getString("data");
						// The cache is written only after a successful parse. A malformed reply
						// therefore never overwrites good cached data.
						if (cacheManager != null) {
							cacheManager.put("OPEN_AREA_DATA", tmp, 7200);// 3600*2
						}
						return tmp;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dataStr;
	}

	/**
	 * Sends password exactly as passed in, without the md5Hex step that register and
	 * updatePassword apply. Returns the whole raw response body, envelope included, so the caller
	 * must check the result code itself. Returns an empty string only on a transport failure.
	 */
	public static String login(String mobile, String password) {

		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customer_id", "1024");
		params.put("mobile", mobile);
		params.put("password", password);
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.customer.queryCustomerLogin", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		String dataStr = "";
		if (res != null) {
			if (res.getException() == null) {
				dataStr = res.getString();
			}
		}
		return dataStr;
	}

	/**
	 * The mobile number is sent as both username and mobile. The password is hashed with
	 * SignUtil.md5Hex over its UTF-8 bytes before it leaves the device. Like login, returns the
	 * raw body for the caller to inspect.
	 */
	public static String register(String mobile, String password) {

		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customer_id", "1024");
		params.put("username", mobile);
		params.put("mobile", mobile);
		params.put("password", SignUtil.md5Hex(password, "UTF-8"));
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.customer.addCustomerRegistered", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		String dataStr = "";
		if (res != null) {
			if (res.getException() == null) {
				dataStr = res.getString();
			}
		}
		return dataStr;
	}

	/**
	 * Cache-first lookup keyed by method name plus areaId, e.g. areaId "3101" gives key
	 * com.saleStore.queryPushSaleServices3101. A null areaId concatenates as "null" in the key and
	 * is still sent as a parameter. Unlike getOpenAreaData, CacheManager.get is not wrapped in a
	 * try here, so its failure reaches the caller.
	 */
	public static String getPushSaleServices(String areaId) {
		String dataStr = "";
		CacheManager cacheManager = CacheManager.get(CwbApplication
				.getInstance());
		dataStr = cacheManager.getAsString("com.saleStore.queryPushSaleServices" + areaId);
		// The null test must come first. A cached empty string also counts as a miss and triggers
		// a fetch.
		if (dataStr == null || StringUtils.isEmpty(dataStr)) {
			LiteHttpClient mHttpClient = LiteHttpClient
					.newApacheHttpClient(CwbApplication.getInstance());
			Map<String, String> params = new HashMap<String, String>();
			params.put("customer_id", "1024");
			params.put("areaId", areaId);
			RequestParams rp = new RequestParams(CwbApplication.getInstance(),
					"com.saleStore.queryPushSaleServices", params);
			Response res = mHttpClient.execute(new Request(
					API_DOMAIN, rp).addUrlSuffix("/api.action"));
			if (res != null) {
				if (res.getException() == null) {
					String jsonStr = res.getString();
					try {
						JSONObject jsonObject = new JSONObject(jsonStr);
						JSONObject result_jobj = new JSONObject(
								jsonObject.getString("result"));
						int code = result_jobj.getInt("code");
						if (code == 2000) {
							dataStr = jsonObject.getString("data");
							// Cached with the same areaId suffix used for the lookup, so later
							// calls for that area skip the network for the lifetime of 7200.
							cacheManager.put("com.saleStore.queryPushSaleServices"
									+ areaId, dataStr, 7200);
							return dataStr;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Reached only when the fetch did not return. The cache lookup left dataStr null or
			// empty, and this turns both into an empty string, so this method never returns null.
			dataStr = "";
		}
		return dataStr;
	}

	/**
	 * Expects {"saleServices":[{"saleService":{...,"saleStore":{...}}}]}, the shape returned by
	 * getPushSaleServices. Each element becomes one ServiceStore pairing the nested store with its
	 * service. parseSaleStore and parseSaleService catch their own errors and return null, so a
	 * bad field yields a pair holding null. A missing saleService or saleStore object stops the
	 * loop but keeps the entries already added.
	 */
	public static List<ServiceStore> parseSaleStores(String dataStr) {

		List<ServiceStore> list = new ArrayList<ServiceStore>();
		try {
			JSONObject jsonObj = new JSONObject(dataStr);
			JSONArray serverArray = jsonObj.getJSONArray("saleServices");

			ServiceStore service_store = null;
			for (int i = 0; i < serverArray.length(); i++) {
				JSONObject jsonObject = serverArray.getJSONObject(i)
						.getJSONObject("saleService");

				JSONObject storeJsonObject = jsonObject
						.getJSONObject("saleStore");
				StoreInfo store = parseSaleStore(storeJsonObject);
				SaleServiceInfo service = parseSaleService(jsonObject);
				service_store = new ServiceStore(store, service);
				list.add(service_store);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Builds one SaleServiceInfo from a saleService object, all or nothing. If any required field
	 * is missing or of the wrong type, the outer catch leaves the result null. Callers such as
	 * parseSaleStores and parseSaleOrders must therefore expect null entries.
	 */
	public static SaleServiceInfo parseSaleService(JSONObject jsonObject) {
		SaleServiceInfo service = null;
		try {
			int id = jsonObject.getInt("id");
			int storeId = jsonObject.getInt("storeId");
			String title = jsonObject.getString("title");
			String subTitle = jsonObject.getString("subTitle");

			float ordinaryUserPrice = 0;
			float marketPrice = 0;
			float contractPrice = 0;
			float vipPrice = 0;
			float groupPurchasePrice = 0;
			float settlementPrice = 0;
			// Prices get their own try, so a missing prices object does not discard the whole
			// service. Prices read before the failing key keep their values and the rest stay 0;
			// e.g. without marketPrice, ordinaryUserPrice is set and the other five are 0.
			try {
				JSONObject jsPrices = jsonObject.getJSONObject("prices");
				// getDouble narrows to float, so a value such as 19.9 is stored as the nearest
				// float and may print with extra digits.
				ordinaryUserPrice = (float) jsPrices.getDouble("ordinaryUserPrice");
				marketPrice = (float) jsPrices.getDouble("marketPrice");
				contractPrice = (float) jsPrices.getDouble("contractPrice");
				vipPrice = (float) jsPrices.getDouble("vipPrice");
				groupPurchasePrice = (float) jsPrices.getDouble("groupPurchasePrice");
				settlementPrice = (float) jsPrices.getDouble("settlementPrice");
			} catch (Exception e) {
				e.printStackTrace();
			}

			int serviceTypeId = jsonObject.getInt("serviceTypeId");
			String endTime = jsonObject.getString("endTime");
			String introduce = jsonObject.getString("introduce");
			String processInfo = jsonObject.getString("processInfo");
			String serviceInfo = jsonObject.getString("serviceInfo");
			String notes = jsonObject.getString("notes");
			int saleCount = jsonObject.getInt("saleCount");
			String serviceItem = jsonObject.getString("serviceItem");

			// Defaults to 2 and becomes 1 only when the title contains the substring 精洗 anywhere.
			// indexOf matches by content, not position, so a title of "A精洗B" also gives 1.
			int washPackage = 2;
			if (title.indexOf("精洗") != -1)
				washPackage = 1;


			boolean isSupportOnlinePay = false;
			boolean isSupportOfflinePay = false;
			boolean isSupportCoupon = false;
			boolean isSupportIntegral = false;
			{
				// The four flags arrive as integers, and only exactly 1 maps to true; 0, 2 or -1
				// all give false. They are read with getInt and no has() guard, so a missing flag
				// throws and the whole service comes back null.
				int tmpOnlinePay = jsonObject.getInt("isSupportOnlinePay");
				int tmpOfflinePay = jsonObject.getInt("isSupportOfflinePay");
				int tmpCoupon = jsonObject.getInt("isSupportCoupon");
				int tmpIntegral = jsonObject.getInt("isSupportIntegral");
				if (tmpOnlinePay == 1)
					isSupportOnlinePay = true;
				if (tmpOfflinePay == 1)
					isSupportOfflinePay = true;
				if (tmpCoupon == 1)
					isSupportCoupon = true;
				if (tmpIntegral == 1)
					isSupportIntegral = true;
			}

			// mi and serviceItemName are also required. A reply without them drops the service
			// even if everything else parsed.
			String mi = jsonObject.getString("mi");
			String serviceItemName = jsonObject.getString("serviceItemName");
			
			service = new SaleServiceInfo(id, title, subTitle).setStoreId(storeId)
					.setOrdinaryUserPrice(ordinaryUserPrice)
					.setMarketPrice(marketPrice)
					.setContractPrice(contractPrice)
					.setVipPrice(vipPrice)
					.setGroupPurchasePrice(groupPurchasePrice)
					.setSettlementPrice(settlementPrice)
					.setTypeId(serviceTypeId).setExpiredTime(endTime)
					.setServiceIntroduction(introduce)
					.setConstructionProcess(processInfo)
					.setServiceProcess(serviceInfo).setPrompt(notes)
					.setSoldCount(saleCount).setItems(serviceItem)
					.setWashPackage(washPackage).setCanOnlinePay(isSupportOnlinePay)
					.setCanOfflinePay(isSupportOfflinePay)
					.setCanUseCoupon(isSupportCoupon)
					.setCanUseIntegral(isSupportIntegral)
					.setMi(mi).setServiceItemName(serviceItemName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return service;
	}
	
	/**
	 * Parses a saleStore object in two tiers. The twelve fields read first are required, and any
	 * missing one makes the method return null. The later fields sit behind has() checks and keep
	 * the defaults 0 or null when absent. A key that is present but holds the wrong type still
	 * throws, because getInt does not coerce non-numeric text.
	 */
	public static StoreInfo parseSaleStore(JSONObject jsonObj) {
		StoreInfo new_store = null;
		try {
			// 解析数据
			int storeTypeId = jsonObj.getInt("storeTypeId");
			int id = jsonObj.getInt("id");
			String name = jsonObj.getString("name");
			String address = jsonObj.getString("address");
			String areaName = jsonObj.getString("areaName");
			int areaId = jsonObj.getInt("areaId");
			String storeTypeName = jsonObj.getString("storeTypeName");
			String poi = jsonObj.getString("poi");
			String pics = jsonObj.getString("pics");
			// servicePhone is required here, so by the time the has("servicePhone") check below
			// runs it is always true. serverPhone therefore always equals servicePhone when this
			// method returns a store.
			String servicePhone = jsonObj.getString("servicePhone");
			int status = jsonObj.getInt("status");
			String picsSmall = jsonObj.getString("picsSmall");

			int isSupportOnlinePay = 0;
			int isSupportOfflinePay = 0;
			String limitCar = null;
			String limitBrand = null;
			int isFocused = 0;
			int isRealCertificate = 0;
			String serviceTime = null;
			String serverPhone = null;

			// has() only protects against absence. For example, an isSupportOnlinePay value of
			// "yes" throws inside getInt and the whole store is lost.
			if (jsonObj.has("isSupportOnlinePay")) {
				isSupportOnlinePay = jsonObj.getInt("isSupportOnlinePay");
			}
			if (jsonObj.has("isSupportOfflinePay")) {
				isSupportOfflinePay = jsonObj.getInt("isSupportOfflinePay");
			}
			if (jsonObj.has("limitCar")) {
				limitCar = jsonObj.getString("limitCar");
			}
			if (jsonObj.has("limitBrand")) {
				limitBrand = jsonObj.getString("limitBrand");
			}
			if (jsonObj.has("isFocused")) {
				isFocused = jsonObj.getInt("isFocused");
			}
			if (jsonObj.has("isRealCertificate")) {
				isRealCertificate = jsonObj.getInt("isRealCertificate");
			}
			if (jsonObj.has("serviceTime")) {
				serviceTime = jsonObj.getString("serviceTime");
			}
			if (jsonObj.has("servicePhone")) {
				serverPhone = jsonObj.getString("servicePhone");
			}

			// 洗车店
			new_store = new StoreInfo(id, name)
					.setAreaName(areaName)
					.setAreaId(areaId) // 区域代码
					.setStoreTypeId(storeTypeId) // 店铺种类id
					.setStoreTypeName(storeTypeName).setPics(pics)
					.setCoordinates(poi) // 经纬
					.setServicePhone(servicePhone) // 店铺服务电话
					.setStatus(status).setPicsSmall(picsSmall)
					.setAddress(address)
					.setIsFocused(isFocused) // 是否被关注
					.setIsRealCertificate(isRealCertificate) // 是否实名认证
					.setIsSupportOfflinePay(isSupportOfflinePay)// 是否支持线下支付
					.setIsSupportOnlinePay(isSupportOnlinePay) // 是否支持线上支付
					.setLimitCar(limitCar) // 车辆限制
					.setLimitBrand(limitBrand)// 品牌限制
					.setServiceTime(serviceTime) // 服务时间
					.setServerPhone(serverPhone);// 服务电话

		} catch (Exception e) {
			e.printStackTrace();
		}
		return new_store;
	}
	
	/* 发现管理 */

	public static String queryDiscoverys(String areaId, int pageNo, int pageSize) {
		// Paged discovery query with no caching, since each page differs. Page numbers go out as
		// decimal strings, e.g. pageNo 2 and pageSize 20 become "2" and "20". Returns the data
		// payload, or an empty string on any failure.
		String dataStr = "";

		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customer_id", "1024");
		params.put("areaId", areaId);
		params.put("pageNo", pageNo + "");
		params.put("pageSize", pageSize + "");
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.discovery.queryDiscoverys", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(
							jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					if (code == 2000) {
						dataStr = jsonObject.getString("data");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dataStr;
	}

	/**
	 * Appends into the caller's list and returns that same list, so successive pages can collect
	 * into one list. Elements are read from discoverys[i].discovery. parseDiscovery returns null
	 * for a malformed item, so null entries can appear. Passing a null list makes add throw inside
	 * the try, and the method then returns null.
	 */
	public static List<Discovery> parseDiscoverys(String jsonStr,
			List<Discovery> discoverys) {
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONArray serverArray = jsonObj.getJSONArray("discoverys");
			Discovery discovery = null;
			for (int i = 0; i < serverArray.length(); i++) {
				JSONObject jsonObject = serverArray.getJSONObject(i)
						.getJSONObject("discovery");
				discovery = parseDiscovery(jsonObject);
				discoverys.add(discovery);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return discoverys;
	}

	/**
	 * Cache-first lookup keyed by method name plus discoveryId. This method has no final reset, so
	 * when the cache returned null and the fetch failed, null comes back. Callers must handle null
	 * as well as an empty string.
	 */
	public static String getDiscoveryById(String discoveryId) {
		String dataStr = "";
		CacheManager cacheManager = CacheManager.get(CwbApplication
				.getInstance());
		dataStr = cacheManager.getAsString("com.discovery.queryDiscoveryById"
				+ discoveryId);
		if (dataStr == null || StringUtils.isEmpty(dataStr)) {
			LiteHttpClient mHttpClient = LiteHttpClient
					.newApacheHttpClient(CwbApplication.getInstance());
			Map<String, String> params = new HashMap<String, String>();
			params.put("customer_id", "1024");
			params.put("discoveryId", discoveryId);
			RequestParams rp = new RequestParams(CwbApplication.getInstance(),
					"com.discovery.queryDiscoveryById", params);
			Response res = mHttpClient.execute(new Request(
					API_DOMAIN, rp).addUrlSuffix("/api.action"));
			if (res != null) {
				if (res.getException() == null) {
					String jsonStr = res.getString();
					try {
						JSONObject jsonObject = new JSONObject(jsonStr);
						JSONObject result_jobj = new JSONObject(
								jsonObject.getString("result"));
						int code = result_jobj.getInt("code");
						if (code == 2000) {
							dataStr = jsonObject.getString("data");
							cacheManager.put("com.discovery.queryDiscoveryById"
									+ discoveryId, dataStr, 7200);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return dataStr;
	}

	/**
	 * Reads a discovery object. Eight fields are required, and any missing one gives null.
	 * subContent and contentStr are optional and default to an empty string. The body text comes
	 * from the key contentStr, not content, and the key actieveTime is read as spelled.
	 */
	public static Discovery parseDiscovery(JSONObject jobj) {

		Discovery discovery = null;
		try {
			// 解析数据
	        int id= jobj.getInt("id");
	        String title= jobj.getString("title");
	        String inPic= jobj.getString("inPic");
	        String pubDate= jobj.getString("pubDate");
	        String actieveTime= jobj.getString("actieveTime");
	        String introdution= jobj.getString("introdution");
	        String pubAuthor= jobj.getString("pubAuthor");
	        String linkUrl= jobj.getString("linkUrl");
	        String subContent = jobj.has("subContent")?jobj.getString("subContent"):"";
	        String content = jobj.has("contentStr")?jobj.getString("contentStr"):"";

			discovery = new Discovery(id, title)
			    .setInPic(inPic).setPubDate(pubDate)
			    .setActieveDate(actieveTime)
			    .setIntrodution(introdution)
			    .setPubAuthor(pubAuthor)
			    .setLinkUrl(linkUrl)
			    .setSubContent(subContent)
			    .setContent(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return discovery;
	}

	/* 洗车店信息 */
	public static String getSaleStoreById(int storeId) {
		// Store detail lookup keyed by QUERY_SALE_STORE_BY_ID plus the numeric id, e.g. storeId 57
		// gives key QUERY_SALE_STORE_BY_ID57. Like getDiscoveryById, it can return null when both
		// cache and network fail.
		String dataStr = "";
		CacheManager cacheManager = CacheManager.get(CwbApplication
				.getInstance());
		dataStr = cacheManager.getAsString("QUERY_SALE_STORE_BY_ID" + storeId);
		if (dataStr == null || StringUtils.isEmpty(dataStr)) {
			LiteHttpClient mHttpClient = LiteHttpClient
					.newApacheHttpClient(CwbApplication.getInstance());
			Map<String, String> params = new HashMap<String, String>();
			params.put("customer_id", "1024");
			params.put("storeId", storeId + "");
			RequestParams rp = new RequestParams(CwbApplication.getInstance(),
					"com.saleStore.querySaleStoreById", params);
			Response res = mHttpClient.execute(new Request(
					API_DOMAIN, rp).addUrlSuffix("/api.action"));
			if (res != null) {
				if (res.getException() == null) {
					String jsonStr = res.getString();
					try {
						JSONObject jsonObject = new JSONObject(jsonStr);
						JSONObject result_jobj = new JSONObject(
								jsonObject.getString("result"));
						int code = result_jobj.getInt("code");
						if (code == 2000) {
							dataStr = jsonObject.getString("data");
							cacheManager.put("QUERY_SALE_STORE_BY_ID"
									+ storeId, dataStr, 7200);// 3600*2
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}
		return dataStr;
	}
	
	/**
	 * Takes a full JSON string and reads the saleOrder object. It then reads store fields such as
	 * name, address and storeTypeId directly from that object, so it only works when the order
	 * payload carries the store's fields at its top level. The required/optional split matches
	 * parseSaleStore.
	 */
	public static StoreInfo parseOrderStore(String json) {
		StoreInfo new_store = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject jsonObj = jsonObject.getJSONObject("saleOrder");
			// 解析数据
			int storeTypeId = jsonObj.getInt("storeTypeId");
			int id = jsonObj.getInt("id");
			String name = jsonObj.getString("name");
			String address = jsonObj.getString("address");
			String areaName = jsonObj.getString("areaName");
			int areaId = jsonObj.getInt("areaId");
			String storeTypeName = jsonObj.getString("storeTypeName");
			String poi = jsonObj.getString("poi");
			String pics = jsonObj.getString("pics");
			String picsSmall = jsonObj.getString("picsSmall");
			String servicePhone = jsonObj.getString("servicePhone");
			int status = jsonObj.getInt("status");

			int isSupportOnlinePay = 0;
			int isSupportOfflinePay = 0;
			String limitCar = null;
			String limitBrand = null;
			int isFocused = 0;
			int isRealCertificate = 0;
			String serviceTime = null;
			String serverPhone = null;

			if (jsonObj.has("isSupportOnlinePay")) {
				isSupportOnlinePay = jsonObj.getInt("isSupportOnlinePay");
			}
			if (jsonObj.has("isSupportOfflinePay")) {
				isSupportOfflinePay = jsonObj.getInt("isSupportOfflinePay");
			}
			if (jsonObj.has("limitCar")) {
				limitCar = jsonObj.getString("limitCar");
			}
			if (jsonObj.has("limitBrand")) {
				limitBrand = jsonObj.getString("limitBrand");
			}
			if (jsonObj.has("isFocused")) {
				isFocused = jsonObj.getInt("isFocused");
			}
			if (jsonObj.has("isRealCertificate")) {
				isRealCertificate = jsonObj.getInt("isRealCertificate");
			}
			if (jsonObj.has("serviceTime")) {
				serviceTime = jsonObj.getString("serviceTime");
			}
			if (jsonObj.has("servicePhone")) {
				serverPhone = jsonObj.getString("servicePhone");
			}

			// 洗车店
			new_store = new StoreInfo(id, name)
					.setAreaName(areaName)
					.setAreaId(areaId) // 区域代码
					.setStoreTypeId(storeTypeId) // 店铺种类id
					.setStoreTypeName(storeTypeName)
					.setPics(pics)
					.setCoordinates(poi) // 经纬
					.setServicePhone(servicePhone) // 店铺服务电话
					.setPicsSmall(picsSmall)
					.setStatus(status)
					.setAddress(address)
					.setIsFocused(isFocused) // 是否被关注
					.setIsRealCertificate(isRealCertificate) // 是否实名认证
					.setIsSupportOfflinePay(isSupportOfflinePay)// 是否支持线下支付
					.setIsSupportOnlinePay(isSupportOnlinePay) // 是否支持线上支付
					.setLimitCar(limitCar) // 车辆限制
					.setLimitBrand(limitBrand)// 品牌限制
					.setServiceTime(serviceTime) // 服务时间
					.setServerPhone(serverPhone);// 服务电话

		} catch (Exception e) {
			e.printStackTrace();
		}
		return new_store;
	}

	/**
	 * Cache-first wrapper around fetchSaleStores. The key QUERY_SALE_STORES plus areaId must match
	 * the key fetchSaleStores writes, or every call would miss the cache.
	 */
	public static String getSaleStores(String areaId) {
		CacheManager cacheManager = CacheManager.get(CwbApplication
				.getInstance());
		String dataStr = "";
		dataStr = cacheManager.getAsString("QUERY_SALE_STORES" + areaId);
		if (dataStr == null || dataStr.equals("")) {
			dataStr = fetchSaleStores(areaId);
		}
		return dataStr;

	}

	/**
	 * Always fetches. A null or empty areaId leaves areaId out of the request, so the server
	 * applies no area filter. The cache key still appends areaId as given: "" gives
	 * QUERY_SALE_STORES, and null gives QUERY_SALE_STORESnull.
	 */
	public static String fetchSaleStores(String areaId) {
		CacheManager cacheManager = CacheManager.get(CwbApplication
				.getInstance());
		String dataStr = "";
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customer_id", "1024");
		if (areaId != null && !areaId.equals("")) {
			params.put("areaId", areaId);
		}
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.saleStore.querySaleStores", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(
							jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					if (code == 2000) {
						String tmp = jsonObject.getString("data");
						cacheManager.put("QUERY_SALE_STORES" + areaId,
								tmp, 7200);// 3600*2
						return tmp;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dataStr;

	}
	
	/**
	 * Returns only stores whose storeTypeId equals the argument. Entries sit under the capitalised
	 * key SaleStore, unlike saleService elsewhere. The type is checked before any other field is
	 * read, so a malformed entry of another type is skipped rather than aborting the loop.
	 */
	public static List<StoreInfo> parseSaleStoresByType(String dataStr, int storeTypeId) {
		List<StoreInfo> stores = new ArrayList<StoreInfo>();
		try {
			JSONObject obj = new JSONObject(dataStr);
			JSONArray sales_jobj = obj.getJSONArray("saleStores");

			int storeTypeIdTmp = 0;
			int id = 0;

			String name = null;
			String address = null;
			String areaName = null;
			int areaId = 0;
			String storeTypeName = null;
			String poi = null;
			String picsSmall = null;
			String servicePhone = null;
			int status = 0;
			String pics = null;
			StoreInfo new_store = null;

			int isSupportOnlinePay = 0;
			int isSupportOfflinePay = 0;
			String limitCar = null;
			String limitBrand = null;
			int isFocused = 0;
			int isRealCertificate = 0;
			String serviceTime = null;
			String serverPhone = null;

			for (int i = 0; i < sales_jobj.length(); i++) {

				// The element key is case-sensitive; a reply using saleStore here would throw on
				// the first element and return an empty list.
				JSONObject jsonObj = sales_jobj.getJSONObject(i).getJSONObject("SaleStore");

				storeTypeIdTmp = jsonObj.getInt("storeTypeId");

				if (storeTypeIdTmp != storeTypeId)
					continue;

				id = jsonObj.getInt("id");
				name = jsonObj.getString("name");
				address = jsonObj.getString("address");
				areaName = jsonObj.getString("areaName");
				areaId = jsonObj.getInt("areaId");
				storeTypeName = jsonObj.getString("storeTypeName");
				poi = jsonObj.getString("poi");
				pics = jsonObj.getString("pics");
				servicePhone = jsonObj.getString("servicePhone");
				picsSmall = jsonObj.getString("picsSmall");
				status = jsonObj.getInt("status");

				if (jsonObj.has("isSupportOnlinePay")) {
					isSupportOnlinePay = jsonObj.getInt("isSupportOnlinePay");
				}
				if (jsonObj.has("isSupportOfflinePay")) {
					isSupportOfflinePay = jsonObj.getInt("isSupportOfflinePay");
				}
				if (jsonObj.has("limitCar")) {
					limitCar = jsonObj.getString("limitCar");
				}
				if (jsonObj.has("limitBrand")) {
					limitBrand = jsonObj.getString("limitBrand");
				}
				if (jsonObj.has("isFocused")) {
					isFocused = jsonObj.getInt("isFocused");
				}
				if (jsonObj.has("isRealCertificate")) {
					isRealCertificate = jsonObj.getInt("isRealCertificate");
				}
				if (jsonObj.has("serviceTime")) {
					serviceTime = jsonObj.getString("serviceTime");
				}
				if (jsonObj.has("servicePhone")) {
					serverPhone = jsonObj.getString("servicePhone");
				}

				// 洗车店
				new_store = new StoreInfo(id, name)
						.setAreaName(areaName)
						.setAreaId(areaId) // 区域代码
						.setStoreTypeId(storeTypeIdTmp) // 店铺种类id
						.setStoreTypeName(storeTypeName)
						.setPics(pics)
						.setCoordinates(poi) // 经纬
						.setServicePhone(servicePhone) // 店铺服务电话
						.setPicsSmall(picsSmall)
						.setStatus(status)
						.setAddress(address)
						.setIsFocused(isFocused) // 是否被关注
						.setIsRealCertificate(isRealCertificate) // 是否实名认证
						.setIsSupportOfflinePay(isSupportOfflinePay) // 是否支持线下支付
						.setIsSupportOnlinePay(isSupportOnlinePay) // 是否支持线上支付
						.setLimitCar(limitCar) // 车辆限制
						.setLimitBrand(limitBrand) // 品牌限制
						.setServiceTime(serviceTime) // 服务时间
						.setServerPhone(serverPhone);// 服务电话
				stores.add(new_store);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stores;
	}

	/**
	 * Filters the same saleStores payload by both type and area. Unlike parseSaleStoresByType, the
	 * optional fields are read without has() checks. A matching store missing any of them
	 * therefore ends the parse, keeping only the stores added before it.
	 */
	public static List<StoreInfo> filterSaleStores(String dataStr, int storeTypeId, int myAreaId) {

		List<StoreInfo> stores = new ArrayList<StoreInfo>();
		try {
			JSONObject obj = new JSONObject(dataStr);
			JSONArray sales_jobj = obj.getJSONArray("saleStores");

			int storeTypeIdTmp = 0;
			int areaIdTmp = 0;
			int id = 0;

			String name = null;
			String address = null;
			String areaName = null;
			String storeTypeName = null;
			String poi = null;
			String picsSmall = null;
			String servicePhone = null;
			int status = 0;
			String pics = null;
			StoreInfo new_store = null;

			int isSupportOnlinePay = 0;
			int isSupportOfflinePay = 0;
			String limitCar = null;
			String limitBrand = null;
			int isFocused = 0;
			int isRealCertificate = 0;
			String serviceTime = null;
			String serverPhone = null;

			for (int i = 0; i < sales_jobj.length(); i++) {

				JSONObject jsonObj = sales_jobj.getJSONObject(i).getJSONObject("SaleStore");

				storeTypeIdTmp = jsonObj.getInt("storeTypeId");

				if (storeTypeIdTmp != storeTypeId)
					continue;

				areaIdTmp = jsonObj.getInt("areaId");
				// 末两位不大于1时按 areaId/100 匹配，否则须完全相同
				if (myAreaId % 100 <= 1) {
					if (myAreaId / 100 != areaIdTmp / 100)
						continue;
				} else {
					if (myAreaId % 100 <= 1)
						continue;
					if (myAreaId != areaIdTmp)
						continue;
				}

				id = jsonObj.getInt("id");
				name = jsonObj.getString("name");
				address = jsonObj.getString("address");
				areaName = jsonObj.getString("areaName");
				storeTypeName = jsonObj.getString("storeTypeName");
				poi = jsonObj.getString("poi");
				pics = jsonObj.getString("pics");
				servicePhone = jsonObj.getString("servicePhone");
				picsSmall = jsonObj.getString("picsSmall");
				status = jsonObj.getInt("status");
				// These reads throw JSONException when a key is absent, and the outer catch then
				// ends the loop. Add has() guards here if the server may omit them.
				isSupportOnlinePay = jsonObj.getInt("isSupportOnlinePay");
				isSupportOfflinePay = jsonObj.getInt("isSupportOfflinePay");
				limitCar = jsonObj.getString("limitCar");
				limitBrand = jsonObj.getString("limitBrand");
				isFocused = jsonObj.getInt("isFocused");
				isRealCertificate = jsonObj.getInt("isRealCertificate");
				serviceTime = jsonObj.getString("serviceTime");
				serverPhone = jsonObj.getString("servicePhone");

				new_store = new StoreInfo(id, name)
						.setAreaName(areaName)
						.setAreaId(areaIdTmp)
						.setStoreTypeId(storeTypeIdTmp) // 店铺种类id
						.setStoreTypeName(storeTypeName)
						.setPics(pics)
						.setCoordinates(poi)
						.setServicePhone(servicePhone) // 店铺服务电话
						.setPicsSmall(picsSmall)
						.setStatus(status)
						.setAddress(address)
						.setIsFocused(isFocused) // 是否被关注
						.setIsRealCertificate(isRealCertificate) // 是否实名认证
						.setIsSupportOfflinePay(isSupportOfflinePay) // 是否支持线下支付
						.setIsSupportOnlinePay(isSupportOnlinePay) // 是否支持线上支付
						.setLimitCar(limitCar) // 车辆限制
						.setLimitBrand(limitBrand) // 品牌限制
						.setServiceTime(serviceTime) // 服务时间
						.setServerPhone(serverPhone);// 服务电话
				stores.add(new_store);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stores;
	}
	
	/**
	 * Converts every entry in saleStores with no filtering. It applies the same required/optional
	 * split as parseSaleStore, inlined over the SaleStore element key.
	 */
	public static List<StoreInfo> parseAllSaleStores(String dataStr) {
		List<StoreInfo> stores = new ArrayList<StoreInfo>();
		try {
			JSONObject obj = new JSONObject(dataStr);
			JSONArray sales_jobj = obj.getJSONArray("saleStores");

			int storeTypeId = 0;
			int id = 0;
			String name = null;
			String address = null;
			String areaName = null;
			int areaId = 0;
			String storeTypeName = null;
			String poi = null;
			String servicePhone = null;
			String pics = null;
			String picsSmall = null;
			int status = 0;

			StoreInfo new_store = null;

			int isSupportOnlinePay = 0;
			int isSupportOfflinePay = 0;
			String limitCar = null;
			String limitBrand = null;
			int isFocused = 0;
			int isRealCertificate = 0;
			String serviceTime = null;
			String serverPhone = null;

			for (int i = 0; i < sales_jobj.length(); i++) {

				JSONObject jsonObj = sales_jobj.getJSONObject(i).getJSONObject("SaleStore");

				storeTypeId = jsonObj.getInt("storeTypeId");
				id = jsonObj.getInt("id");
				name = jsonObj.getString("name");
				address = jsonObj.getString("address");
				areaName = jsonObj.getString("areaName");
				areaId = jsonObj.getInt("areaId");
				storeTypeName = jsonObj.getString("storeTypeName");
				poi = jsonObj.getString("poi");
				servicePhone = jsonObj.getString("servicePhone");
				pics = jsonObj.getString("pics");
				picsSmall = jsonObj.getString("picsSmall");
				status = jsonObj.getInt("status");

				if (jsonObj.has("isSupportOnlinePay")) {
					isSupportOnlinePay = jsonObj.getInt("isSupportOnlinePay");
				}
				if (jsonObj.has("isSupportOfflinePay")) {
					isSupportOfflinePay = jsonObj.getInt("isSupportOfflinePay");
				}
				if (jsonObj.has("limitCar")) {
					limitCar = jsonObj.getString("limitCar");
				}
				if (jsonObj.has("limitBrand")) {
					limitBrand = jsonObj.getString("limitBrand");
				}
				if (jsonObj.has("isFocused")) {
					isFocused = jsonObj.getInt("isFocused");
				}
				if (jsonObj.has("isRealCertificate")) {
					isRealCertificate = jsonObj.getInt("isRealCertificate");
				}
				if (jsonObj.has("serviceTime")) {
					serviceTime = jsonObj.getString("serviceTime");
				}
				if (jsonObj.has("servicePhone")) {
					serverPhone = jsonObj.getString("servicePhone");
				}

				// 洗车店
				new_store = new StoreInfo(id, name)
						.setAddress(address)
						.setAreaName(areaName)
						.setAreaId(areaId) // 区域代码
						.setStoreTypeId(storeTypeId) // 店铺种类id
						.setStoreTypeName(storeTypeName)
						.setPics(pics)
						.setCoordinates(poi)
						.setServicePhone(servicePhone) // 店铺服务电话
						.setStatus(status)
						.setAddress(address)
						.setIsFocused(isFocused) // 是否被关注
						.setPicsSmall(picsSmall)
						.setIsRealCertificate(isRealCertificate) // 是否实名认证
						.setIsSupportOfflinePay(isSupportOfflinePay) // 是否支持线下支付
						.setIsSupportOnlinePay(isSupportOnlinePay) // 是否支持线上支付
						.setLimitCar(limitCar) // 车辆限制
						.setLimitBrand(limitBrand) // 品牌限制
						.setServiceTime(serviceTime) // 服务时间
						.setServerPhone(serverPhone);// 服务电话

				stores.add(new_store);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stores;
	}
	
	/**
	 * Cache-first wrapper that passes its own CacheManager to the private fetch, so both sides use
	 * one instance for the lookup and the refill.
	 */
	public static String getSaleStoreTypes() {
		CacheManager cacheManager = CacheManager.get(CwbApplication
				.getInstance());
		String dataStr = "";
		dataStr = cacheManager.getAsString("QUERY_SALE_STORES_TYPES");
		if (dataStr == null || dataStr.equals("")) {
			dataStr = fetchSaleStoreTypes(cacheManager);
		}
		return dataStr;
	}

	/**
	 * Fetches store types and caches the data under QUERY_SALE_STORES_TYPES with lifetime 7200.
	 * Returns an empty string on any failure, which the wrapper treats as a miss next time.
	 */
	private static String fetchSaleStoreTypes(CacheManager cacheManager) {
		String dataStr = "";
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customer_id", "1024");
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.saleStore.querySaleStoreTypes", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(
							jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					if (code == 2000) {
						String tmp = jsonObject.getString("data");
						cacheManager.put("QUERY_SALE_STORES_TYPES", tmp,
								7200);//3600*2
						return tmp;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dataStr;
	}
	
	/**
	 * Looks up a type id by exact, case-sensitive name in SaleStoreTypes[i].SaleStoreType. The
	 * loop never breaks, so with duplicate names the last match wins. Returns -1 when no name
	 * matches, when thatTypeName is null (equals(null) is false), or when parsing fails before any
	 * match.
	 */
	public static int findSaleStoreTypeId(String dataStr, String thatTypeName) {
		int typeId = -1;
		String typeName = null;
		try {
			JSONObject obj = new JSONObject(dataStr);
			JSONArray sales_jobj = obj.getJSONArray("SaleStoreTypes");

			for (int i = 0; i < sales_jobj.length(); i++) {

				JSONObject jsonObj = sales_jobj.getJSONObject(i).getJSONObject("SaleStoreType");
				typeName = jsonObj.getString("typeName");
				if (typeName.equals(thatTypeName)) {
					typeId = jsonObj.getInt("id");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return typeId;
	}

	/* 服务项目 */
	public static String getSaleServiceTypes() {
		// Cache-first fetch of service types. After a network attempt it reads the value back from
		// the cache instead of using the fetched string. The result is the fresh data when it was
		// stored, and otherwise whatever the cache now holds, null included.
		CacheManager cacheManager = CacheManager.get(CwbApplication.getInstance());
		String dataStr = "";
		dataStr = cacheManager.getAsString("QUERY_SALE_SERVICE_TYPES");
		if (dataStr == null || StringUtils.isEmpty(dataStr)) {
			LiteHttpClient mHttpClient = LiteHttpClient
					.newApacheHttpClient(CwbApplication.getInstance());
			Map<String, String> params = new HashMap<String, String>();
			params.put("customer_id", "1024");
			RequestParams rp = new RequestParams(CwbApplication.getInstance(),
					"com.saleStore.querySaleServiceTypes", params);
			Response res = mHttpClient.execute(new Request(
					API_DOMAIN, rp).addUrlSuffix("/api.action"));
			if (res != null) {
				if (res.getException() == null) {
					String jsonStr = res.getString();
					try {
						JSONObject jsonObject = new JSONObject(jsonStr);
						JSONObject result_jobj = new JSONObject(
								jsonObject.getString("result"));
						int code = result_jobj.getInt("code");
						if (code == 2000) {
							String str = jsonObject.getString("data");
							cacheManager.put("QUERY_SALE_SERVICE_TYPES", str,
									7200);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// This read-back is what the method returns after a fetch. Removing it would return
			// the stale miss value even after a successful download.
			dataStr = cacheManager.getAsString("QUERY_SALE_SERVICE_TYPES");
		}
		return dataStr;
	}
	
	/**
	 * Converts saleServiceTypes[i].saleServiceType into ServiceType objects from id, typeName,
	 * typeDetail and parentId. All four are required, and a missing one stops the loop with the
	 * earlier types kept.
	 */
	public static List<ServiceType> parseSaleServiceTypes(String dataStr) {
		List<ServiceType> serviceTypes = new ArrayList<ServiceType>();
		ServiceType new_type = null;
		try {

			JSONObject obj = new JSONObject(dataStr);
			JSONArray sales_jobj = obj.getJSONArray("saleServiceTypes");

			int id = 0;
			String typeName = null;
			String typeDetail = null;
			int parentId = 0;

			for (int i = 0; i < sales_jobj.length(); i++) {

				JSONObject jsonObj = sales_jobj.getJSONObject(i).getJSONObject("saleServiceType");
				id = jsonObj.getInt("id");
				typeName = jsonObj.getString("typeName");
				typeDetail = jsonObj.getString("typeDetail");
				parentId = jsonObj.getInt("parentId");
				
				new_type = new ServiceType(id, typeName, typeDetail, parentId);

				serviceTypes.add(new_type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return serviceTypes;
	}
	
	/**
	 * Finds the id of the service type whose typeName is exactly 洗车. It uses the same
	 * last-match-wins scan as findSaleStoreTypeId and returns -1 when none matches.
	 */
	public static int findCarWashTypeId(String dataStr) {
		int typeId = -1;
		String name = null;
		try {

			JSONObject obj = new JSONObject(dataStr);
			JSONArray sales_jobj = obj.getJSONArray("saleServiceTypes");

			for (int i = 0; i < sales_jobj.length(); i++) {

				JSONObject jsonObj = sales_jobj.getJSONObject(i).getJSONObject("saleServiceType");
				name = jsonObj.getString("typeName");
				
				if (name.equals("洗车")) {
					typeId = jsonObj.getInt("id");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return typeId;
	}

	/**
	 * Cache-first wrapper keyed by QUERY_SALE_SERVICE_BY_TYPE followed by typeId and areaId with
	 * no separator, e.g. typeId 3 and areaId "12" give QUERY_SALE_SERVICE_BY_TYPE312.
	 */
	public static String getSaleServicesByType(int typeId, String areaId) {
		CacheManager cacheManager = CacheManager.get(CwbApplication
				.getInstance());
		String dataStr = "";
		dataStr = cacheManager.getAsString("QUERY_SALE_SERVICE_BY_TYPE" + typeId
				+ areaId);
		if (dataStr == null || dataStr.equals("")) {
			dataStr = fetchSaleServicesByType(cacheManager, typeId, areaId);
		}
		return dataStr;
	}

	/**
	 * Always fetches. serviceTypeId is always sent, but areaId is sent only when it is non-empty.
	 * The cache lifetime is written as 60 * 60 * 2, the same 7200 used elsewhere.
	 */
	public static String fetchSaleServicesByType(CacheManager cacheManager,
			int typeId, String areaId) {
		String dataStr = "";
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customer_id", "1024");
		params.put("serviceTypeId", typeId + "");
		if (areaId != null && !areaId.equals("")) {
			params.put("areaId", areaId + "");
		}
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.saleStore.querySaleServiceByType", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(
							jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					if (code == 2000) {
						String tmp = jsonObject.getString("data");
						cacheManager.put("QUERY_SALE_SERVICE_BY_TYPE" + typeId
								+ areaId, tmp, 60 * 60 * 2);
						return tmp;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dataStr;
	}
	
	/**
	 * Parses many services from saleServices[i].saleService. Unlike parseSaleService, the prices
	 * object here is required, so one service without prices ends the loop and later services are
	 * lost. washPackage and the four flags are reassigned on every pass, so no value carries over
	 * between services.
	 */
	public static List<SaleServiceInfo> parseSaleServices(String dataStr) {
		List<SaleServiceInfo> lists = new ArrayList<SaleServiceInfo>();
		SaleServiceInfo service = null;
		try {

			JSONObject obj = new JSONObject(dataStr);
			JSONArray sales_jobj = obj.getJSONArray("saleServices");

			int id = 0;
			int storeId = 0;
			String title = null;
			String subTitle = null;

			float ordinaryUserPrice = 0;
			float marketPrice = 0;
			float contractPrice = 0;
			float vipPrice = 0;
			float groupPurchasePrice = 0;
			float settlementPrice = 0;

			int serviceTypeId = 0;
			String endTime = null;
			String introduce = null;
			String processInfo = null;
	        String serviceInfo = null;
			String notes = null;
			int saleCount = 0;
			String serviceItem = null;
			int washPackage = 2;
			
			boolean isSupportOnlinePay = false;
			boolean isSupportOfflinePay = false;
			boolean isSupportCoupon = false;
			boolean isSupportIntegral = false;

			for (int i = 0; i < sales_jobj.length(); i++) {

				JSONObject jsonObj = sales_jobj.getJSONObject(i).getJSONObject("saleService");
				
				id = jsonObj.getInt("id");
				storeId = jsonObj.getInt("storeId");
				title = jsonObj.getString("title");
				subTitle = jsonObj.getString("subTitle");
				
				JSONObject jsPrices = jsonObj.getJSONObject("prices");
				ordinaryUserPrice = (float) jsPrices.getDouble("ordinaryUserPrice");
				marketPrice = (float) jsPrices.getDouble("marketPrice");
				contractPrice = (float) jsPrices.getDouble("contractPrice");
				vipPrice = (float) jsPrices.getDouble("vipPrice");
				groupPurchasePrice = (float) jsPrices.getDouble("groupPurchasePrice");
				settlementPrice = (float) jsPrices.getDouble("settlementPrice");

				serviceTypeId = jsonObj.getInt("serviceTypeId");
				endTime = jsonObj.getString("endTime");
				introduce = jsonObj.getString("introduce");
				processInfo = jsonObj.getString("processInfo");
				serviceInfo = jsonObj.getString("serviceInfo");
				notes = jsonObj.getString("notes");
				saleCount = jsonObj.getInt("saleCount");
				serviceItem = jsonObj.getString("serviceItem");

				washPackage = 2;
				if (title.indexOf("精洗") != -1)
					washPackage = 1;

				{
					int tmpOnlinePay = jsonObj.getInt("isSupportOnlinePay");
					int tmpOfflinePay = jsonObj.getInt("isSupportOfflinePay");
					int tmpCoupon = jsonObj.getInt("isSupportCoupon");
					int tmpIntegral = jsonObj.getInt("isSupportIntegral");
					// Direct comparison with 1 gives the same mapping as parseSaleService: only
					// exactly 1 is true.
					isSupportOnlinePay = tmpOnlinePay == 1;
					isSupportOfflinePay = tmpOfflinePay == 1;
					isSupportCoupon = tmpCoupon == 1;
					isSupportIntegral = tmpIntegral == 1;
				}
				
				String mi = jsonObj.getString("mi");
				String serviceItemName = jsonObj.getString("serviceItemName");

				service = new SaleServiceInfo(id, title, subTitle)
						.setStoreId(storeId)
						.setOrdinaryUserPrice(ordinaryUserPrice)
						.setMarketPrice(marketPrice)
						.setContractPrice(contractPrice)
						.setVipPrice(vipPrice)
						.setGroupPurchasePrice(groupPurchasePrice)
						.setSettlementPrice(settlementPrice)
						.setTypeId(serviceTypeId).setExpiredTime(endTime)
						.setServiceIntroduction(introduce)
						.setConstructionProcess(processInfo)
						.setServiceProcess(serviceInfo).setPrompt(notes)
						.setSoldCount(saleCount).setItems(serviceItem)
						.setWashPackage(washPackage).setCanOnlinePay(isSupportOnlinePay)
						.setCanOfflinePay(isSupportOfflinePay)
						.setCanUseCoupon(isSupportCoupon)
						.setCanUseIntegral(isSupportIntegral)
						.setMi(mi).setServiceItemName(serviceItemName);

				lists.add(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lists;
	}

	/**
	 * Service list for one store, keyed by QUERY_SALE_SERVICE_BY_STORE plus storeId. Like
	 * getSaleServiceTypes, it returns the cache read-back after a fetch, so it can return null
	 * when the server call fails.
	 */
	public static String getSaleServicesByStore(int storeId) {
		CacheManager cacheManager = CacheManager.get(CwbApplication.getInstance());
		String dataStr = "";
		dataStr = cacheManager.getAsString("QUERY_SALE_SERVICE_BY_STORE" + storeId);
		if (dataStr == null || StringUtils.isEmpty(dataStr)) {
			LiteHttpClient mHttpClient = LiteHttpClient
					.newApacheHttpClient(CwbApplication.getInstance());
			Map<String, String> params = new HashMap<String, String>();
			params.put("customer_id", "1024");
			params.put("storeId", storeId + "");
			RequestParams rp = new RequestParams(CwbApplication.getInstance(),
					"com.saleStore.querySaleServiceByStore", params);
			Response res = mHttpClient.execute(new Request(
					API_DOMAIN, rp).addUrlSuffix("/api.action"));
			if (res != null) {
				if (res.getException() == null) {

					String jsonStr = res.getString();
					try {
						JSONObject jsonObject = new JSONObject(jsonStr);
						JSONObject result_jobj = new JSONObject(
								jsonObject.getString("result"));
						int code = result_jobj.getInt("code");
						if (code == 2000) {
							dataStr = jsonObject.getString("data");
							cacheManager.put("QUERY_SALE_SERVICE_BY_STORE"
									+ storeId, dataStr, 7200);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			dataStr = cacheManager.getAsString("QUERY_SALE_SERVICE_BY_STORE" + storeId);
		}
		return dataStr;
	}
	
	/**
	 * Fetches one service item. It is cached under the prefix QUERY_SALE_SERVICE_ITEM_BY_STORE
	 * followed by serviceItemId, and the id is sent as saleServiceItemId. With no final reset, a
	 * double failure returns null.
	 */
	public static String getSaleServiceItemById(String serviceItemId) {
		String dataStr = "";
		CacheManager cacheManager = CacheManager.get(CwbApplication
				.getInstance());
		dataStr = cacheManager.getAsString("QUERY_SALE_SERVICE_ITEM_BY_STORE"
				+ serviceItemId);
		if (dataStr == null || StringUtils.isEmpty(dataStr)) {
			LiteHttpClient mHttpClient = LiteHttpClient
					.newApacheHttpClient(CwbApplication.getInstance());
			Map<String, String> params = new HashMap<String, String>();
			params.put("customer_id", "1024");
			params.put("saleServiceItemId", serviceItemId);
			RequestParams rp = new RequestParams(CwbApplication.getInstance(),
					"com.saleStore.querySaleServiceItemById", params);
			Response res = mHttpClient.execute(new Request(
					API_DOMAIN, rp).addUrlSuffix("/api.action"));
			if (res != null) {
				if (res.getException() == null) {
					String jsonStr = res.getString();
					try {
						JSONObject jsonObject = new JSONObject(jsonStr);
						JSONObject result_jobj = new JSONObject(
								jsonObject.getString("result"));
						int code = result_jobj.getInt("code");
						if (code == 2000) {
							dataStr = jsonObject.getString("data");
							cacheManager.put("QUERY_SALE_SERVICE_ITEM_BY_STORE"
									+ serviceItemId, dataStr, 7200);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}
		return dataStr;
	}
	
	/**
	 * Converts saleServiceItems[i].saleServiceItem into ServiceItem objects, with all six prices
	 * required. The JSON key conNum is passed to setConMun.
	 */
	public static List<ServiceItem> parseServiceItems(String dataStr) {
		List<ServiceItem> lists = new ArrayList<ServiceItem>();
		ServiceItem service = null;
		try {
			JSONObject obj = new JSONObject(dataStr);
			JSONArray sales_jobj = obj.getJSONArray("saleServiceItems");

			int id = 0;
			String title = null;
			float ordinaryUserPrice = 0;
			float marketPrice = 0;
			float contractPrice = 0;
			float vipPrice = 0;
			float groupPurchasePrice = 0;
			float settlementPrice = 0;
			int serviceTypeId = 0;
			int conmun = 0;
			String conPic = null;
			String conSpec = null;

			for (int i = 0; i < sales_jobj.length(); i++) {

				JSONObject jsonObj = sales_jobj.getJSONObject(i).getJSONObject("saleServiceItem");
				
				id = jsonObj.getInt("id");
				title = jsonObj.getString("title");
				
				JSONObject jsPrices = jsonObj.getJSONObject("prices");
				ordinaryUserPrice = (float) jsPrices.getDouble("ordinaryUserPrice");
				marketPrice = (float) jsPrices.getDouble("marketPrice");
				contractPrice = (float) jsPrices.getDouble("contractPrice");
				vipPrice = (float) jsPrices.getDouble("vipPrice");
				groupPurchasePrice = (float) jsPrices.getDouble("groupPurchasePrice");
				settlementPrice = (float) jsPrices.getDouble("settlementPrice");

				serviceTypeId = jsonObj.getInt("serviceTypeId");
				conmun = jsonObj.getInt("conNum");
				conPic = jsonObj.getString("conPic");
				conSpec = jsonObj.getString("conSpec");

				service = new ServiceItem(id, title).setOrdinaryUserPrice(ordinaryUserPrice).setMarketPrice(marketPrice)
						.setContractPrice(contractPrice).setVipPrice(vipPrice).setGroupPurchasePrice(groupPurchasePrice)
						.setSettlementPrice(settlementPrice).setTypeId(serviceTypeId).setConMun(conmun)
						.setConPic(conPic).setConSpec(conSpec);

				lists.add(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lists;
	}
	
	/* 积分 */
	public static String getIntegral() {
		// Reads the current user's points. customerId comes from CustomerUtils rather than a fixed
		// value, and the result is not cached because it is per user and changes often.
		String dataStr = "";
		LiteHttpClient mHttpClient = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", CustomerUtils.getCustomerId(CwbApplication.getInstance()));
		RequestParams rp = new RequestParams(CwbApplication.getInstance(), "com.customer.queryIntegral", params);
		Response res = mHttpClient.execute(new Request(API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					if (code == 2000) {
						dataStr = jsonObject.getString("data");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dataStr;
	}
	
	/* 优惠券 */
	public static String getCouponOrders() {
		// Lists the current user's coupon orders, uncached. Returns the data payload, or an empty
		// string on any failure.
		String dataStr = "";
		LiteHttpClient mHttpClient = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", CustomerUtils.getCustomerId(CwbApplication.getInstance()));
		RequestParams rp = new RequestParams(CwbApplication.getInstance(), "com.coupon.queryCouponOrders", params);
		Response res = mHttpClient.execute(new Request(API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {

				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					if (code == 2000) {
						dataStr = jsonObject.getString("data");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dataStr;
	}
	
	/**
	 * Parses couponOrders and optionally filters them by type, store and item. A null filter
	 * argument disables that filter. A limit list that is exactly "0" means unrestricted.
	 * Otherwise the argument must equal one comma-separated entry, e.g. limitServiceType "2,5"
	 * keeps usedType "5", drops "3", and "0" keeps every usedType. A list such as "0,5" is not
	 * treated as unrestricted, and entries are not trimmed, so "2, 5" only matches " 5".
	 */
	public static List<ServiceInfo> parseCouponOrders(
			String dataStr,
			String usedType,
			String usedStore,
			String usedItem) {
		
		List<ServiceInfo> lists = new ArrayList<ServiceInfo>();
		ServiceInfo couponOrder = null;
		try {

			JSONObject obj = new JSONObject(dataStr);
			JSONArray sales_jobj = obj.getJSONArray("couponOrders");

			int id = 0;
			float price = 0;
			float deduction = 0;
			int availableNumber = 0;
			String limitServiceType = null;
			String couponTitle = null;
			String couponSubTitle = null;
			String couponNum = null;
			String serviceLifeStart = null;
			String serviceLifeEnd = null;
			String limitStore = null;
			String limitServiceItem = null;
			String namedLogo = null;
			String backgroupPic = null;

			for (int i = 0; i < sales_jobj.length(); i++) {

				JSONObject jsonObj = sales_jobj.getJSONObject(i).getJSONObject("couponOrder");
				
				id = jsonObj.getInt("id");
				couponTitle = jsonObj.getString("couponTitle");
				couponSubTitle = jsonObj.getString("couponSubTitle");
				couponNum = jsonObj.getString("couponNum");
				price = (float) jsonObj.getDouble("price");
				deduction = (float) jsonObj.getDouble("deduction");
				availableNumber = jsonObj.getInt("availableNumber");
				limitServiceType = jsonObj.getString("limitServiceType");
				serviceLifeStart = jsonObj.getString("serviceLifeStart");
				serviceLifeEnd = jsonObj.getString("serviceLifeEnd");
				limitStore = jsonObj.getString("limitStore");
				limitServiceItem = jsonObj.getString("limitServiceItem");
				namedLogo = jsonObj.getString("namedLogo");
				backgroupPic = jsonObj.getString("backgroupPic");

				{
					// The coupon object is built before filtering. A coupon dropped by a filter
					// below has still been fully parsed, and a parse failure here ends the loop
					// whatever the filters say.
					String[] limitServiceTypes = limitServiceType.split(",");
					String[] limitStores = limitStore.split(",");
					String[] limitServiceItems = limitServiceItem.split(",");
					couponOrder = new ServiceInfo(id, couponTitle, couponSubTitle)
							.setCouponNum(couponNum) // 优惠券编号
							.setPrice(price) // 购买原价
							.setDeduction(deduction) // 抵扣额
							.setAvailableNumber(availableNumber) // 剩余优惠券数量
							.setNamedLogo(namedLogo) // 优惠券命名logo
							.setBackgroupPic(backgroupPic) // 优惠券背景图
							.setServiceLifeStart(serviceLifeStart) // 优惠券有效期开始
							.setServiceLifeEnd(serviceLifeEnd) // 优惠券有效期结束
							.setLimitServiceTypes(limitServiceTypes) // 限制洗车项目类型
							.setLimitStores(limitStores) // 限制洗车店
							.setLimitServiceItems(limitServiceItems); // 限制洗车项目
						
				}
				
				//过滤洗车项目类型
				if (usedType != null) {
					boolean keep = false;
					String[] usedTypes = limitServiceType.split(",");
					// The single-"0" check must come before the loop. Otherwise an unrestricted
					// coupon would be dropped for any argument other than "0".
					if (usedTypes.length == 1 && usedTypes[0].equals("0"))
						keep = true; //不限制
					else for (String tmp : usedTypes) {
						if (usedType.equals(tmp)) {
							keep = true;
							break;
						}
					}
					
					if (!keep) {
						continue;
					}
				}
				
				//过滤洗车店
				if (usedStore != null) {
					boolean keep = false;
					String[] usedStores = limitStore.split(",");
					if (usedStores.length == 1 && usedStores[0].equals("0"))
						keep = true; //不限制
					else for (String tmp : usedStores) {
						if (usedStore.equals(tmp)) {
							keep = true;
							break;
						}
					}
					if (!keep) {
						continue;
					}
				}
				
				//过滤洗车项目
				if (usedItem != null) {
					boolean keep = false;
					String[] usedItems = limitServiceItem.split(",");
					if (usedItems.length == 1 && usedItems[0].equals("0"))
						keep = true; //不限制
					else for (String tmp : usedItems) {
						if (usedItem.equals(tmp)) {
							keep = true;
							break;
						}
					}
					if (!keep) {
						continue;
					}
				}
				
				lists.add(couponOrder);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lists;
	}
	
	/* 订单管理  */
	public static String addSaleOrder(
			int saleStoreId,
			int serviceId,
			String serviceName,
			int serviceItemId,
			int payType,
			int integralNumber,
			float integralCash,
			String couponName,
			float cash,
			float money) {

		// Places a service order for the current user and returns the raw response body for the
		// caller to read the envelope. Numbers are sent through string concatenation, e.g. cash
		// 12.5f becomes "12.5" and integralCash 0 becomes "0.0". couponName is sent as payCoupon
		// even when null.
		String ret = "";
		LiteHttpClient mHttpClient = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", CustomerUtils.getCustomerId(CwbApplication.getInstance()));
		params.put("storeId", saleStoreId + "");
		params.put("saleServiceId", serviceId + "");
		params.put("saleServiceName", serviceName);
		params.put("serviceItem", serviceItemId + "");
		params.put("payType", payType + "");
		params.put("payIntegralValue", integralNumber + "");
		params.put("payIntegralCash", integralCash + "");
		params.put("payCoupon", couponName);
		params.put("payCash", cash + "");
		params.put("totalMoney", money + "");
		RequestParams rp = new RequestParams(CwbApplication.getInstance(), "com.saleStore.addSaleOrder", params);
		Response res = mHttpClient.execute(new Request(API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				ret = res.getString();
			}
		}
		return ret;
	}

	/**
	 * Fetches one order of the current user by orderCode. Returns its data payload, or an empty
	 * string, for parseSaleOrder.
	 */
	public static String getSaleOrderByCode(String orderCode) {
		String ret = "";
		LiteHttpClient mHttpClient = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", CustomerUtils.getCustomerId(CwbApplication.getInstance()));
		params.put("orderCode", orderCode);
		RequestParams rp = new RequestParams(CwbApplication.getInstance(), "com.saleStore.querySaleOrderByOrderCode", params);
		Response res = mHttpClient.execute(new Request(API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					if (code == 2000) {
						ret = jsonObject.getString("data");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}
	
	/**
	 * Expects {"saleOrder":{...}}, with every field required; any missing field returns null.
	 * remark1 is read twice, once into setCarType and once as orderType into setRemark1, so both
	 * hold the same text. parseOrder sets no remark1.
	 */
	public static Order parseSaleOrder(String dataStr) {
		Order order = null;
		try {
			
			JSONObject obj = new JSONObject(dataStr);
			JSONObject jsonObject = obj.getJSONObject("saleOrder");
			
			int id = jsonObject.getInt("id");
			String orderCode = jsonObject.getString("orderCode");
			float totalMoney =  (float)jsonObject.getDouble("totalMoney");
			float payCash =  (float)jsonObject.getDouble("payCash");
			float payCouponCash =  (float)jsonObject.getDouble("payCouponCash");
			String remark1 = jsonObject.getString("remark1");
			int payType = jsonObject.getInt("payType");
			String payCouponTitle = jsonObject.getString("payCouponTitle");
			int payIntegralValue = jsonObject.getInt("payIntegralValue");
			String consumerCode = jsonObject.getString("consumerCode");
			String createTime = jsonObject.getString("createTime");
			String consumerCodeCreateTime = jsonObject.getString("consumerCodeCreateTime");
			int status = jsonObject.getInt("status");
			int storeId = jsonObject.getInt("storeId");
			int saleServiceId = jsonObject.getInt("saleServiceId");
			String serviceItem = jsonObject.getString("serviceItem");
			String orderType = jsonObject.getString("remark1");
			order = new Order(id, orderCode, consumerCode, consumerCodeCreateTime, status, storeId)
			.setServiceId(saleServiceId)
			.setServiceItems(serviceItem)
			.setTotalMoney(totalMoney)
			.setPayCash(payCash)
			.setPayCoupon(payCouponCash)
			.setCarType(remark1)
			.setPayType(payType)
			.setPayCouponTitle(payCouponTitle)
			.setPayIntegralValue(payIntegralValue)
			.setCreateTime(createTime)
			.setRemark1(orderType);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return order;
	}
	
	/* 买家评论 */
	public static boolean addEvaluate(String orderCode, int qos, String noted) {

		// Posts a rating (qos) and text (noted) for an order. Returns true only when the reply
		// code is 2000; transport failures and malformed replies both give false.
		boolean ret = false;
		LiteHttpClient mHttpClient = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", CustomerUtils.getCustomerId(CwbApplication
				.getInstance()));
		params.put("orderCode", orderCode);
		params.put("qos", qos + "");
		params.put("noted", noted);
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.evaluate.addEvaluate", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(
							jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					if (code == 2000) {
						ret = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}
	
	/**
	 * saleStatus "0" sends no status filter. cashStatus "1" maps to serviceOrderType "711" and "2"
	 * to "710"; "0" or any other value sends none. Page 1 with size 1000000 asks for everything at
	 * once. A null status throws NullPointerException before the try and reaches the caller.
	 */
	public static String getSaleOrders(String saleStatus, String cashStatus) {
		String ret = "";
		LiteHttpClient mHttpClient = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", CustomerUtils.getCustomerId(CwbApplication.getInstance()));
		if (!saleStatus.equals("0")) {
			params.put("status", saleStatus);
		}
		if (!cashStatus.equals("0")) {
			if (cashStatus.equals("1")) {
				cashStatus = "711";
				params.put("serviceOrderType", cashStatus);
			} else if (cashStatus.equals("2")) {
				cashStatus = "710";
				params.put("serviceOrderType", cashStatus);
			}
		}
		params.put("pageNo", "1");
		params.put("pageSize", "1000000");
		RequestParams rp = new RequestParams(CwbApplication.getInstance(), "com.saleStore.querySaleOrderByPageAll", params);
		Response res = mHttpClient.execute(new Request(API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					if (code == 2000) {
						ret = jsonObject.getString("data");
						// Logs the whole order payload at error level on every successful call.
						LogUtils.e(ret);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}
	
	/**
	 * Each saleOrder element must contain nested saleStore and saleService objects, and their
	 * parsers fill the matching parts of OrderAllInfo. A missing nested object ends the loop,
	 * keeping the orders already added. A bad field inside one only nulls that part.
	 */
	public static List<OrderAllInfo> parseSaleOrders(String dataStr) {
		List<OrderAllInfo> orderAllInfos = new ArrayList<OrderAllInfo>();
		try {
			JSONObject obj = new JSONObject(dataStr);
			JSONArray sales_jobj = obj.getJSONArray("saleOrders");

			for (int i = 0; i < sales_jobj.length(); ++ i) {
				
				JSONObject jsonObj = sales_jobj.getJSONObject(i).getJSONObject("saleOrder");
				JSONObject storeJsonObject = jsonObj.getJSONObject("saleStore");
				JSONObject serviceJsonObject = jsonObj.getJSONObject("saleService");
				
				Order order = parseOrder(jsonObj);
				StoreInfo store = parseSaleStore(storeJsonObject);
				SaleServiceInfo service = parseSaleService(serviceJsonObject);
				OrderAllInfo orderAll = new OrderAllInfo()
						.setOrder(order)
						.setStore(store)
						.setService(service);
				
				orderAllInfos.add(orderAll);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return orderAllInfos;
	}
	
	/**
	 * Same fields as parseSaleOrder but taken from an object already extracted, as parseSaleOrders
	 * needs. remark1 goes only to setCarType here.
	 */
	public static Order parseOrder(JSONObject obj) {
		Order order = null;
		try {
			
			int id = obj.getInt("id");
			String orderCode = obj.getString("orderCode");
			float totalMoney = (float) obj.getDouble("totalMoney");
			float payCash = (float) obj.getDouble("payCash") ;
			String remark1 = obj.getString("remark1");
			int payType = obj.getInt("payType");
			String payCouponTitle = obj.getString("payCouponTitle");
			float payCouponCash = (float) obj.getDouble("payCouponCash") ;
			int payIntegralValue = obj.getInt("payIntegralValue");
			String consumerCode = obj.getString("consumerCode");
			String createTime = obj.getString("createTime");
			String consumerCodeCreateTime = obj.getString("consumerCodeCreateTime");
			int status = obj.getInt("status");
			int storeId = obj.getInt("storeId");
			int saleServiceId = obj.getInt("saleServiceId");
			String serviceItem = obj.getString("serviceItem"); 

			order = new Order(id, orderCode, consumerCode, consumerCodeCreateTime, status, storeId)
			.setServiceId(saleServiceId)
			.setServiceItems(serviceItem)
			.setTotalMoney(totalMoney)
			.setPayCash(payCash)
			.setCarType(remark1)
			.setPayType(payType)
			.setPayCouponTitle(payCouponTitle)
			.setPayCoupon(payCouponCash)
			.setPayIntegralValue(payIntegralValue)
			.setCreateTime(createTime);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return order;
	}

	/**
	 * Deletes an order of the current user by code. Returns the data payload on code 2000,
	 * otherwise an empty string.
	 */
	public static String deleteOrder(String orderCode) {
		String ret = "";
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", CustomerUtils.getCustomerId(CwbApplication
				.getInstance()));
		params.put("orderCode", orderCode);
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.saleStore.delOrder", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(
							jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					if (code == 2000) {
						ret = jsonObject.getString("data");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

    public static String addRefundOrder(int orderId, float refundAmount) {
        // Requests a refund for an order, always with the fixed refund note 订单过期. The float amount
        // is sent as text, e.g. 30f becomes "30.0". Returns the data payload, or an empty string.
        String ret = "";
        LiteHttpClient mHttpClient = LiteHttpClient
                .newApacheHttpClient(CwbApplication.getInstance());
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", CustomerUtils.getCustomerId(CwbApplication
                .getInstance()));
        params.put("orderId", orderId + "");
        params.put("refundNoted", "订单过期");
        params.put("refundAmount", refundAmount + "");
        RequestParams rp = new RequestParams(CwbApplication.getInstance(),
                "com.saleStore.addSaleRefundOrder", params);
        Response res = mHttpClient.execute(new Request(
                API_DOMAIN, rp).addUrlSuffix("/api.action"));
        if (res != null) {
            if (res.getException() == null) {
                String jsonStr = res.getString();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    JSONObject result_jobj = new JSONObject(
                            jsonObject.getString("result"));
                    int code = result_jobj.getInt("code");
                    if (code == 2000) {
                        ret = jsonObject.getString("data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
	
	/* 支付宝 */
	public static String getAlipayInfo() {
		// Cache-first read of payment configuration under key com.evaluate.queryAlipay. Cache
		// errors are swallowed, as in getOpenAreaData.
		CacheManager cacheManager = null;
		String dataStr = "";
		try {
			cacheManager = CacheManager.get(CwbApplication.getInstance());
			dataStr = cacheManager.getAsString("com.evaluate.queryAlipay");
		} catch (Exception e) {
		}
		if (dataStr == null || dataStr.equals("")) {
			dataStr = fetchAlipayInfo();
		}
		return dataStr;
	}

	/**
	 * Always fetches and caches the encrypted payload for 7200. The cache therefore holds the
	 * values before parseAlipayInfo decrypts them.
	 */
	public static String fetchAlipayInfo() {
		String dataStr = "";
		CacheManager cacheManager = null;
		try {
			cacheManager = CacheManager.get(CwbApplication.getInstance());
		} catch (Exception e) {
		}
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customer_id", "1024");
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.evaluate.queryAlipay", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(
							jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					if (code == 2000) {
						String tmp = jsonObject.getString("data");
						if (cacheManager != null) {
							cacheManager.put("com.evaluate.queryAlipay", tmp,7200);
						}
						return tmp;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dataStr;
	}
    
    public static AlipayInfo parseAlipayInfo (String dataStr) {
    	
    	// Fills the shared object from AlipayInfo.getInstance rather than a new one, so every
    	// caller sees the same values. The same instance is returned whether or not parsing
    	// succeeded.
    	AlipayInfo alipayInfo = AlipayInfo.getInstance();
    	try {
			JSONObject obj = new JSONObject(dataStr);
			
			// All five keys are read before any setter runs, so a missing key leaves the instance
			// untouched. A decrypt failure inside the chain leaves the setters before it applied.
			String account = obj.getString("account");
			String pid = obj.getString("pid");
			String notifyUrl = obj.getString("notifyUrl");
			String publicKey = obj.getString("ali_public_key");
			String key = obj.getString("key");
			
			// Every field goes through AesCipher.decrypt with the same key argument.
			alipayInfo.setAccount(AesCipher.decrypt(account, "YOUR_DECRYPT_KEY"))
			.setPid(AesCipher.decrypt(pid, "YOUR_DECRYPT_KEY"))
			.setNotifyUrl(AesCipher.decrypt(notifyUrl, "YOUR_DECRYPT_KEY"))
			.setPublicKey(AesCipher.decrypt(publicKey, "YOUR_DECRYPT_KEY"))
			.setKey(AesCipher.decrypt(key, "YOUR_DECRYPT_KEY"));
			
    	} catch (Exception e) {
			e.printStackTrace();
		}

    	return alipayInfo;
    }	
    
    /* 获取优惠券 */
	public static String getCouponModelsCache() {

		// Cache-only read with no network fallback. It returns null when nothing is cached, so
		// callers pair it with fetchCouponModels.
		CacheManager cacheManager = CacheManager.get(CwbApplication.getInstance());
		String dataStr = cacheManager.getAsString("com.coupon.queryCouponModels");
		return dataStr;
	}

	public static String fetchCouponModels() {

		// Always fetches coupon models with the fixed customerId "477", not the logged-in user. On
		// success it caches the data for 7200 and returns it; otherwise it returns an empty
		// string.
		CacheManager cacheManager = CacheManager.get(CwbApplication.getInstance());
		String dataStr = "";
		LiteHttpClient mHttpClient = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", "477");
		RequestParams rp = new RequestParams(CwbApplication.getInstance(), "com.coupon.queryCouponModels", params);
		Response res = mHttpClient.execute(new Request(API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					LogUtils.e(code + "");

					if (code == 2000) {
						dataStr = jsonObject.getString("data");
						LogUtils.e(dataStr);
						cacheManager.put("com.coupon.queryCouponModels", dataStr,	7200);// 3600*2
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dataStr;
	}

	/**
	 * Null dataStr returns an empty list without parsing. status and limitServiceType are required
	 * up front, and the other fields are copied only when present. serviceSpace null keeps every
	 * coupon, and limitServiceType "0" keeps it for any serviceSpace. Otherwise the coupon is
	 * added once per matching entry, e.g. serviceSpace "3" with "3,5" adds it once. Only
	 * JSONException is caught, so other runtime exceptions reach the caller.
	 */
	public static List<CouponInfo> parseCouponModels(String dataStr, String serviceSpace) {
		List<CouponInfo> lists = new ArrayList<CouponInfo>();
		try {
			if (dataStr != null) {
				JSONObject jsonObject = new JSONObject(dataStr);
				JSONArray models_jobj = jsonObject.getJSONArray("couponModels");
				for (int i = 0; i < models_jobj.length(); i++) {

					JSONObject jsonObj = (JSONObject) models_jobj.get(i);
					jsonObj = jsonObj.getJSONObject("couponModel");

					CouponInfo mCoupon = new CouponInfo();
					int status = jsonObj.getInt("status");
					// The value is trimmed for filtering, so " 0 " counts as unrestricted, while
					// the copy stored by setLimitServiceType keeps the original spacing.
					String limitServiceType = jsonObj.getString("limitServiceType").toString().trim();

					
					if (jsonObj.has("id")) {
						mCoupon.setId(jsonObj.getInt("id") + "");
					}
					if (jsonObj.has("named")) {
						mCoupon.setNamed(jsonObj.getString("named"));
					}
					if (jsonObj.has("couponTitle")) {
						mCoupon.setCouponTitle(jsonObj.getString("couponTitle"));
					}
					if (jsonObj.has("couponSubTitle")) {
						mCoupon.setCouponSubTitle(jsonObj.getString("couponSubTitle"));
					}
					if (jsonObj.has("deduction")) {
						// get plus concatenation keeps numbers as their JSON text, e.g. 5 stays
						// "5" and 5.5 stays "5.5".
						mCoupon.setDeduction(jsonObj.get("deduction") + "");
					}
					if (jsonObj.has("price")) {
						mCoupon.setPrice(jsonObj.get("price") + "");
					}
					if (jsonObj.has("limitUserType")) {
						mCoupon.setLimitUserType(jsonObj.getString("limitUserType"));
					}
					if (jsonObj.has("limitUserTypeValue")) {
						mCoupon.setLimitUserTypeValue(jsonObj.getString("limitUserTypeValue"));
					}
					if (jsonObj.has("limitCarModel")) {
						mCoupon.setLimitCarModel(jsonObj.get("limitCarModel")+ "");
					}
					if (jsonObj.has("limitCarModelValue")) {
						mCoupon.setLimitCarModelValue(jsonObj.get("limitCarModelValue") + "");
					}
					if (jsonObj.has("limitCarType")) {
						mCoupon.setLimitCarType(jsonObj.getString("limitCarType"));
					}
					if (jsonObj.has("limitCarTypeValue")) {
						mCoupon.setLimitCarTypeValue(jsonObj.getString("limitCarTypeValue"));
					}
					if (jsonObj.has("limitCarNum")) {
						mCoupon.setLimitCarNum(jsonObj.getString("limitCarNum"));
					}
					if (jsonObj.has("limitCarNumValue")) {
						mCoupon.setLimitCarNumValue(jsonObj.getString("limitCarNumValue"));
					}
					if (jsonObj.has("limitStore")) {
						mCoupon.setLimitStore(jsonObj.getString("limitStore"));
					}
					if (jsonObj.has("limitStoreValue")) {
						mCoupon.setLimitStoreValue(jsonObj.getString("limitStoreValue"));
					}
					if (jsonObj.has("limitServiceItem")) {
						mCoupon.setLimitServiceItem(jsonObj.getString("limitServiceItem"));
					}
					if (jsonObj.has("limitServiceItemValue")) {
						mCoupon.setLimitServiceItemValue(jsonObj.getString("limitServiceItemValue"));
					}
					if (jsonObj.has("limitServiceType")) {
						mCoupon.setLimitServiceType(jsonObj.getString("limitServiceType"));
					}
					if (jsonObj.has("limitServiceTypeValue")) {
						mCoupon.setLimitServiceTypeValue(jsonObj.getString("limitServiceTypeValue"));
					}
					if (jsonObj.has("validity")) {
						mCoupon.setValidity(jsonObj.getString("validity"));
					}
					if (jsonObj.has("serviceLifeStart")) {
						mCoupon.setServiceLifeStart(jsonObj.getString("serviceLifeStart"));
					}
					if (jsonObj.has("serviceLifeEnd")) {
						mCoupon.setServiceLifeEnd(jsonObj.getString("serviceLifeEnd"));
					}
					if (jsonObj.has("duramax")) {
						mCoupon.setDuramax(jsonObj.getInt("duramax"));
					}
					if (jsonObj.has("releaseCount")) {
						mCoupon.setReleaseCount(jsonObj.getInt("releaseCount"));
					}
					if (jsonObj.has("createDate")) {
						mCoupon.setCreateDate(jsonObj.getString("createDate"));
					}
					if (jsonObj.has("balanceCount")) {
						mCoupon.setBalanceCount(jsonObj.getInt("balanceCount"));
					}
					if (jsonObj.has("status")) {
						mCoupon.setStatus(jsonObj.getInt("status"));
					}
					if (jsonObj.has("modifyDate")) {
						mCoupon.setModifyDate(jsonObj.getString("modifyDate"));
					}
					if (jsonObj.has("namedLogo")) {
						mCoupon.setNamedLogo(jsonObj.getString("namedLogo"));
					}
					if (jsonObj.has("backgroupPic")) {
						mCoupon.setBackgroupPic(jsonObj.getString("backgroupPic"));
					}
					
					{
						String[] server_type = limitServiceType.split(",");
						// The continue skips the type match below once the coupon has been added.
						if (serviceSpace == null) {
							lists.add(mCoupon);
							continue;
						}
						else {
							if (limitServiceType.equals("0")) {
								lists.add(mCoupon);
								continue;
							}
							
							// The loop does not break, so a list such as "3,3" adds the same
							// coupon object twice.
							for (String tmp : server_type) {
								if (serviceSpace.equals(tmp)) {
									lists.add(mCoupon); // 满足洗车服务项目选择
								}
							}
						}
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lists;
	}

	public static String addCouponOrder(String modelID, String payCash, String totalMoney,
	        String integralCash, String integralValue) {

		// Buys coupon model modelID for the current user. On code 2000 it returns data.orderCode,
		// and on any other code it returns the server's message in the same String. Callers cannot
		// tell the two apart by type. An empty string means a transport failure or a JSON error.
		String orderCode = "";
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId",
				CustomerUtils.getCustomerId(CwbApplication.getInstance()));
		params.put("modelId", modelID+"");
		params.put("payCash", payCash+"");
		params.put("totalMoney", totalMoney+"");
		params.put("payIntegralCash", integralCash);
		params.put("payIntegralValue", integralValue);
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.coupon.addCouponOrder", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(
							jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					LogUtils.e(code + "");

					if (code == 2000) {
						String tmp = jsonObject.getString("data");
						JSONObject resultJO = new JSONObject(tmp);
						orderCode = resultJO.getString("orderCode");
					}else {
						orderCode = result_jobj.getString("message");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return orderCode;
	}


	/**
	 * An empty or null string gives null without parsing. Otherwise it reads couponOrder. modelId,
	 * orderNum, conponCodeId and expenseId go through get plus concatenation, so a number 15
	 * becomes "15" and a JSON null becomes "null". Only JSONException is caught.
	 */
	public static ServiceInfo parseCouponOrder(String dataStr) {
		ServiceInfo couponOrder = null;
		try {
			if (!StringUtils.isEmpty(dataStr)) {
				JSONObject obj = new JSONObject(dataStr);
				JSONObject couponOrderObject = obj.getJSONObject("couponOrder");

				int id = couponOrderObject.getInt("id");
				String couponTitle = couponOrderObject.getString("couponTitle");
				String couponSubTitle = couponOrderObject.getString("couponSubTitle");
				String couponNum = couponOrderObject.getString("couponNum");
				float price = (float) couponOrderObject.getDouble("price");
				String modelId = couponOrderObject.get("modelId") + "";
				String orderNum = couponOrderObject.get("orderNum") + "";
				int status = couponOrderObject.getInt("status");
				String conponCodeId = couponOrderObject.get("conponCodeId") + "";
				String expenseId = couponOrderObject.get("expenseId") + "";

				// Kept as an array split on commas with no trimming, e.g. "1,2" gives ["1","2"].
				String[] limitServiceTypes = couponOrderObject.getString("limitServiceType").split(",");
				String serviceLifeStart = couponOrderObject.getString("serviceLifeStart");
				String serviceLifeEnd = couponOrderObject.getString("serviceLifeEnd");

				couponOrder = new ServiceInfo(id, couponTitle, couponSubTitle)
						.setCouponNum(couponNum) // 优惠券编号
						.setPrice(price) // 购买原价
						.setModelId(modelId)
						.setOrderNum(orderNum)
						.setStatus(status)
						.setConponCodeId(conponCodeId)
						.setExpenseId(expenseId)
						.setLimitServiceTypes(limitServiceTypes) // 限制洗车项目类型
						.setServiceLifeStart(serviceLifeStart) // 优惠券有效期开始
						.setServiceLifeEnd(serviceLifeEnd);// 优惠券有效期结束
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return couponOrder;
	}

	/**
	 * Looks up a coupon by its number for the current user. Returns the data payload on code 2000,
	 * otherwise an empty string.
	 */
	public static String queryCouponByNum(String couponNum) {
		String orderCode = "";
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId",
				CustomerUtils.getCustomerId(CwbApplication.getInstance()));
		params.put("couponNum", couponNum);
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.coupon.queryCouponByNum", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(
							jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					LogUtils.e(code + "");

					if (code == 2000) {
						orderCode = jsonObject.getString("data");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return orderCode;
	}

    /**
     * Reads the evaluation stored for an order, using the fixed customer_id rather than the
     * logged-in user. Returns the data payload, or an empty string.
     */
    public static String getEvaluateByOrderCode (String orderCode) {

    	String dataStr = "";
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customer_id", "1024");
		params.put("orderCode", orderCode);
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.evaluate.queryEvaluateByOrderCode", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(
							jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					if (code == 2000) {
						dataStr = jsonObject.getString("data");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dataStr;
    }

    /**
     * Reads evaluate.serviceOrderId, evaluate.qos as the star count and evaluate.noted. Any
     * missing field returns null.
     */
    public static Evaluate parseEvaluate(String dataStr) {
    	Evaluate evaluate = null;
		try {

			JSONObject obj = new JSONObject(dataStr);
			JSONObject sales_jobj = obj.getJSONObject("evaluate");

			String serviceOrderId = sales_jobj.getString("serviceOrderId");
			int stars = sales_jobj.getInt("qos");
			String notes = sales_jobj.getString("noted");

			evaluate = new Evaluate(serviceOrderId, stars, notes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return evaluate;
    }

	/* 广告 */
	public static String getAdInfos() {

		// Cache-first ad list under key com.adInfo.queryAdInfo. Its lifetime of 3600 is half the
		// 7200 used by the catalogue caches.
		CacheManager cacheManager = CacheManager.get(CwbApplication.getInstance());
		String dataStr = "";

		dataStr = cacheManager.getAsString("com.adInfo.queryAdInfo");

		if (dataStr == null || StringUtils.isEmpty(dataStr)) {
			LiteHttpClient mHttpClient = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
			Map<String, String> params = new HashMap<String, String>();
			params.put("customer_id", "1024");
			RequestParams rp = new RequestParams(CwbApplication.getInstance(), "com.adInfo.queryAdInfo", params);
			Response res = mHttpClient.execute(new Request(API_DOMAIN, rp).addUrlSuffix("/api.action"));
			if (res != null) {
				if (res.getException() == null) {
					String jsonStr = res.getString();
					try {
						JSONObject jsonObject = new JSONObject(jsonStr);
						JSONObject result_jobj = new JSONObject(jsonObject.getString("result"));
						int code = result_jobj.getInt("code");
						if (code == 2000) {
							dataStr = jsonObject.getString("data");
							cacheManager.put("com.adInfo.queryAdInfo", dataStr, 3600);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return dataStr;
	}

	/**
	 * Keeps an ad only when status is 1 and its position equals shopAdPosition. If limitVip and
	 * limitCustomer are both "0", every user sees it. Otherwise the logged-in customer's id must
	 * appear in the comma list, e.g. limitCustomer "12,40" shows the ad to id "40" and hides it
	 * from id "12x" and from anonymous users. The limitVip values beyond the "0" test are not
	 * matched against anything.
	 */
	public static List<AdInfo> parseAdInfos(String dataStr, String shopAdPosition) {

		String limitVip = null;
		// The customer may be absent. myCustomerId then stays null, and restricted ads are
		// skipped.
		Customer customer = CustomerUtils.getCustomer(CwbApplication.getInstance());
		String myCustomerId = null;
		if (customer != null) {
			myCustomerId = customer.getId();
		}

		List<AdInfo> lists = new ArrayList<AdInfo>();
		try {
			if (!StringUtils.isEmpty(dataStr)) {
				JSONObject jsonObject = new JSONObject(dataStr);
				JSONArray adInfos = jsonObject.getJSONArray("adInfos");
				String position = null;
				String limitCustomers[] = null;
				String limitCustomer = null;
				for (int i = 0; i < adInfos.length(); i++) {

					JSONObject adInfoObject = (JSONObject) adInfos.get(i);
					adInfoObject = adInfoObject.getJSONObject("adInfo");
					AdInfo mAdInfo = new AdInfo();
					// status is read without a has() check, so an ad without it throws
					// JSONException and ends the parse with the earlier ads kept.
					int status = adInfoObject.getInt("status");

					if (adInfoObject.has("id")) { mAdInfo.setId(adInfoObject.getInt("id")+ ""); }
					if (adInfoObject.has("title")) { mAdInfo.setTitle(adInfoObject.getString("title")); }
					if (adInfoObject.has("pic")) { mAdInfo.setPic(adInfoObject.getString("pic")); }
					// position is also copied into a local here because the filter below compares
					// the local rather than reading it back from mAdInfo.
					if (adInfoObject.has("position")) { position = adInfoObject.get("position") + "";
						mAdInfo.setPosition(adInfoObject.get("position") + "");
					}
					if (adInfoObject.has("link")) { mAdInfo.setLink((adInfoObject.getString("link"))); }
					if (adInfoObject.has("inlink")) { mAdInfo.setInlink(adInfoObject.getString("inlink")); }
					if (adInfoObject.has("inparam")) { mAdInfo.setInparam(adInfoObject.getString("inparam")); }
					if (adInfoObject.has("hits")) { mAdInfo.setHits(adInfoObject.getString("hits")); }
					if (adInfoObject.has("status")) { mAdInfo.setStatus(adInfoObject.getInt("status")); }
					if (adInfoObject.has("creatTime")) { mAdInfo.setCreatTime(adInfoObject.get("creatTime") + ""); }
					if (adInfoObject.has("startTime")) { mAdInfo.setStartTime(adInfoObject.get("startTime") + ""); }
					if (adInfoObject.has("endTime")) { mAdInfo.setEndTime(adInfoObject.get("endTime") + ""); }
					if (adInfoObject.has("limitVip")) { limitVip = adInfoObject.getString("limitVip").toString().trim();
						mAdInfo.setLimitVip(limitVip.split(","));
					}
					if (adInfoObject.has("limitCustomer")) { limitCustomer = adInfoObject.getString("limitCustomer").toString().trim();
						limitCustomers = limitCustomer.split(",");
						mAdInfo.setLimitCustomer(limitCustomers);
					}
					if (adInfoObject.has("limitVipName")) { String limitVipName = adInfoObject.getString("limitVipName").toString().trim();
						mAdInfo.setLimitVipName(limitVipName.split(","));
					}
					if (adInfoObject.has("limitCustomerName")) { String limitCustomerName = adInfoObject.getString("limitCustomerName").toString().trim();
						mAdInfo.setLimitCustomerName(limitCustomerName.split(","));
					}

					if (status == 1 && position.equals(shopAdPosition)) {

						if (limitVip.equals("0")
						&& limitCustomer.equals("0")) {
							lists.add(mAdInfo);
						} else if (myCustomerId != null) {
							// 当前客户在受限列表中时加入列表
							for (String customer_id : limitCustomers) {
								if (customer_id.equals(myCustomerId)) {
									lists.add(mAdInfo);
									break;
								}
							}
						}
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lists;
	}
	
    /* 使用攻略 */
	public static String getInstructions() {
		// Cache-first wrapper for usage instructions under key com.carCheck.instructions.
		CacheManager cacheManager = CacheManager.get(CwbApplication.getInstance());
		String ret = "";
		
		ret = cacheManager.getAsString("com.carCheck.instructions");
		if (ret == null || ret.equals("")) {
			ret = fetchInstructions();
		}
		return ret;
	}

	/**
	 * Always fetches, caches the data for 7200 and returns it. Every failure path ends at the
	 * literal empty string, which the wrapper treats as a miss.
	 */
	private static String fetchInstructions() {
		CacheManager cacheManager = CacheManager.get(CwbApplication
				.getInstance());
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customer_id", "1024");
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.carCheck.instructions", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(
							jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					if (code == 2000) {
						String tmp = jsonObject.getString("data");
						LogUtils.e(tmp);
						cacheManager.put("com.carCheck.instructions", tmp,7200);
						return tmp;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	/* VIP */
	public static String parseVip(String json) {
		// Returns the vip field of the given JSON as text, or an empty string when it is absent or
		// the input does not parse.
		String ret = "";
		try {
			JSONObject jsonObject = new JSONObject(json);
			ret = jsonObject.getString("vip");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/* 重置密码 */
	public static String sendSms(String mobile, String sendType, String message) {
		// Asks the server to send an SMS and returns data.captcha on code 2000. The cast to String
		// means a numeric captcha throws ClassCastException, which is caught and gives an empty
		// string, as do all other failures.
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", "1024");
		params.put("mobile", mobile);
		params.put("sendType", sendType);
		params.put("message", message);
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.customerUpdatePassword.addSendSms", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		String dataStr = "";
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(
							jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					if (code == 2000) {
						String tmp = jsonObject.getString("data");
						JSONObject datajobj = new JSONObject(tmp);
						return (String) datajobj.get("captcha");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dataStr;
	}

	/**
	 * Sets a new password for mobile, hashed with md5Hex over UTF-8 exactly as register does.
	 * Returns the data payload, or an empty string.
	 */
	public static String updatePassword(String mobile, String password) {
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", "1024");
		params.put("mobile", mobile);
		params.put("password", SignUtil.md5Hex(password, "UTF-8"));
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.customer.updateCustomerPassword", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		String dataStr = "";
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(
							jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					if (code == 2000) {
						dataStr = jsonObject.getString("data");
						LogUtils.e(dataStr);
						return dataStr;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dataStr;
	}

	/* 关于我们 */
	public static String getAboutUs() {

		// Fetches the about text with the fixed customerId "3626" and caches only the inner about
		// string for 7200, so later cache hits return plain text. If the data field does not
		// parse, or about is not a string, data already holds the raw data text. That raw text is
		// returned and not cached.
		CacheManager cacheManager = CacheManager.get(CwbApplication
				.getInstance());
		String data = "";

		data = cacheManager.getAsString("com.about.us");
		if (data == null || StringUtils.isEmpty(data)) {
			LiteHttpClient mHttpClient = LiteHttpClient
					.newApacheHttpClient(CwbApplication.getInstance());
			Map<String, String> params = new HashMap<String, String>();
			params.put("customerId", "3626");
			RequestParams rp = new RequestParams(CwbApplication.getInstance(),
					"com.readXml.about", params);
			Response res = mHttpClient.execute(new Request(
					API_DOMAIN, rp).addUrlSuffix("/api.action"));

			if (res != null) {
				if (res.getException() == null) {
					String jsonStr = res.getString();
					try {
						JSONObject jsonObject = new JSONObject(jsonStr);
						JSONObject result_jobj = new JSONObject(
								jsonObject.getString("result"));
						int code = result_jobj.getInt("code");
						if (code == 2000) {
							data = jsonObject.getString("data");
							LogUtils.e(data);
							jsonObject = new JSONObject(data);
							data = (String) jsonObject.get("about");
							cacheManager.put("com.about.us", data, 7200);// 3600*2
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return data;
	}

	/* 意见反馈 */
	public static String addFeedback(String content) {
		// trim runs before the try, so a null content throws NullPointerException to the caller.
		// Otherwise returns the data payload on code 2000, or an empty string.
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId",
				CustomerUtils.getCustomerId(CwbApplication.getInstance()));
		params.put("content", content.toString().trim());
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.feedback.addFeedback", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		String dataStr = "";
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(
							jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					if (code == 2000) {
						dataStr = jsonObject.getString("data");
						LogUtils.e(dataStr);
						return dataStr;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dataStr;
	}
	
	/* 天气预报 */
	public static String getWeather(String city) {

		// Bypasses LiteHttpClient and calls an external weather endpoint with HttpGet on a new
		// DefaultHttpClient. The city name is URL-encoded as UTF-8. Only status 200 stores the
		// body, under the fixed key com.get.weather, for 3600. Any other status or an exception
		// leaves data as the cache lookup returned it, null or empty.
		CacheManager cacheManager = CacheManager.get(CwbApplication.getInstance());
		String data = "";

		data = cacheManager.getAsString("com.get.weather");
		if (data == null || StringUtils.isEmpty(data)) {
			// sb is created but never written; data carries the result.
			StringBuffer sb = new StringBuffer();
			try {
				String httpUrl = "http://apistore.baidu.com/microservice/weather?cityname="
						+ URLEncoder.encode(city, "UTF-8");

				HttpGet request = new HttpGet(httpUrl);
				DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
				HttpResponse httpResponse = defaultHttpClient.execute(request);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					data = EntityUtils.toString(httpResponse
							.getEntity());
					cacheManager.put("com.get.weather", data, 60 * 60);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return data;
	}
	
	/**
	 * Reads retData.weather and retData.temp. The Weather object is always returned, with its
	 * fields left unset if any step fails.
	 */
	public static Weather parseWeather(String strResult) {
		Weather weather = new Weather();
		try {
			JSONObject jsonObject = new JSONObject(strResult);

			JSONObject redDataObj = (JSONObject) jsonObject.get("retData");

			String weatherSTR = redDataObj.getString("weather");
			String tempSTR = redDataObj.getString("temp");

			weather.setWeather(weatherSTR);
			weather.setTemp(tempSTR);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weather;
	}

    /*  积分 */
	public static String getIntegralDetailsPage(String pageNo) {
		// Pages the current user's points history ten rows at a time. pageNo is passed through as
		// given. Returns the data payload, or an empty string.
		String dataString = "";
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", CustomerUtils.getCustomerId(CwbApplication.getInstance()));
		params.put("pageNo", pageNo);
		params.put("pageSize","10");
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),"com.customer.queryIntegralDetailsByPage", params);
		Response res = mHttpClient.execute(new Request(API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					if (code == 2000) {
						dataString = jsonObject.getString("data");
						LogUtils.e(dataString);
						return dataString;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dataString;
	}

	/**
	 * Both the array and each element use the key integralDetails. createTime is cast to String,
	 * so a numeric timestamp throws ClassCastException and ends the loop with earlier rows kept.
	 */
	public static List<Integral> parseIntegralDetails(String dataStr) {
		List<Integral> list = new ArrayList<Integral>();
		try {

			JSONObject obj = new JSONObject(dataStr);
			JSONArray sales_jobj = obj.getJSONArray("integralDetails");

			Integral integral = null;

			for (int i = 0; i < sales_jobj.length(); i++) {

				JSONObject jsonObj = (JSONObject) sales_jobj.get(i);
				jsonObj = jsonObj.getJSONObject("integralDetails");	

				integral = new Integral();
				integral.setCreateTime((String) jsonObj.get("createTime"));
				integral.setScore(jsonObj.getInt("score"));
				integral.setDetail(jsonObj.getString("detail"));
				
				list.add(integral);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/* VIP  */
	public static int queryIsVip() {
		// Sends the current customer's mobile number. getCustomer returning null makes getMobile
		// throw before the try, so this needs a logged-in user. isVip must be an integer in JSON
		// for the Integer cast; anything else, or any failure, returns 0.
		int ret = 0;
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", CustomerUtils.getCustomer(
				CwbApplication.getInstance()).getMobile());
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.customer.queryIsVip", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(
							jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					if (code == 2000) {
						String result = jsonObject.getString("data");
						JSONObject datajobj = new JSONObject(result);
						ret = (Integer) datajobj.get("isVip");
						LogUtils.e(ret+"");
						return ret;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	/**
	 * Requests VIP status for mobile and returns the raw response body, or an empty string on
	 * transport failure.
	 */
	public static String addOpenVip(String mobile) {
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customer_id", "1024");
		params.put("mobile", mobile);
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.customer.addOpenVip", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		String jsonStr = "";
		if (res != null) {
			if (res.getException() == null) {
				jsonStr = res.getString();
			}
		}
		return jsonStr;
	}

    /*  车辆信息*/
	public static String getDrivingInfo() {
		// Returns the whole response envelope, re-serialised through JSONObject so the text is
		// known to be valid JSON. Key order may differ from the server's. Unlike most methods
		// here, failure returns null instead of an empty string.
		String retString = null;
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId",
				CustomerUtils.getCustomerId(CwbApplication.getInstance()));
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.customer.queryCustomerDrivingInfo", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {

				String jsonStr = res.getString();
				try {

					JSONObject obj = new JSONObject(jsonStr);
					retString = obj.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return retString;
	}

	public static String addDrivingInfo(String jszh, String dabh) {
		// Registers driving details for the current user with parameters jszh and dabh as given.
		// Returns the re-serialised envelope, or an empty string.
		String retString = "";
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", CustomerUtils.getCustomerId(CwbApplication.getInstance()));
		params.put("jszh", jszh);
		params.put("dabh", dabh);
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.customer.addCustomerDrivingInfo", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {

				String jsonStr = res.getString();
				try {

					JSONObject obj = new JSONObject(jsonStr);
					retString = obj.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return retString;
	}

	public static String updateDrivingLicense(String jszh) {
		// Sends a new jszh for the current user and returns the re-serialised envelope, leaving
		// the code check to the caller.
		String retString = "";
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId",
				CustomerUtils.getCustomerId(CwbApplication.getInstance()));
		params.put("jszh", jszh);
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.carInfo.updateDrivinglicense", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject obj = new JSONObject(jsonStr);
					retString = obj.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return retString;
	}
	
	/* 驾驶证信息 */
	public static String queryDrivingLicense(String jszh, String dabh) {
		// Same parameters as addDrivingInfo but sent to com.carInfo.queryDrivinglicense. Returns
		// the re-serialised envelope.
		String retString = "";
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", CustomerUtils.getCustomerId(CwbApplication.getInstance()));
		params.put("jszh", jszh);
		params.put("dabh", dabh);
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.carInfo.queryDrivinglicense", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject obj = new JSONObject(jsonStr);
					retString = obj.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return retString;

	}

	/**
	 * Loads vehicles from a per-customer cache key, so switching users never reuses another user's
	 * list. On a miss it fetches the full envelope. parseVehicles then checks the code, because
	 * the cache stores envelopes rather than bare data.
	 */
	public static List<Vehicle> getVehicles() {
        String customerId = CustomerUtils.getCustomerId(CwbApplication.getInstance());
        List<Vehicle> vehicles = new ArrayList<Vehicle>();
        
        CacheManager cacheManager = CacheManager.get(CwbApplication.getInstance());
        String cache_key = "com.customer.queryCustomerCarinfo" + customerId;
        String jsonStr = cacheManager.getAsString(cache_key);
        if (jsonStr == null || jsonStr.equals("")) {
	        jsonStr = fetchCustomerCarInfo();
        }
        vehicles = parseVehicles(jsonStr);
		return vehicles;
	}
	
	/**
	 * Any reply that parses as JSON is cached for 7200 under the per-customer key, whatever its
	 * result code. Only transport or parse failures skip the cache and return an empty string.
	 */
	public static String fetchCustomerCarInfo() {
		String customerId = CustomerUtils.getCustomerId(CwbApplication.getInstance());

        String cache_key = "com.customer.queryCustomerCarinfo" + customerId;
        CacheManager cacheManager = CacheManager.get(CwbApplication.getInstance());
        cacheManager.getAsString(cache_key);
        
		String retString = "";
		LiteHttpClient mHttpClient = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", customerId);
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.customer.queryCustomerCarinfo", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject obj = new JSONObject(jsonStr);
					retString = obj.toString();
					cacheManager.put(cache_key, retString, 60 * 60 * 2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return retString;
	}

	/**
	 * Checks the envelope itself and reads data.customerCarinfos. Vehicles with a blank carType or
	 * engineCode after trimming are left out, e.g. engineCode "  " excludes the car. An empty
	 * input string fails to parse and gives an empty list.
	 */
	public static List<Vehicle> parseVehicles(String jsonStr) {
		List<Vehicle> vehicles = new ArrayList<Vehicle>();
		try {
			JSONObject obj = new JSONObject(jsonStr);
			JSONObject result_jobj = new JSONObject(obj.getString("result"));
			int code = result_jobj.getInt("code");
			String message = result_jobj.getString("message");
			if (code == 2000) {
				JSONObject dataObject = obj.getJSONObject("data");
				JSONArray serverArray = dataObject.getJSONArray("customerCarinfos");
				for (int i = 0; i < serverArray.length(); i++) {
					JSONObject jsonObject = serverArray.getJSONObject(i).getJSONObject("customerCarinfo");
					Vehicle vehicle = new Vehicle();
					// get plus concatenation turns a numeric id such as 7 into "7".
					vehicle.setId(jsonObject.get("id") + "");
					vehicle.setCarNumber(jsonObject.getString("carNum"));
					vehicle.setCarType(jsonObject.getString("carType"));
					vehicle.setEngineCode(jsonObject.getString("engineCode"));
					if (!jsonObject.getString("carType").trim().equals("") &&
							!jsonObject.getString("engineCode").trim().equals("")) {
						vehicles.add(vehicle);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return vehicles;
	}
	
	/*违章查询*/
	public static List<IllegalRecord> getViolations(String vehicleType, String carNumber, String engineCodeNumber) {
        // Cache key is com.carInfo.queryVioSurveil plus engineCodeNumber only. vehicleType and
        // carNumber are sent to the server but do not take part in the lookup.
        List<IllegalRecord> violations = new ArrayList<IllegalRecord>();
        CacheManager cacheManager = CacheManager.get(CwbApplication.getInstance());
        String ret = cacheManager.getAsString("com.carInfo.queryVioSurveil" + engineCodeNumber);
        String jsonStr;
        if (ret == null || ret.equals("")) {
        	jsonStr = fetchViolations(vehicleType, carNumber, engineCodeNumber);
        } else {
        	jsonStr = ret;
        }
        violations = parseViolations(jsonStr);
		return violations;
	}
	
	public static String fetchViolations(String vehicleType, String carNumber, String engineCodeNumber) {
        // Always fetches. Any JSON reply is cached for 7200 under the engine-code key, whatever
        // its code, as fetchCustomerCarInfo does.
        CacheManager cacheManager = CacheManager.get(CwbApplication.getInstance());
        cacheManager.getAsString("com.carInfo.queryVioSurveil" + engineCodeNumber);
		String retString = "";
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("carType", vehicleType);
		params.put("carNum", carNumber);
		params.put("engineCode", engineCodeNumber);
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.carInfo.queryVioSurveil", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject obj = new JSONObject(jsonStr);
					retString = obj.toString();
					cacheManager.put("com.carInfo.queryVioSurveil" + engineCodeNumber, retString, 60 * 60 * 2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return retString;
	}

	/**
	 * Reads the envelope and data.vioSurveils. The owner (syr), record status (zt) and validity
	 * (yxqz) sit once at data level and are copied onto every record. zt is first mapped through
	 * VehicleDictionary.getRecordStatus. Each record's fields come from the upper-case keys as
	 * named, all required.
	 */
	public static List<IllegalRecord> parseViolations(String jsonStr) {
		List<IllegalRecord> violations = new ArrayList<IllegalRecord>();
		try {
			JSONObject obj = new JSONObject(jsonStr);
			JSONObject result_jobj = new JSONObject(obj.getString("result"));
			int code = result_jobj.getInt("code");
			String message = result_jobj.getString("message");
			if (code == 2000) {
				JSONObject dataObject = obj.getJSONObject("data");
				String owner = dataObject.getString("syr");
				String recordStatus = dataObject.getString("zt");
				recordStatus = VehicleDictionary.getRecordStatus(recordStatus.toString());
				String validity = dataObject.getString("yxqz");
				JSONArray serverArray = dataObject.getJSONArray("vioSurveils");
				for (int i = 0; i < serverArray.length(); i++) {
					JSONObject jsonObject = serverArray.getJSONObject(i).getJSONObject("vioSurveil");
					IllegalRecord violationRecord = new IllegalRecord();
					violationRecord.setRecordId(jsonObject.getString("XH"));
					violationRecord.setFine(jsonObject.getString("WFCL"));
					violationRecord.setLawArticle(jsonObject.getString("FLTW"));
					violationRecord.setIllegalCode(jsonObject.getString("WFXW"));
					violationRecord.setPaymentFlag(jsonObject.getString("JKBJ"));
					violationRecord.setIllegalPlace(jsonObject.getString("WFDZ"));
					violationRecord.setIllegalTime(jsonObject.getString("WFSJ"));
					violationRecord.setScore(jsonObject.getString("WFJFS"));
					violationRecord.setHandleOrgan(jsonObject.getString("CJJG"));
					violationRecord.setPlateType(jsonObject.getString("HPZL"));
					violationRecord.setIllegalContent(jsonObject.getString("WFNR"));
					violationRecord.setOwner(owner);
					violationRecord.setRecordStatus(recordStatus);
					violationRecord.setValidity(validity);
					violations.add(violationRecord);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return violations;
	}
	
	/* 更新车辆信息 */
	public static String updateCarInfo(String carInfoId) {
		// Sends carInfoId for the current user and returns the re-serialised envelope, or an empty
		// string.
		String retString = "";
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId",
				CustomerUtils.getCustomerId(CwbApplication.getInstance()));
		params.put("carInfoId", carInfoId);
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.customer.updateCustomerCarinfo", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject obj = new JSONObject(jsonStr);
					retString = obj.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return retString;
	}
	
	/* 版本更新 */
	public static VersionMessage getVersionUpdate() {
		// Asks for the update record with the fixed id "8". Optional fields are copied only when
		// present, turned into text through concatenation. isUpdate is required, and only 1 means
		// forced. A missing isUpdate is caught after the earlier fields were set. A VersionMessage
		// is always returned, never null.
		VersionMessage vm = new VersionMessage();
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("id","8");
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.versionUpdate.queryVersionUpdate", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(
							jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					LogUtils.e(code + "");
					if (code == 2000) {
						JSONObject resultJO = jsonObject.getJSONObject("data")
								.getJSONObject("versionUpdate");
						
						if (resultJO.has("id")) {
							vm.setId(resultJO.get("id")+"");
						}
						if (resultJO.has("remark")) {
							vm.setRemark(resultJO.get("remark")+"");
						}
						if (resultJO.has("describe")) {
							vm.setDescribe(resultJO.get("describe")+"");
						}
						if (resultJO.has("versionCode")) {
							vm.setVersionCode(resultJO.get("versionCode")+"");
						}
						if (resultJO.has("versionName")) {
							vm.setVersionName(resultJO.get("versionName")+"");
						}
						if (resultJO.has("url")) {
							vm.setUrl(resultJO.get("url")+"");
						}
						
						vm.setForcedUpdate(resultJO.getInt("isUpdate")==1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return vm;
	}
	
	
	/* 查询车辆信息 */
	public static String queryVehicle(String infoString, String infoString2) {
		// Sends the two arguments as carType and carNum and returns the raw body, or an empty
		// string on transport failure.
		String retString = "";
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("carType", infoString);
		params.put("carNum", infoString2);
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.carInfo.queryVehicel", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				retString = res.getString();
			}
		}
		return retString;
	}
	
	/* 获取积分 */
	public static String addIntegralDetails(String integralID, String id) {
		// Claims points under rule integralID. An empty id omits shareId, and a null id throws
		// NullPointerException before any request. On code 2000 with a score, e.g. 5, it returns
		// the tip 今天获取5积分. Any other code returns the server message. Everything else, including
		// 2000 without a score, returns null.
		LiteHttpClient mHttpClient = LiteHttpClient
				.newApacheHttpClient(CwbApplication.getInstance());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", CustomerUtils.getCustomerId(CwbApplication.getInstance()));
		params.put("ruleId", integralID);
		if (!id.equals("")) {
			params.put("shareId", id);
		}
		RequestParams rp = new RequestParams(CwbApplication.getInstance(),
				"com.customer.addIntegralDetails", params);
		Response res = mHttpClient.execute(new Request(
				API_DOMAIN, rp).addUrlSuffix("/api.action"));
		if (res != null) {
			if (res.getException() == null) {
				String jsonStr = res.getString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject result_jobj = new JSONObject(
							jsonObject.getString("result"));
					int code = result_jobj.getInt("code");
					if (code == 2000) {
						JSONObject tmp = new JSONObject(jsonObject.getString("data"));
						if (tmp.has("score")) {
							// The Integer cast needs score to be a JSON integer; any other type
							// throws ClassCastException, which is caught, and the method returns
							// null.
							int score = (Integer) tmp.get("score");
							String tips = "今天获取" + score + "积分";
							return tips;
						}
					} else {
						String resultMSG = (String) result_jobj.get("message");
						return resultMSG;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
    
    
}
