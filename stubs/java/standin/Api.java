/*
 * Stands in for the app's own API server (outside code that can't be had here): the actions the
 * app posts to /api/api.action, answered from in-memory state seeded from stubs/seed.json.
 * Register/login, SMS captchas, points by rule, VIP, vehicles and licences bound per customer,
 * sale orders with coupons and points, comments, coupon orders and car-check bookings all change
 * that state; queries filter it by their parameters.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds all the server state in maps and lists taken from the parsed seed and answers each named
 * action through call. Actions read and change that state in place, so later calls see earlier
 * changes.
 */
final class Api {

	/** A refused call: answered with this code (not 2000) and message. */
	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		/**
		 * The reply code for this refusal. Helpers use 4000 for a missing parameter, 4001 for an
		 * unknown customer and 4004 for a missing record. Other 40xx values cover individual
		 * business rules.
		 */
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/**
	 * Key text for the aes helper. queryAlipay encrypts each of its answer fields with it.
	 */
	static final String ALIPAY_KEY = "YOUR_DECRYPT_KEY";
	static final String IVHS_KEY = "YOUR_ENCRYPT_KEY";
	/**
	 * Sent to the client, AES-encrypted, as the notifyUrl field of queryAlipay.
	 */
	static final String NOTIFY_URL = "http://api.carwash.example:11000/api/alipay/notify.action";

	/**
	 * The whole parsed seed. The lists below are the very list objects stored inside it, so a
	 * change made through a field is also a change to seed.
	 */
	final Map<String, Object> seed;
	/**
	 * Each list comes from list(key), so a seed without that key gets a new empty list stored
	 * under the key.
	 */
	final List<Map<String, Object>> customers, customerCars, drivingInfos, integralDetails, saleOrders,
			evaluates, refunds, couponOrders, carcheckOrders, rounds, feedbacks, sms, logs;
	/**
	 * Feeds digits, which makes captchas, consumer codes and coupon numbers.
	 */
	private final SecureRandom random = new SecureRandom();
	/**
	 * Base64 of a new 1024-bit RSA pair made in the constructor: the public key's standard X.509
	 * encoding and the private key's PKCS#8 encoding. A new pair is made for each Api instance.
	 */
	private final String alipayPublicKey, alipayPrivateKey;
	/**
	 * Counter behind newCode. It only ever rises and is never reset.
	 */
	private int seq;

	@SuppressWarnings("unchecked")
	Api(String seedJson) throws Exception {
		// The seed text must parse to a JSON object at the top level; otherwise this cast throws.
		seed = (Map<String, Object>) Json.parse(seedJson);
		customers = list("customers");
		customerCars = list("customerCars");
		drivingInfos = list("drivingInfos");
		integralDetails = list("integralDetails");
		saleOrders = list("saleOrders");
		evaluates = list("evaluates");
		refunds = list("refunds");
		couponOrders = list("couponOrders");
		carcheckOrders = list("carcheckOrders");
		feedbacks = list("feedbacks");
		sms = list("sms");
		logs = list("logs");
		// Rounds are not read from the seed. They are built fresh here from stations and
		// roundSlots, so stations must already be in place before makeRounds runs.
		rounds = new ArrayList<Map<String, Object>>();
		makeRounds();
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(1024);
		KeyPair pair = gen.generateKeyPair();
		alipayPublicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
		alipayPrivateKey = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
	}

	/* ---------- small helpers ---------- */

	@SuppressWarnings("unchecked")
	List<Map<String, Object>> list(String key) {
		// A missing key is filled with an empty list stored back into seed. Later calls, and the
		// fields, then share that one list.
		Object v = seed.get(key);
		if (v == null) {
			v = new ArrayList<Map<String, Object>>();
			seed.put(key, v);
		}
		return (List<Map<String, Object>>) v;
	}

	@SuppressWarnings("unchecked")
	Map<String, Object> obj(String key) {
		// Unlike list, a missing key gives null here, and nothing is created.
		return (Map<String, Object>) seed.get(key);
	}

	/**
	 * Takes keys and values in turn. A LinkedHashMap keeps them in the order given, and an odd
	 * argument count runs past the end of the array.
	 */
	static Map<String, Object> mapOf(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (int k = 0; k < kv.length; k += 2) {
			r.put((String) kv[k], kv[k + 1]);
		}
		return r;
	}

	/**
	 * Turns any value into comparable text: null becomes "" and whole-number Doubles drop their
	 * fraction. For example, 20.0 gives "20" while 2.5 gives "2.5". This lets numeric seed values
	 * match the string parameters that find compares them with.
	 */
	static String str(Object o) {
		if (o == null) {
			return "";
		}
		if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
			return String.valueOf(((Double) o).longValue());
		}
		return o.toString().trim();
	}

	/**
	 * Text goes through Double.parseDouble and is then truncated, so "12.7" gives 12. Empty or
	 * non-numeric text gives 0 instead of throwing.
	 */
	static long asLong(Object o) {
		if (o instanceof Number) {
			return ((Number) o).longValue();
		}
		try {
			return (long) Double.parseDouble(str(o));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Same rule as asLong without the truncation: "" or bad text gives 0.0.
	 */
	static double asDouble(Object o) {
		if (o instanceof Number) {
			return ((Number) o).doubleValue();
		}
		try {
			return Double.parseDouble(str(o));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Linear scan that returns the first record whose field, as str text, equals str(value). A
	 * field holding 1001.0 therefore matches the parameter "1001". Gives null when nothing
	 * matches.
	 */
	static Map<String, Object> find(List<Map<String, Object>> l, String key, Object value) {
		for (Map<String, Object> r : l) {
			if (str(r.get(key)).equals(str(value))) {
				return r;
			}
		}
		return null;
	}

	/**
	 * Puts each item inside a one-entry map under name, so the reply looks like [{name: item},
	 * ...].
	 */
	static List<Object> wrap(String name, List<Map<String, Object>> items) {
		List<Object> r = new ArrayList<Object>();
		for (Map<String, Object> item : items) {
			r.add(mapOf(name, item));
		}
		return r;
	}

	/**
	 * Shallow copy: nested maps and lists stay shared with the stored record. Only the top-level
	 * keys in drop are removed.
	 */
	static Map<String, Object> copy(Map<String, Object> r, String... drop) {
		Map<String, Object> c = new LinkedHashMap<String, Object>(r);
		for (String k : drop) {
			c.remove(k);
		}
		return c;
	}

	/**
	 * The stored timestamp format. Because it starts with the date, today() works as a prefix for
	 * matching today's entries.
	 */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * The 4000 refusal that req throws for a missing or blank parameter.
	 */
	private static Fail need(String what) {
		return new Fail(4000, "缺少参数：" + what);
	}

	/**
	 * A required parameter, trimmed. Null, empty or all-blank text throws code 4000 naming the
	 * key.
	 */
	private static String req(Map<String, String> p, String key) {
		String v = p.get(key);
		if (v == null || v.trim().isEmpty()) {
			throw need(key);
		}
		return v.trim();
	}

	/**
	 * An optional parameter, trimmed. Absent gives "", which callers treat as "not given".
	 */
	private static String opt(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	/**
	 * One more than the largest id found by asLong, so an empty list gives 1. Ids freed by
	 * removals can be handed out again.
	 */
	private long nextId(List<Map<String, Object>> l) {
		long max = 0;
		for (Map<String, Object> r : l) {
			max = Math.max(max, asLong(r.get("id")));
		}
		return max + 1;
	}

	/**
	 * Twelve digits of the current second plus the counter modulo 1000 with three digits. For
	 * example, seq 7 at 12:00:05 gives "...120005007". Codes made in the same second differ by the
	 * counter.
	 */
	private String newCode() {
		seq++;
		return new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + String.format("%03d", seq % 1000);
	}

	/**
	 * An n-digit number as text. The first digit is drawn from 1–9, so it never starts with 0 and
	 * always has exactly n digits for n ≥ 1.
	 */
	private String digits(int n) {
		StringBuilder b = new StringBuilder();
		b.append((char) ('1' + random.nextInt(9)));
		while (b.length() < n) {
			b.append((char) ('0' + random.nextInt(10)));
		}
		return b.toString();
	}

	/**
	 * Lower-case hex of the MD5 digest of the UTF-8 text, always 32 characters. Login compares
	 * stored passwords with this.
	 */
	static String md5Hex(String text) {
		try {
			byte[] h = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder b = new StringBuilder();
			for (byte x : h) {
				b.append(String.format("%02x", x & 0xff));
			}
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** AesCipher contract: AES/ECB/PKCS5Padding, key = MD5 bytes of the key string, Base64 text. */
	static String aes(boolean encrypt, String text, String key) throws Exception {
		// MD5 always yields 16 bytes, so any key string gives an AES-128 key.
		byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
		if (encrypt) {
			return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		}
		// Decryption trims the Base64 input first, so surrounding whitespace or newlines are
		// accepted.
		return new String(c.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
	}

	/** City code ending in 00/01 matches its districts, a province code its cities; "" matches all. */
	static boolean inArea(String areaId, Object other) {
		// Worked cases: area 360000 ends in 0000, so it matches any code from 36xxxx. Area 360100
		// and 360101 both compare code/100 with 3601, so 360102 matches. Area 360102 matches
		// itself only. An empty or non-numeric area reads as 0 and matches everything.
		long a = asLong(areaId), b = asLong(other);
		if (a == 0) {
			return true;
		}
		if (a % 10000 == 0) {
			return a / 10000 == b / 10000;
		}
		if (a % 100 <= 1) {
			return a / 100 == b / 100;
		}
		return a == b;
	}

	/**
	 * One-based paging. pageNo below 1 counts as 1, and a pageSize of 0 or absent returns the
	 * whole list. With 25 rows and pageSize 10, page 2 gives rows 10–19 and page 4 starts at 25,
	 * giving an empty list. The result is a subList view of l.
	 */
	private static List<Map<String, Object>> page(List<Map<String, Object>> l, Map<String, String> p) {
		int no = (int) Math.max(1, asLong(opt(p, "pageNo")));
		int size = (int) asLong(opt(p, "pageSize"));
		if (size <= 0) {
			return l;
		}
		int from = (int) Math.min((long) (no - 1) * size, l.size());
		return l.subList(from, (int) Math.min((long) from + size, l.size()));
	}

	/**
	 * New entries are always appended, so reversing a copy gives newest first without sorting. The
	 * stored list is left untouched.
	 */
	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> l) {
		List<Map<String, Object>> r = new ArrayList<Map<String, Object>>(l);
		Collections.reverse(r);
		return r;
	}

	/* ---------- shared lookups ---------- */

	Map<String, Object> customer(Map<String, String> p) {
		// The customer is found by the customerId parameter. An absent id is looked up as "".
		Map<String, Object> c = find(customers, "id", opt(p, "customerId"));
		if (c == null) {
			throw new Fail(4001, "用户不存在，请先登录");
		}
		return c;
	}

	Map<String, Object> customerByMobile(String mobile) {
		// Used by actions keyed by mobile number instead of customerId.
		Map<String, Object> c = find(customers, "mobile", mobile);
		if (c == null) {
			throw new Fail(4004, "该手机号未注册");
		}
		return c;
	}

	static Map<String, Object> publicCustomer(Map<String, Object> c) {
		// The reply form of a customer. Password, points and VIP fields are left out, and every
		// value is sent as text.
		return mapOf("id", str(c.get("id")), "mobile", str(c.get("mobile")), "username", str(c.get("username")),
				"realName", str(c.get("realName")), "idCard", str(c.get("idCard")), "nickname", str(c.get("nickname")),
				"userType", str(c.get("userType")), "createTime", str(c.get("createTime")));
	}

	/**
	 * Longest-prefix match over the phoneSegments seed list. With prefixes "138" and "1387", a
	 * number starting 13870 picks "1387". Gives null if no prefix fits.
	 */
	Map<String, Object> segment(String tel) {
		Map<String, Object> best = null;
		for (Map<String, Object> seg : list("phoneSegments")) {
			String prefix = str(seg.get("prefix"));
			if (tel.startsWith(prefix) && (best == null || prefix.length() > str(best.get("prefix")).length())) {
				best = seg;
			}
		}
		return best;
	}

	@SuppressWarnings("unchecked")
	Map<String, Object> vehicle(String carNum, String carType, String engineCode) {
		// Plates are looked up in upper case, so a seed plate must be stored in upper case to be
		// found.
		Map<String, Object> v = find(list("vehicles"), "hphm", carNum.toUpperCase());
		// An empty carType skips the plate-type check. A given type must equal the record's hpzl.
		if (v == null || (!carType.isEmpty() && !carType.equals(str(v.get("hpzl"))))) {
			throw new Fail(4004, "未查询到该车辆信息");
		}
		// The engine number given only has to be a suffix of the stored one, compared
		// case-insensitively. An empty one skips the check.
		if (!engineCode.isEmpty() && !str(v.get("fdjh")).toUpperCase().endsWith(engineCode.toUpperCase())) {
			throw new Fail(4004, "车辆信息核对不符，请检查发动机号");
		}
		return v;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> violations(Map<String, Object> v) {
		// The vehicle record's own violations list, unchecked cast. It is not copied.
		return (List<Map<String, Object>>) v.get("violations");
	}

	void addPoints(Map<String, Object> c, long score, String detail, Object ruleId, String shareId) {
		// score can be negative: spendPoints passes -value. Every change, up or down, also leaves
		// a detail row that queryIntegralDetailsByPage lists.
		c.put("integral", asLong(c.get("integral")) + score);
		integralDetails.add(mapOf("customerId", str(c.get("id")), "ruleId", str(ruleId), "shareId", shareId,
				"createTime", now(), "score", score, "detail", detail));
	}

	void spendPoints(Map<String, Object> c, long value) {
		// Zero or negative amounts spend nothing and pass without a check.
		if (value <= 0) {
			return;
		}
		// Refuses with 4005 before any change, so a shortfall leaves the balance as it was.
		if (asLong(c.get("integral")) < value) {
			throw new Fail(4005, "积分不足");
		}
		addPoints(c, -value, "积分抵扣", "", "");
	}

	private Map<String, Object> vipView(Map<String, Object> c) {
		// One shape for every VIP reply: the bound car fields are renamed to carNum, carType and
		// dabh.
		return mapOf("mobile", str(c.get("mobile")), "isVip", (int) asLong(c.get("isVip")), "yhzt", str(c.get("yhzt")),
				"carNum", str(c.get("vipCarNum")), "carType", str(c.get("vipCarType")), "dabh", str(c.get("vipDabh")));
	}

	/**
	 * Builds the bookable rounds: for each station, one round per slot per day, starting tomorrow
	 * for conf.days days. Total rounds = stations × days × slots. Each station gets a fresh
	 * Calendar, so all stations share the same dates.
	 */
	private void makeRounds() {
		Map<String, Object> conf = obj("roundSlots");
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> slots = (List<Map<String, Object>>) conf.get("slots");
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		for (Map<String, Object> st : list("stations")) {
			Calendar cal = Calendar.getInstance();
			for (int k = 0; k < asLong(conf.get("days")); k++) {
				// Advancing before the first use is what makes the first day tomorrow rather than
				// today.
				cal.add(Calendar.DAY_OF_MONTH, 1);
				for (Map<String, Object> slot : slots) {
					// Ids are the running count as text, unique across all stations. placesRest
					// starts equal to places and, like places, is kept as text.
					rounds.add(mapOf("id", String.valueOf(rounds.size() + 1), "stationId", str(st.get("id")),
							"roundTime", day.format(cal.getTime()) + " " + str(slot.get("roundTimeBegin")) + ":00",
							"roundTimeType", str(slot.get("roundTimeType")), "roundTimeBegin", str(slot.get("roundTimeBegin")),
							"roundTimeEnd", str(slot.get("roundTimeEnd")), "places", str(slot.get("places")),
							"placesRest", str(slot.get("places")), "status", "1"));
				}
			}
		}
	}

	/** The order (sale, coupon or car check) with this code becomes paid: Alipay's notify. */
	boolean markPaid(String code) {
		// Sale orders are tried first by orderCode, then coupon orders by orderNum, then car-check
		// orders by orderCode.
		Map<String, Object> o = find(saleOrders, "orderCode", code);
		if (o != null) {
			// Only an unpaid (10) sale order changes. A repeat notice for a paid order still
			// returns true without issuing another code or points.
			if (asLong(o.get("status")) == 10) {
				o.put("status", 20);
				o.put("consumerCode", digits(8));
				o.put("consumerCodeCreateTime", now());
				Map<String, Object> c = find(customers, "id", o.get("customerId"));
				double rate = asDouble(obj("integral").get("consumeGet"));
				// Points are the truncated rate × payCash: rate 1 and payCash 35.5 give 35. A zero
				// result adds no detail row.
				if (c != null && (long) (rate * asDouble(o.get("payCash"))) > 0) {
					addPoints(c, (long) (rate * asDouble(o.get("payCash"))), "消费获得积分", "", "");
				}
			}
			return true;
		}
		o = find(couponOrders, "orderNum", code);
		if (o == null) {
			o = find(carcheckOrders, "orderCode", code);
		}
		if (o != null) {
			if (str(o.get("status")).equals("10")) {
				// Car-check orders keep status as text and coupon orders as a number. The new
				// value keeps whichever type the record already had.
				o.put("status", o.get("status") instanceof String ? "20" : (Object) 20);
			}
			return true;
		}
		// False means the code matched no order of any kind.
		return false;
	}

	/* ---------- the actions ---------- */

	Object call(String api, Map<String, String> p) throws Exception {
		// Each case name is an action string from the client. A name that is not listed throws
		// code 4040.
		switch (api) {
		/* areas, stores, services */
		case "com.openArea.queryOpenArea":
			return mapOf("openAreas", wrap("openArea", list("areas")));
		case "com.saleStore.querySaleStores": {
			List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> st : list("stores")) {
				// An empty areaId matches every store (see inArea).
				if (inArea(opt(p, "areaId"), st.get("areaId"))) {
					r.add(st);
				}
			}
			return mapOf("saleStores", wrap("SaleStore", r));
		}
		case "com.saleStore.querySaleStoreById": {
			Map<String, Object> st = find(list("stores"), "id", req(p, "storeId"));
			if (st == null) {
				throw new Fail(4004, "商家不存在");
			}
			return mapOf("saleStore", st);
		}
		case "com.saleStore.querySaleStoreTypes":
			return mapOf("SaleStoreTypes", wrap("SaleStoreType", list("storeTypes")));
		case "com.saleStore.querySaleServiceTypes":
			return mapOf("saleServiceTypes", wrap("saleServiceType", list("serviceTypes")));
		case "com.saleStore.querySaleServiceByType":
		case "com.saleStore.querySaleServiceByStore":
		case "com.saleStore.queryPushSaleServices":
		case "com.saleStore.querySaleServiceItemByLimitCar":
			// All four listing actions share one filter in services, which picks its rule from the
			// action name.
			return mapOf("saleServices", wrap("saleService", services(api, p)));
		case "com.saleStore.querySaleServiceItemById": {
			List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
			// A query by ids: each matching item once, however often its id is listed.
			for (String id : req(p, "saleServiceItemId").split(",")) {
				Map<String, Object> it = find(list("items"), "id", id.trim());
				if (it != null && !r.contains(it)) {
					r.add(it);
				}
			}
			return mapOf("saleServiceItems", wrap("saleServiceItem", r));
		}
		case "com.saleStore.querySaleServiceItemByConNum": {
			List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> it : list("items")) {
				// Both parameters are required, but they are checked inside the loop. With no
				// items at all, missing parameters are not reported.
				if (str(it.get("storeId")).equals(req(p, "storeId")) && str(it.get("conNum")).equals(req(p, "conNum"))) {
					r.add(it);
				}
			}
			return mapOf("saleServiceItems", wrap("saleServiceItem", r));
		}
		case "com.saleStore.queryIsOpenMaintain":
			// Open means at least one store has storeTypeId 2.
			return mapOf("isOpen", find(list("stores"), "storeTypeId", 2) != null ? 1 : 0);

		/* orders and comments */
		case "com.saleStore.addSaleOrder":
			return addSaleOrder(p);
		case "com.saleStore.querySaleOrderByOrderCode": {
			Map<String, Object> o = find(saleOrders, "orderCode", req(p, "orderCode"));
			// customerId is optional here. When it is given, it must own the order, or the reply
			// is the same 4004 as a missing order.
			if (o == null || (!opt(p, "customerId").isEmpty() && !str(o.get("customerId")).equals(opt(p, "customerId")))) {
				throw new Fail(4004, "订单不存在");
			}
			return mapOf("saleOrder", o);
		}
		case "com.saleStore.querySaleOrderByPageAll": {
			Map<String, Object> c = customer(p);
			String status = opt(p, "status"), type = opt(p, "serviceOrderType");
			// Client status 1/2/3 maps to stored 10/20/30. Any other value is compared as given,
			// and empty means all statuses.
			String st = status.equals("1") ? "10" : status.equals("2") ? "20" : status.equals("3") ? "30" : status;
			List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : newestFirst(saleOrders)) {
				if (str(o.get("customerId")).equals(str(c.get("id"))) && (st.isEmpty() || str(o.get("status")).equals(st))
						&& (type.isEmpty() || str(o.get("serviceOrderType")).equals(type))) {
					// A copy, so attaching saleStore and saleService does not change the stored
					// order.
					Map<String, Object> row = copy(o);
					row.put("saleStore", find(list("stores"), "id", o.get("storeId")));
					row.put("saleService", find(list("services"), "id", o.get("saleServiceId")));
					r.add(row);
				}
			}
			// totalCount counts every match before paging, so the client can work out how many
			// pages there are.
			return mapOf("totalCount", r.size(), "saleOrders", wrap("saleOrder", page(r, p)));
		}
		case "com.saleStore.delOrder": {
			Map<String, Object> o = ownOrder(p, "orderCode", req(p, "orderCode"));
			long st = asLong(o.get("status"));
			// Status 20 and the refund statuses 22/23 block deletion. Any other status is removed
			// outright.
			if (st == 20 || st == 22 || st == 23) {
				throw new Fail(4011, "已支付未使用或退单中的订单不能删除");
			}
			saleOrders.remove(o);
			return mapOf("orderCode", o.get("orderCode"));
		}
		case "com.saleStore.addSaleRefundOrder": {
			Map<String, Object> o = ownOrder(p, "id", req(p, "orderId"));
			long st = asLong(o.get("status"));
			// Only orders at 20 or 21 can be refunded. The order moves to 22 and a refund row
			// records the amount sent.
			if (st != 20 && st != 21) {
				throw new Fail(4011, "该订单不能退单");
			}
			o.put("status", 22);
			Map<String, Object> r = mapOf("id", nextId(refunds), "orderId", str(o.get("id")), "orderCode", o.get("orderCode"),
					"refundNoted", opt(p, "refundNoted"), "refundAmount", asDouble(opt(p, "refundAmount")), "status", 22,
					"createTime", now());
			refunds.add(r);
			return mapOf("refundId", r.get("id"));
		}
		case "com.evaluate.addEvaluate": {
			Map<String, Object> o = ownOrder(p, "orderCode", req(p, "orderCode"));
			// A non-numeric qos reads as 0 and fails the 1–5 range check with 4000.
			long qos = asLong(req(p, "qos"));
			if (qos < 1 || qos > 5) {
				throw new Fail(4000, "评分须为1到5星");
			}
			// At most one evaluation per order. A second one is refused with 4003.
			if (find(evaluates, "orderCode", o.get("orderCode")) != null) {
				throw new Fail(4003, "该订单已评价");
			}
			evaluates.add(mapOf("orderCode", o.get("orderCode"), "serviceOrderId", str(o.get("id")), "customerId",
					str(o.get("customerId")), "qos", qos, "noted", opt(p, "noted"), "createTime", now()));
			return mapOf("orderCode", o.get("orderCode"));
		}
		case "com.evaluate.queryEvaluateByOrderCode": {
			Map<String, Object> e = find(evaluates, "orderCode", req(p, "orderCode"));
			if (e == null) {
				throw new Fail(4004, "该订单暂无评价");
			}
			// The customer id is left out of the reply.
			return mapOf("evaluate", copy(e, "customerId"));
		}
		case "com.evaluate.queryAlipay":
			// Every field, including the generated RSA key pair, is sent as AES text under
			// ALIPAY_KEY. The client must decrypt with the same aes contract.
			return mapOf("account", aes(true, "pay@carservice.example", ALIPAY_KEY),
					"pid", aes(true, "2088000000000001", ALIPAY_KEY),
					"notifyUrl", aes(true, NOTIFY_URL, ALIPAY_KEY),
					"ali_public_key", aes(true, alipayPublicKey, ALIPAY_KEY),
					"key", aes(true, alipayPrivateKey, ALIPAY_KEY));

		/* customers, points, VIP, licences */
		case "com.customer.queryCustomerLogin": {
			Map<String, Object> c = find(customers, "mobile", req(p, "mobile"));
			if (c == null) {
				throw new Fail(4004, "该手机号未注册");
			}
			String pw = req(p, "password"), stored = str(c.get("password"));
			// Accepts either the MD5 hex of the password sent, or the stored text itself compared
			// case-insensitively. So a client that sends the MD5 hex matches a stored hash. An
			// account with an empty stored password, as made by addOrUpdate, can never log in.
			if (stored.isEmpty() || !(stored.equals(md5Hex(pw)) || stored.equalsIgnoreCase(pw))) {
				throw new Fail(4002, "手机号或密码错误");
			}
			return mapOf("customer", publicCustomer(c));
		}
		case "com.customer.addCustomerRegistered": {
			String mobile = req(p, "mobile");
			if (find(customers, "mobile", mobile) != null) {
				throw new Fail(4003, "该手机号已注册");
			}
			// New ids are at least 1001. On an empty list nextId gives 1, so the first customer
			// gets 1001. The password is stored exactly as sent.
			Map<String, Object> c = mapOf("id", String.valueOf(Math.max(1001, nextId(customers))), "mobile", mobile,
					"username", opt(p, "username").isEmpty() ? mobile : opt(p, "username"), "password", req(p, "password"),
					"realName", "", "idCard", "", "nickname", "", "userType", "1", "createTime", now(), "integral", 0,
					"isVip", 0, "yhzt", "0", "vipCarNum", "", "vipCarType", "", "vipDabh", "");
			customers.add(c);
			return mapOf("customer", publicCustomer(c));
		}
		case "com.customerUpdatePassword.addSendSms": {
			String mobile = req(p, "mobile");
			boolean known = find(customers, "mobile", mobile) != null;
			// Type 2 requires an unregistered number and type 1 a registered one. Other types pass
			// without a check.
			if (opt(p, "sendType").equals("2") && known) {
				throw new Fail(4003, "该手机号已注册");
			}
			if (opt(p, "sendType").equals("1") && !known) {
				throw new Fail(4004, "该手机号未注册");
			}
			// The six-digit captcha is returned in the reply and also logged in sms.
			String captcha = digits(6);
			sms.add(mapOf("mobile", mobile, "sendType", opt(p, "sendType"), "message", opt(p, "message"), "captcha", captcha,
					"createTime", now()));
			return mapOf("captcha", captcha);
		}
		case "com.customer.updateCustomerPassword": {
			Map<String, Object> c = customerByMobile(req(p, "mobile"));
			c.put("password", req(p, "password"));
			return mapOf("mobile", c.get("mobile"));
		}
		// Creates the customer on first sight of a mobile number, with an empty password, then
		// updates profile fields.
		case "com.customer.addOrUpdate": {
			String mobile = req(p, "mobile");
			Map<String, Object> c = find(customers, "mobile", mobile);
			if (c == null) {
				c = mapOf("id", String.valueOf(Math.max(1001, nextId(customers))), "mobile", mobile, "username", mobile,
						"password", "", "realName", "", "idCard", "", "nickname", "", "userType", "1", "createTime", now(),
						"integral", 0, "isVip", 0, "yhzt", "0", "vipCarNum", "", "vipCarType", "", "vipDabh", "");
				customers.add(c);
			}
			// The parameter "realname" is stored as "realName". An empty parameter leaves its
			// field unchanged rather than clearing it.
			String[][] fields = { { "username", "username" }, { "idCard", "idCard" }, { "realname", "realName" },
					{ "nickname", "nickname" } };
			for (String[] f : fields) {
				if (!opt(p, f[0]).isEmpty()) {
					c.put(f[1], opt(p, f[0]));
				}
			}
			return mapOf("customer", publicCustomer(c));
		}
		case "com.customer.queryIntegral": {
			Map<String, Object> c = customer(p);
			return mapOf("integral", asLong(c.get("integral")), "consumeGet", asDouble(obj("integral").get("consumeGet")),
					"deductibleAmount", asDouble(obj("integral").get("deductibleAmount")));
		}
		case "com.customer.queryIntegralDetailsByPage": {
			Map<String, Object> c = customer(p);
			List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
			// Only this customer's rows, newest first, with just time, score and detail.
			for (Map<String, Object> it : newestFirst(integralDetails)) {
				if (str(it.get("customerId")).equals(str(c.get("id")))) {
					r.add(mapOf("createTime", str(it.get("createTime")), "score", asLong(it.get("score")), "detail", str(it.get("detail"))));
				}
			}
			return mapOf("totalCount", r.size(), "integralDetails", wrap("integralDetails", page(r, p)));
		}
		case "com.customer.addIntegralDetails": {
			Map<String, Object> c = customer(p);
			Map<String, Object> rule = find(list("integralRules"), "id", req(p, "ruleId"));
			if (rule == null) {
				throw new Fail(4004, "积分规则不存在");
			}
			// Counts this customer's rows for this rule whose createTime starts with today's date.
			// For example, perDay 3 with three such rows refuses with the rule's own message, and
			// perDay 0 always refuses.
			int done = 0;
			for (Map<String, Object> it : integralDetails) {
				if (str(it.get("customerId")).equals(str(c.get("id"))) && str(it.get("ruleId")).equals(str(rule.get("id")))
						&& str(it.get("createTime")).startsWith(today())) {
					done++;
				}
			}
			if (done >= asLong(rule.get("perDay"))) {
				throw new Fail(4007, str(rule.get("refused")));
			}
			int score = (int) asLong(rule.get("score"));
			addPoints(c, score, str(rule.get("detail")), rule.get("id"), opt(p, "shareId"));
			return mapOf("score", score, "integral", asLong(c.get("integral")));
		}
		case "com.customer.queryIsVip":
		case "com.customer.queryVipCustomerByTraffic":
			// Both actions give the same view looked up by mobile number.
			return vipView(customerByMobile(req(p, "mobile")));
		case "com.customer.addOpenVip": {
			Map<String, Object> c = customerByMobile(req(p, "mobile"));
			Map<String, Object> seg = segment(str(c.get("mobile")));
			// VIP is only opened for a number whose longest-matching segment names one particular
			// carrier. An unmatched number is refused in the same way.
			if (seg == null || !str(seg.get("carrier")).equals("江西移动")) {
				throw new Fail(4008, "仅江西移动用户可以开通VIP");
			}
			if (str(c.get("yhzt")).equals("1")) {
				throw new Fail(4003, "您已经开通了VIP");
			}
			c.put("yhzt", "1");
			// isVip becomes 4 when no car is bound yet and 1 when one is. addVipCustomerByTraffic
			// later sets it to 1.
			c.put("isVip", str(c.get("vipCarNum")).isEmpty() ? 4 : 1);
			return vipView(c);
		}
		case "com.customer.addVipCustomerByTraffic": {
			Map<String, Object> c = customer(p);
			if (!str(c.get("yhzt")).equals("1")) {
				throw new Fail(4012, "请先开通VIP");
			}
			Map<String, Object> v = vehicle(req(p, "carNum"), req(p, "carType"), "");
			// The file number must equal the vehicle record's dabh exactly, with no case folding.
			if (!str(v.get("dabh")).equals(req(p, "dabh"))) {
				throw new Fail(4004, "车辆档案编号核对不符");
			}
			c.put("vipCarNum", str(v.get("hphm")));
			c.put("vipCarType", str(v.get("hpzl")));
			c.put("vipDabh", str(v.get("dabh")));
			c.put("isVip", 1);
			return vipView(c);
		}
		case "com.customer.queryCustomerDrivingInfo": {
			Map<String, Object> c = customer(p);
			List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> di : drivingInfos) {
				if (str(di.get("customerId")).equals(str(c.get("id")))) {
					r.add(copy(di, "customerId"));
				}
			}
			return mapOf("customerDrivingInfos", wrap("customerDrivingInfo", r));
		}
		case "com.customer.addCustomerDrivingInfo": {
			Map<String, Object> c = customer(p);
			// The licence is checked before anything is removed, so a failed check keeps the old
			// binding.
			licence(req(p, "jszh"), req(p, "dabh"));
			// Removes every licence this customer had, so each customer keeps at most one.
			drivingInfos.removeIf(di -> str(di.get("customerId")).equals(str(c.get("id"))));
			Map<String, Object> di = mapOf("id", String.valueOf(nextId(drivingInfos)), "customerId", str(c.get("id")),
					"jszh", req(p, "jszh"), "dabh", req(p, "dabh"));
			drivingInfos.add(di);
			return mapOf("customerDrivingInfo", copy(di, "customerId"));
		}
		case "com.carInfo.queryDrivinglicense": {
			Map<String, Object> lic = licence(req(p, "jszh"), req(p, "dabh"));
			// The whole licence record is returned.
			return copy(lic);
		}
		case "com.carInfo.updateDrivinglicense": {
			Map<String, Object> c = customer(p);
			String jszh = req(p, "jszh");
			// removeIf reports whether anything matched, which tells apart "unbound" from "not
			// bound".
			if (!drivingInfos.removeIf(di -> str(di.get("customerId")).equals(str(c.get("id"))) && str(di.get("jszh")).equals(jszh))) {
				throw new Fail(4004, "未绑定该驾驶证");
			}
			return mapOf("jszh", jszh);
		}
		case "com.feedback.addFeedback": {
			Map<String, Object> c = customer(p);
			Map<String, Object> f = mapOf("id", nextId(feedbacks), "customerId", str(c.get("id")), "content", req(p, "content"),
					"createTime", now());
			feedbacks.add(f);
			return mapOf("id", f.get("id"));
		}
		case "com.readXml.about":
			return mapOf("about", str(seed.get("about")));

		/* vehicles and violations */
		case "com.customer.queryCustomerCarinfo": {
			Map<String, Object> c = customer(p);
			List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> cc : customerCars) {
				// Only active bindings (status 1). Unbinding sets 0 rather than deleting.
				if (str(cc.get("customerId")).equals(str(c.get("id"))) && asLong(cc.get("status")) == 1) {
					Map<String, Object> row = copy(cc);
					Map<String, Object> info = find(list("carInfos"), "id", cc.get("carInfoId"));
					if (info != null) {
						row.put("carInfo", info);
					}
					r.add(row);
				}
			}
			return mapOf("customerCarinfos", wrap("customerCarinfo", r));
		}
		case "com.customer.addCustomerCarinfo": {
			Map<String, Object> c = customer(p);
			Map<String, Object> cc = mapOf("id", nextId(customerCars), "customerId", str(c.get("id")), "carInfoId", 0L,
					"carNum", "", "carType", "", "engineCode", "", "shoppingTime", opt(p, "shoppingTime"),
					"mileage", opt(p, "mileage"), "status", 1, "createTime", now());
			// Two ways to add: by car model id, which needs no plate, or by plate, which must be a
			// known vehicle with a matching engine-number suffix.
			if (!opt(p, "carInfoId").isEmpty() && asLong(opt(p, "carInfoId")) != 0) {
				if (find(list("carInfos"), "id", opt(p, "carInfoId")) == null) {
					throw new Fail(4004, "车型不存在");
				}
				cc.put("carInfoId", asLong(opt(p, "carInfoId")));
			} else {
				Map<String, Object> v = vehicle(req(p, "carNum"), opt(p, "carType"), req(p, "engineCode"));
				// The same plate cannot be actively bound twice by one customer. Other customers
				// may bind it.
				for (Map<String, Object> o : customerCars) {
					if (str(o.get("customerId")).equals(str(c.get("id"))) && asLong(o.get("status")) == 1
							&& str(o.get("carNum")).equals(str(v.get("hphm")))) {
						throw new Fail(4003, "该车辆已绑定");
					}
				}
				cc.put("carNum", str(v.get("hphm")));
				cc.put("carType", str(v.get("hpzl")));
				cc.put("engineCode", req(p, "engineCode"));
			}
			customerCars.add(cc);
			return mapOf("customerCarinfo", cc);
		}
		case "com.customer.updateCustomerCarinfo": {
			Map<String, Object> c = customer(p);
			for (Map<String, Object> cc : customerCars) {
				// carInfoId here is the binding's own id, not a car model id.
				if (str(cc.get("id")).equals(req(p, "carInfoId")) && str(cc.get("customerId")).equals(str(c.get("id")))
						&& asLong(cc.get("status")) == 1) {
					cc.put("status", 0);
					return mapOf("id", cc.get("id"));
				}
			}
			throw new Fail(4004, "未绑定该车辆");
		}
		case "com.carInfo.queryByMakeNames": {
			// Names are split on commas but not trimmed, so "A, B" looks for " B".
			List<String> makes = Arrays.asList(req(p, "makeName").split(","));
			List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> ci : list("carInfos")) {
				if (makes.contains(str(ci.get("makeName")))) {
					r.add(ci);
				}
			}
			return mapOf("carInfos", wrap("carInfo", r));
		}
		case "com.carInfo.queryCarInfoById": {
			Map<String, Object> ci = find(list("carInfos"), "id", req(p, "carInfoId"));
			if (ci == null) {
				throw new Fail(4004, "车型不存在");
			}
			return mapOf("carInfo", ci);
		}
		case "com.carInfo.queryVehicel":
			// Vehicle details without the violations list, engine number or file number.
			return copy(vehicle(req(p, "carNum"), opt(p, "carType"), opt(p, "engineCode")), "violations", "fdjh", "dabh");
		case "com.carInfo.queryVioSurveil": {
			Map<String, Object> v = vehicle(req(p, "carNum"), opt(p, "carType"), opt(p, "engineCode"));
			return mapOf("hphm", v.get("hphm"), "syr", v.get("syr"), "zt", v.get("zt"), "yxqz", v.get("yxqz"),
					"vioSurveils", wrap("vioSurveil", violations(v)));
		}

		/* coupons */
		case "com.coupon.queryCouponModels": {
			List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
			// Only models with status 1 are listed.
			for (Map<String, Object> cm : list("couponModels")) {
				if (asLong(cm.get("status")) == 1) {
					r.add(cm);
				}
			}
			return mapOf("couponModels", wrap("couponModel", r));
		}
		case "com.coupon.queryCouponOrders": {
			Map<String, Object> c = customer(p);
			List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> co : newestFirst(couponOrders)) {
				if (str(co.get("customerId")).equals(str(c.get("id")))
						&& (opt(p, "status").isEmpty() || str(co.get("status")).equals(opt(p, "status")))) {
					r.add(co);
				}
			}
			return mapOf("couponOrders", wrap("couponOrder", r));
		}
		case "com.coupon.addCouponOrder":
			return addCouponOrder(p);
		case "com.coupon.queryCouponByNum": {
			String num = req(p, "couponNum");
			// Found by coupon number first, then by order number.
			Map<String, Object> co = find(couponOrders, "couponNum", num);
			if (co == null) {
				co = find(couponOrders, "orderNum", num);
			}
			if (co == null) {
				throw new Fail(4004, "卡券不存在");
			}
			return mapOf("couponOrder", co);
		}

		/* car check */
		case "com.carCheck.isOpen":
			return mapOf("isOpen", obj("carcheck").get("isOpen"));
		case "com.carCheck.instructions":
			return mapOf("tel", obj("carcheck").get("tel"), "instructions", obj("carcheck").get("instructions"));
		case "com.carCheck.queryStations": {
			List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> st : list("stations")) {
				if (inArea(opt(p, "areaId"), st.get("areaId"))) {
					r.add(st);
				}
			}
			return mapOf("carcheckStations", wrap("carcheckStation", r));
		}
		case "com.carCheck.queryRoundsDate": {
			List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> rd : rounds) {
				// roundTime starts with the date, and a longer string with an equal prefix sorts
				// after it. So rounds dated today or later pass this string comparison.
				if (str(rd.get("stationId")).equals(req(p, "stationId")) && str(rd.get("roundTime")).compareTo(today()) >= 0) {
					r.add(rd);
				}
			}
			return mapOf("carcheckRounds", wrap("carcheckRound", r));
		}
		case "com.carCheck.addCarcheckOrder":
			return addCarcheckOrder(p);
		case "com.carCheck.queryCarcheckOrders": {
			Map<String, Object> c = customer(p);
			List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : newestFirst(carcheckOrders)) {
				if (str(o.get("customerId")).equals(str(c.get("id")))) {
					r.add(o);
				}
			}
			return mapOf("carcheckOrders", wrap("carcheckOrder", r));
		}

		/* other */
		case "com.adInfo.queryAdInfo":
			return mapOf("adInfos", wrap("adInfo", list("ads")));
		case "com.versionUpdate.queryVersionUpdate": {
			Map<String, Object> v = find(list("versions"), "id", req(p, "id"));
			if (v == null) {
				throw new Fail(4004, "版本信息不存在");
			}
			return mapOf("versionUpdate", v);
		}
		case "com.discovery.queryDiscoverys": {
			String area = opt(p, "areaId");
			List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> dv : list("discoveries")) {
				// Entries with area 0 are shown in every area. contentStr is left out of the list
				// and only comes back from queryDiscoveryById.
				if (area.isEmpty() || asLong(dv.get("areaId")) == 0 || inArea(area, dv.get("areaId"))) {
					r.add(copy(dv, "contentStr"));
				}
			}
			// Sorted by pubDate as text, newest first, before paging.
			r.sort((a, b) -> str(b.get("pubDate")).compareTo(str(a.get("pubDate"))));
			return mapOf("totalCount", r.size(), "discoverys", wrap("discovery", page(r, p)));
		}
		case "com.discovery.queryDiscoveryById": {
			Map<String, Object> dv = find(list("discoveries"), "id", req(p, "discoveryId"));
			if (dv == null) {
				throw new Fail(4004, "内容不存在");
			}
			return mapOf("discovery", dv);
		}
		default:
			throw new Fail(4040, "未知接口：" + api);
		}
	}

	/**
	 * The rule depends on the end of the action name: by type plus area, by store, pushed plus
	 * area, or else car-limited maintenance services.
	 */
	private List<Map<String, Object>> services(String api, Map<String, String> p) {
		List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> sv : list("services")) {
			Map<String, Object> st = find(list("stores"), "id", sv.get("storeId"));
			boolean keep;
			// Parameters are read with req inside the loop. With no services, a missing parameter
			// is never reported.
			if (api.endsWith("ByType")) {
				keep = str(sv.get("serviceTypeId")).equals(req(p, "serviceTypeId")) && inArea(opt(p, "areaId"), st.get("areaId"));
			} else if (api.endsWith("ByStore")) {
				keep = str(sv.get("storeId")).equals(req(p, "storeId"));
			} else if (api.endsWith("PushSaleServices")) {
				keep = asLong(sv.get("push")) == 1 && inArea(opt(p, "areaId"), st.get("areaId"));
			} else {
				String car = req(p, "limitCar");
				// Only serviceTypeId 2 applies here. limitCar "0" fits any car, otherwise the car
				// must be in its comma list. For example, "3,5" keeps car "5".
				keep = asLong(sv.get("serviceTypeId")) == 2
						&& (str(sv.get("limitCar")).equals("0") || Arrays.asList(str(sv.get("limitCar")).split(",")).contains(car));
			}
			if (keep) {
				// The push flag is dropped from each row. Only the pushed listing gets the store
				// attached.
				Map<String, Object> row = copy(sv, "push");
				if (api.endsWith("PushSaleServices")) {
					row.put("saleStore", st);
				}
				r.add(row);
			}
		}
		return r;
	}

	/**
	 * The order must belong to the calling customer. Someone else's order gets the same 4004 as a
	 * missing one.
	 */
	private Map<String, Object> ownOrder(Map<String, String> p, String key, String value) {
		Map<String, Object> c = customer(p);
		Map<String, Object> o = find(saleOrders, key, value);
		if (o == null || !str(o.get("customerId")).equals(str(c.get("id")))) {
			throw new Fail(4004, "订单不存在");
		}
		return o;
	}

	private Map<String, Object> licence(String jszh, String dabh) {
		// Looked up by the licence number in upper case. The file number must then match exactly.
		Map<String, Object> lic = find(list("licences"), "jszh", jszh.toUpperCase());
		if (lic == null || !str(lic.get("dabh")).equals(dabh)) {
			throw new Fail(4004, "驾驶证号与档案编号核对不符");
		}
		return lic;
	}

	private Map<String, Object> addSaleOrder(Map<String, String> p) {
		Map<String, Object> c = customer(p);
		Map<String, Object> sv = find(list("services"), "id", req(p, "saleServiceId"));
		if (sv == null) {
			throw new Fail(4004, "服务不存在");
		}
		double payCash = asDouble(opt(p, "payCash"));
		long points = asLong(opt(p, "payIntegralValue"));
		Map<String, Object> coupon = null;
		// The coupon must belong to the customer and be paid and unused (status 20). This check
		// runs before any points are spent.
		if (!opt(p, "payCoupon").isEmpty()) {
			coupon = find(couponOrders, "couponNum", opt(p, "payCoupon"));
			if (coupon == null || !str(coupon.get("customerId")).equals(str(c.get("id"))) || asLong(coupon.get("status")) != 20) {
				throw new Fail(4006, "代金券不可用");
			}
		}
		// Points are taken before the coupon is used. If there are too few points, 4005 is thrown
		// and the coupon is left untouched.
		spendPoints(c, points);
		if (coupon != null) {
			// Each use takes one from availableNumber. Going from 1 to 0 marks the coupon used up
			// (30).
			long left = asLong(coupon.get("availableNumber")) - 1;
			coupon.put("availableNumber", left);
			if (left <= 0) {
				coupon.put("status", 30);
			}
		}
		// Nothing left to pay, or payType 2, makes the order paid at once, with a consumer code.
		// Otherwise it waits at 10 for markPaid.
		boolean paid = payCash <= 0 || asLong(opt(p, "payType")) == 2;
		Map<String, Object> o = mapOf("id", nextId(saleOrders), "orderCode", newCode(), "customerId", str(c.get("id")),
				"storeId", asLong(sv.get("storeId")),
				"saleServiceId", asLong(sv.get("id")), "saleServiceName", opt(p, "saleServiceName"),
				"serviceItem", opt(p, "serviceItem"), "payType", asLong(opt(p, "payType")), "payIntegralValue", points,
				"payIntegralCash", asDouble(opt(p, "payIntegralCash")), "payCoupon", opt(p, "payCoupon"),
				"payCouponTitle", coupon == null ? "" : str(coupon.get("couponTitle")),
				"payCouponCash", coupon == null ? 0.0 : asDouble(coupon.get("deduction")), "payCash", payCash,
				"totalMoney", asDouble(opt(p, "totalMoney")), "remark1", opt(p, "remark1"),
				"consumerCode", paid ? digits(8) : "", "consumerCodeCreateTime", paid ? now() : "", "createTime", now(),
				"status", paid ? 20 : 10, "serviceOrderType", asLong(sv.get("serviceTypeId")) == 2 ? 710 : 711);
		saleOrders.add(o);
		// Every order counts as a sale, paid or not.
		sv.put("saleCount", asLong(sv.get("saleCount")) + 1);
		return mapOf("orderCode", o.get("orderCode"));
	}

	private Map<String, Object> addCouponOrder(Map<String, String> p) {
		Map<String, Object> c = customer(p);
		Map<String, Object> cm = find(list("couponModels"), "id", req(p, "modelId"));
		if (cm == null || asLong(cm.get("status")) != 1) {
			throw new Fail(4004, "该卡券不存在");
		}
		// Sold out is checked before points are spent, so a refused order costs nothing.
		if (asLong(cm.get("balanceCount")) <= 0) {
			throw new Fail(4009, "该卡券已售罄");
		}
		long points = asLong(opt(p, "payIntegralValue"));
		spendPoints(c, points);
		cm.put("balanceCount", asLong(cm.get("balanceCount")) - 1);
		double payCash = asDouble(opt(p, "payCash"));
		// availableNumber starts at the model's useCount. The couponNum is 12 digits, and a free
		// order (payCash ≤ 0) is paid at once.
		Map<String, Object> co = mapOf("id", nextId(couponOrders), "orderNum", newCode(), "couponNum", digits(12),
				"customerId", str(c.get("id")), "modelId", asLong(cm.get("id")), "couponTitle", cm.get("couponTitle"),
				"couponSubTitle", cm.get("couponSubTitle"), "price", asDouble(cm.get("price")), "deduction", asDouble(cm.get("deduction")),
				"availableNumber", asLong(cm.get("useCount")), "limitServiceType", cm.get("limitServiceType"),
				"limitStore", cm.get("limitStore"), "limitServiceItem", cm.get("limitServiceItem"),
				"serviceLifeStart", cm.get("serviceLifeStart"), "serviceLifeEnd", cm.get("serviceLifeEnd"),
				"namedLogo", cm.get("namedLogo"), "backgroupPic", cm.get("backgroupPic"), "payCash", payCash,
				"totalMoney", asDouble(opt(p, "totalMoney")), "payIntegralCash", asDouble(opt(p, "payIntegralCash")),
				"payIntegralValue", points, "status", payCash <= 0 ? 20 : 10, "conponCodeId", 0, "expenseId", 0,
				"createTime", now());
		// conponCodeId takes the id chosen just above, which only exists after the map is built.
		co.put("conponCodeId", co.get("id"));
		couponOrders.add(co);
		return mapOf("orderCode", co.get("orderNum"));
	}

	private Map<String, Object> addCarcheckOrder(Map<String, String> p) {
		Map<String, Object> c = customer(p);
		Map<String, Object> rd = find(rounds, "id", req(p, "roundId"));
		if (rd == null) {
			throw new Fail(4004, "场次不存在");
		}
		// placesRest is text but read as a number. At 0 or below the round is full.
		if (asLong(rd.get("placesRest")) <= 0) {
			throw new Fail(4010, "该场次已约满，请选择其他场次");
		}
		String carNum = req(p, "carNum").toUpperCase();
		// One open booking (10 or 20) per plate across all customers, whoever made it.
		for (Map<String, Object> o : carcheckOrders) {
			if (str(o.get("carNum")).equals(carNum) && (str(o.get("status")).equals("10") || str(o.get("status")).equals("20"))) {
				throw new Fail(4003, "该车辆已有年检预约");
			}
		}
		long points = asLong(opt(p, "payIntegralValue"));
		spendPoints(c, points);
		// Written back as text to keep the type makeRounds gave it.
		rd.put("placesRest", String.valueOf(asLong(rd.get("placesRest")) - 1));
		Map<String, Object> st = find(list("stations"), "id", rd.get("stationId"));
		double payCash = asDouble(opt(p, "payCash"));
		// Unlike sale orders, every field here is kept as text, and status is "20" when payCash is
		// 0 or less, else "10".
		Map<String, Object> o = mapOf("id", String.valueOf(nextId(carcheckOrders)), "orderCode", newCode(),
				"stationId", str(rd.get("stationId")), "name", str(st.get("name")), "roundId", str(rd.get("id")),
				"roundTime", str(rd.get("roundTime")), "carNum", carNum, "carType", opt(p, "carType"),
				"customerId", str(c.get("id")), "linkman", opt(p, "linkman"), "linkphone", opt(p, "linkphone"),
				"totalMoney", opt(p, "totalMoney"), "payCash", opt(p, "payCash"),
				"payIntegralCash", opt(p, "payIntegralCash"), "payIntegralValue", String.valueOf(points),
				"payCoupon", opt(p, "payCoupon"), "payCouponTitle", "", "payCouponCash", "0",
				"status", payCash <= 0 ? "20" : "10", "consumerCode", "", "createTime", now(), "updateTime", now());
		carcheckOrders.add(o);
		return mapOf("orderCode", o.get("orderCode"));
	}
}
