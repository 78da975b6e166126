/*
 * Central store of constants shared across the app: server base addresses, server method and
 * action names, string keys, paging values, numeric status and type codes, and enums that name
 * background tasks and route modes. It holds no logic; other classes read these fields directly.
 * For example, CrashHandler multiplies WAIT_INTERVAL_SECONDS by 1000 before it sleeps. Java
 * inlines static final primitives and strings into the classes that use them at compile time, so
 * changing a value means recompiling every user. The one mutable field, LOG_ENABLED, is global
 * state that any class may change at runtime.
 */
package com.evderen.cwb;

public class AppConstants {
    /**
     * Plain file name with no directory part, so whoever builds a full path must supply the
     * folder.
     */
    public static final String APK_FILE_NAME = "cwb.apk";
    /**
     * A fixed limit of 5; whether the first attempt counts toward it depends on how the reading
     * loop counts.
     */
    public static final int MAX_RETRY_COUNT = 5;
    /**
     * Changing this name points readers at a different store, so values saved under the old name
     * are no longer found.
     */
    public static final String PREFERENCES_NAME = "cwb_pref";
    /**
     * The unit is seconds: CrashHandler multiplies this by 1000, so 3 gives a 3000 ms pause before
     * the process is killed after a crash.
     */
    public static final long WAIT_INTERVAL_SECONDS = 3;
    /**
     * A bare count of 64 whose unit depends on the reader; the crash log uploaders do not use it
     * and allocate their own 1024-byte buffers.
     */
    public static final int BUFFER_SIZE = 64;
    /**
     * A charset name as a string, for APIs that take a name, such as new String(bytes,
     * CHARSET_NAME).
     */
    public static final String CHARSET_NAME = "UTF-8";
    /**
     * A one-day period written as a count followed by a unit letter.
     */
    public static final String TIME_PERIOD_ONE_DAY = "1d";
    /**
     * Number of items requested per page in paged queries.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Pages are numbered from 1, not 0, so the page after the first is FIRST_PAGE + 1.
     */
    public static final int FIRST_PAGE = 1;
    /**
     * Has no trailing slash, so appended paths must start with '/'. SERVER_BASE_URL below names
     * the same host and port but ends with a slash, so paths appended to it must not start with
     * one.
     */
    public static final String API_BASE_URL = "http://api.carservice.example:11000/api";
    public static final String SERVER_BASE_URL = "http://api.carservice.example:11000/";
    /**
     * MSG_SERVLET_URL is this base plus a servlet path, written out in full; moving the host means
     * editing both lines.
     */
    public static final String IVHS_BASE_URL = "http://203.0.113.10:8080/ivhs/";
    public static final String MSG_SERVLET_URL = "http://203.0.113.10:8080/ivhs/servlet/MsgPortServlet";
    public static final String API_VERSION = "1.0";
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    /**
     * A literal platform label, independent of the device's Build data.
     */
    public static final String PLATFORM_NAME = "Android";
    public static final String SERVICE_PHONE_NUMBER = "10010";
    /**
     * 2000 ms, which is two seconds; unlike WAIT_INTERVAL_SECONDS, this value is already in
     * milliseconds.
     */
    public static final int DEFAULT_DELAY_MILLIS = 2000;
    /**
     * Keys are matched by their string value. Renaming a field changes nothing at runtime, but
     * editing a value breaks any lookup that relies on the old string.
     */
    public static final String GUIDE_ACTIVITY_KEY = "guide_activity";
    public static final String UPDATE_VEHICLE_KEY = "update_vehicle";
    public static final String TYPE_KEY = "type";
    public static final String ADD_VEHICLE_KEY = "add_vehicle";
    public static final String LOGOUT_KEY = "logout";
    /**
     * These four keys use capitalised names, unlike the lowercase keys above, and must be used
     * exactly as written.
     */
    public static final String STORE_INFO_KEY = "StoreInfo";
    public static final String SERVICE_INFO_KEY = "ServiceInfo";
    public static final String SERVICE_ITEM_INFO_KEY = "ServiceItemInfo";
    public static final String COUPON_INFO_KEY = "CouponInfo";
    public static final String ORDER_INFO_KEY = "OrderInfo";
    public static final String SWITCH_MY_COUPON_KEY = "IsSwitchMyCoupon";

    //设置是否打开log的变量，如果为true就打开否者关闭
    public static boolean LOG_ENABLED = true;

    /* 状态码 */
    public static class StatusCode {

        /**
         * Plain integers 0, 1 and 2. The names carry only the number, so their meaning comes from
         * the code that compares against them.
         */
        public final static int CODE_ZERO = 0;
        public final static int CODE_ONE = 1;
        public final static int CODE_TWO = 2;
    }

    /* 列表类型 */
    public static class ListType {

        /**
         * The values run without gaps from 0 to 5, so each can also index an array of six entries;
         * a new type would be appended as 6.
         */
        public final static int TYPE_ZERO = 0;
        public final static int TYPE_ONE = 1;
        public final static int TYPE_TWO = 2;
        public final static int TYPE_THREE = 3;
        public final static int TYPE_FOUR = 4;
        public final static int TYPE_FIVE = 5;
    }

    /* 请求类型 */
    public static class ToggleState {
        // 开启
        public final static int STATE_ENABLED = 1;

        // 关闭
        public final static int STATE_DISABLED = 2;
    }

    /**
     * The codes run without gaps from 3 to 8. Nothing is declared for 0 to 2, so a status in that
     * range has no named constant here.
     */
    public static class OrderStatus {
    	// 已经完成
        public final static int STATE_THREE = 3;
        // 取消待退款
        public final static int STATE_FOUR = 4;
        // 已取消被退款
        public final static int STATE_FIVE = 5;
        // 已取消被退款
        public final static int STATE_SIX = 6;
        // 已经完成
        public final static int STATE_SEVEN = 7;
        //  已支付未预约
        public final static int STATE_EIGHT = 8;
    }

    /* 页面 */
    public static class PageKeys {
        /**
         * Lowercase page identifiers that are compared as exact strings; LIST_ILLEGAL_PAGE joins
         * two words with no separator.
         */
        public final static String USER_PAGE = "user";
        public final static String VEHICLE_PAGE = "vehicle";
        public final static String ILLEGAL_PAGE = "illegal";
        public final static String LICENSE_PAGE = "license";
        public final static String CAMERA_PAGE = "camera";
        public final static String INDEX_PAGE = "index";
        public final static String LIST_ILLEGAL_PAGE = "listillegal";
    }

    /**
     * 接口Action
     *
     */
    public static class ActionKeys {


		/**
		*   点击  用户协议
		*/

		public static final String ACTION_ABOUT_US = "com.about.us";


		/**
		*   广告
		*/

		public static final String ACTION_QUERY_AD_INFO = "com.adInfo.queryAdInfo";

		/**
		*   天气
		*/

		public static final String ACTION_GET_WEATHER = "com.get.weather";

		/**
		 * Dotted lowercase actions like this one hold the same string as the matching ApiMethods
		 * entry, here API_QUERY_CUSTOMER_CAR_INFO, so the two constants compare equal.
		 */
		public static final String ACTION_QUERY_CUSTOMER_CAR_INFO = "com.customer.queryCustomerCarinfo";//查询客户车辆信息

		/**
		 * Equal to both API_QUERY_VIO_SURVEIL and API_QUERY_VIO_SURVEIL_ALT.
		 */
		public static final String ACTION_QUERY_VIO_SURVEIL = "com.carInfo.queryVioSurveil";//违章信息查询

        /**
         * From here the actions switch to uppercase underscore tokens, which match no string in
         * ApiMethods.
         */
        public static final String ACTION_OPEN_AREA_ALL = "OPEN_AREA_DATA_ALL";//客户端打开时所有开通城市

        public static final String ACTION_OPEN_AREA_CITY = "OPEN_AREA_DATA_CITY";//根据ID查询城市

        /**
         * OPEN_AREA_DATA is a prefix of both values above, so telling these three apart needs
         * equals, not startsWith or contains.
         */
        public static final String ACTION_OPEN_AREA = "OPEN_AREA_DATA";//打开时获取城市数据

        public static final String ACTION_QUERY_SALE_STORES = "QUERY_SALE_STORES";//查询所有的服务商

        /**
         * QUERY_SALE_STORES is a prefix of this value, so only an exact comparison separates the
         * two actions.
         */
        public static final String ACTION_QUERY_SALE_STORES_TYPES = "QUERY_SALE_STORES_TYPES";//查询所有服务商类型

        public static final String ACTION_QUERY_SALE_SERVICE_TYPES = "QUERY_SALE_SERVICE_TYPES";//查询获取所有服务项目分类信息

        public static final String ACTION_QUERY_SALE_SERVICE_BY_TYPE = "QUERY_SALE_SERVICE_BY_TYPE";//获取商家服务分类信息

        public static final String ACTION_QUERY_SALE_SERVICE_BY_STORE = "QUERY_SALE_SERVICE_BY_STORE";//获取商家服务项目信息

        public static final String ACTION_QUERY_SALE_SERVICE_ITEM_BY_STORE = "QUERY_SALE_SERVICE_ITEM_BY_STORE";//查询商家服务项目

        public static final String ACTION_QUERY_SALE_STORE_BY_ID = "QUERY_SALE_STORE_BY_ID";//根据车型和商家ID获取服务项目

		public static final String ACTION_QUERY_CARCHECK_STATIONS = "QUERY_CARCHECK_STATIONS";//查车检站

		/**
		 * The value has no underscore between BY and LIMITCAR, while the field name has one;
		 * compare against the constant rather than retyping it.
		 */
		public static final String ACTION_QUERY_SALESERVERITEM_BY_LIMIT_CAR = "QUERY_SALESERVERITEM_BYLIMITCAR";//车检设置获取服务项目信息

		public static final String ACTION_QUERY_CARCHECK_CONFIG = "QUERY_CARCHECK_CONFIG";//车检设置(其它配置)信息

		/**
		 * The value ends in INF while the field name ends in VEHICLE; only the value takes part in
		 * comparisons.
		 */
		public static final String ACTION_BINDING_VEHICLE = "BINDING_VEHICLE_INF";//车检设置 绑定车辆

		/**
		 * The four coupon actions share their strings with the coupon entries in ApiMethods; for
		 * example, this equals API_QUERY_COUPON_MODELS.
		 */
		public static final String ACTION_QUERY_COUPON_MODELS = "com.coupon.queryCouponModels";//查询卡券

		public static final String ACTION_QUERY_COUPON_ORDERS = "com.coupon.queryCouponOrders";//查询所有用户购卡订单(可依据车检站id、状态筛选订单)

		public static final String ACTION_QUERY_COUPON_ORDER_BY_PAGE = "com.coupon.queryCouponOrderByPage";//分页查询卡

		public static final String ACTION_QUERY_COUPON_REFUND_ORDERS = "com.coupon.queryCouponRefundOrders";//退卡

    }	
		
    /**
     * 接口方法
     */
    public static class ApiMethods {

        //手机端调取用
        //查询商城的所有服务项目
        public static final String API_QUERY_SALE_SERVICE_ITEM_BY_LIMIT_CAR = "com.saleStore.querySaleServiceItemByLimitCar";


        //添加客户车辆信息
        public static final String API_ADD_CUSTOMER_CAR_INFO = "com.customer.addCustomerCarinfo";
        //更新客户车辆信息
        public static final String API_UPDATE_CUSTOMER_CAR_INFO = "com.customer.updateCustomerCarinfo";
        //查询客户车辆信息
        public static final String API_QUERY_CUSTOMER_CAR_INFO = "com.customer.queryCustomerCarinfo";
        //根据车辆信息ID查询车辆信息
        public static final String API_QUERY_CAR_INFO_BY_ID = "com.carInfo.queryCarInfoById";
        //查询商家服务项目
        public static final String API_QUERY_SALE_SERVICE_ITEM_BY_CON_NUM = "com.saleStore.querySaleServiceItemByConNum";
        //根据订单号查询单个订单信息
        public static final String API_QUERY_SALE_ORDER_BY_ORDER_CODE = "com.saleStore.querySaleOrderByOrderCode";
        //更新会员信息
        public static final String API_ADD_OR_UPDATE_CUSTOMER = "com.customer.addOrUpdate";
        //违章信息查询
        public static final String API_QUERY_VIO_SURVEIL = "com.carInfo.queryVioSurveil";
        //商城增加评价
        public static final String API_ADD_EVALUATE = "com.evaluate.addEvaluate";
        //所有用户卡
        public static final String API_QUERY_COUPON_MODELS = "com.coupon.queryCouponModels";
        //查询单个用户的卡劵订单-分页
        public static final String API_QUERY_COUPON_ORDER_BY_PAGE = "com.coupon.queryCouponOrderByPage";
        //检车站 查询 根据卡号查询卡信息
        public static final String API_QUERY_COUPON_BY_NUM = "com.coupon.queryCouponByNum";
        //申请购卡
        public static final String API_ADD_COUPON_ORDER = "com.coupon.addCouponOrder";
        //申请退卡
        public static final String API_ADD_COUPON_REFUND_ORDER = "com.coupon.addCouponRefundOrder";
        //查询用户退卡订单
        public static final String API_QUERY_COUPON_REFUND_ORDERS = "com.coupon.queryCouponRefundOrders";
        //根据ID查询退卡订单
        public static final String API_QUERY_COUPON_REFUND_ORDER_BY_ID = "com.coupon.queryCouponRefundOrderById";
        //广告
        public static final String API_QUERY_AD_INFO = "com.adInfo.queryAdInfo";
        //判断当前城市是否开通
        public static final String API_QUERY_IS_OPEN_MAINTAIN = "com.saleStore.queryIsOpenMaintain";
        //添加发送短信的方法
        public static final String API_ADD_SEND_SMS = "com.customerUpdatePassword.addSendSms";
        //验证验证码是否错误，错误后更新密码
        public static final String API_UPDATE_CUSTOMER_PASSWORD = "com.customer.updateCustomerPassword";
        //关于
        public static final String API_ABOUT = "com.readXml.about";
        //添加用户意见反馈消息
        public static final String API_ADD_FEEDBACK = "com.feedback.addFeedback";
        //根据条件分页查询用户积分明细
        public static final String API_QUERY_INTEGRAL_DETAILS_BY_PAGE = "com.customer.queryIntegralDetailsByPage";
        //判断当前用户是否是VIP，查询出用户可以开通的VIP和开通VIP具有的特权。。
        public static final String API_QUERY_IS_VIP = "com.customer.queryIsVip";
        //是VIP才能访问的接口 添加开通VIP
        public static final String API_ADD_OPEN_VIP = "com.customer.addOpenVip";
        //查询开通城市信息
        public static final String API_QUERY_OPEN_AREA = "com.openArea.queryOpenArea";
        //查询客户驾驶信息
        public static final String API_QUERY_CUSTOMER_DRIVING_INFO = "com.customer.queryCustomerDrivingInfo";
        //添加或修改驾驶证
        public static final String API_ADD_CUSTOMER_DRIVING_INFO = "com.customer.addCustomerDrivingInfo";
        //会员的驾驶证
        public static final String API_QUERY_DRIVING_LICENSE = "com.carInfo.queryDrivinglicense";
        //修改绑定驾驶证
        public static final String API_UPDATE_DRIVING_LICENSE = "com.carInfo.updateDrivinglicense";


        //手机端调用
        public static final String API_ADD_CUSTOMER_CAR_INFO_ALT = "com.customer.addCustomerCarinfo";//添加客户车辆信息
        /**
         * The _ALT names hold exactly the same strings as API_ADD_CUSTOMER_CAR_INFO,
         * API_QUERY_CUSTOMER_CAR_INFO, API_UPDATE_CUSTOMER_CAR_INFO and API_QUERY_VIO_SURVEIL
         * above, so either name in a pair selects the same server method.
         */
        public static final String API_QUERY_CUSTOMER_CAR_INFO_ALT = "com.customer.queryCustomerCarinfo";//查询客户车辆信息
        public static final String API_UPDATE_CUSTOMER_CAR_INFO_ALT = "com.customer.updateCustomerCarinfo";//更新客户车辆信息
        public static final String API_QUERY_VIO_SURVEIL_ALT = "com.carInfo.queryVioSurveil";//违章信息查询
        /**
         * Each method name has the form module.method; the whole string, including its exact
         * casing, identifies the call.
         */
        public static final String API_QUERY_PUSH_SALE_SERVICES = "com.saleStore.queryPushSaleServices";//获取推送商家以及服务信息
        public static final String API_QUERY_VERSION_UPDATE = "com.versionUpdate.queryVersionUpdate";//获取最新最低版本信息
        public static final String API_QUERY_VEHICLE = "com.carInfo.queryVehicel";//查询会员的车
        public static final String API_ADD_INTEGRAL_DETAILS = "com.customer.addIntegralDetails";//签到添加积分
        public static final String API_QUERY_CUSTOMER_LOGIN = "com.customer.queryCustomerLogin";//登录
        public static final String API_ADD_CUSTOMER_REGISTERED = "com.customer.addCustomerRegistered";//注册
        public static final String API_QUERY_DISCOVERYS = "com.discovery.queryDiscoverys";//分页查询discoverys
        public static final String API_QUERY_DISCOVERY_BY_ID = "com.discovery.queryDiscoveryById";//根据id查询discovery


        // 价格查询
        /**
         * 查询服务商
         */
        public static final String API_QUERY_SALE_STORE_BY_ID = "com.saleStore.querySaleStoreById";

        /**
         * 查询服务商
         */
        public static final String API_QUERY_SALE_STORES = "com.saleStore.querySaleStores";

        /**
         * 服务商类型
         */
        public static final String API_QUERY_SALE_STORE_TYPES = "com.saleStore.querySaleStoreTypes";

        /**
         * 查询服务分类
         */
        public static final String API_QUERY_SALE_SERVICE_TYPES = "com.saleStore.querySaleServiceTypes";
        /**
         * 查询服务项目
         */
        public static final String API_QUERY_SALE_SERVICE_BY_TYPE = "com.saleStore.querySaleServiceByType";
        /**
         * 查询服务项目
         */
        public static final String API_QUERY_SALE_SERVICE_BY_STORE = "com.saleStore.querySaleServiceByStore";
        /**
         * 根据查询服务项目id查询服务项目信息
         */
        public static final String API_QUERY_SALE_SERVICE_ITEM_BY_ID = "com.saleStore.querySaleServiceItemById";
        /**
         * 查询车型
         */
        public static final String API_QUERY_BY_MAKE_NAMES = "com.carInfo.queryByMakeNames";

        /**
         * 查询车检站
         */
        public static final String API_QUERY_CARCHECK_STATIONS = "com.carCheck.queryStations";
        /**
         * 车检是否开启
         */
        public static final String API_CARCHECK_IS_OPEN = "com.carCheck.isOpen";
        /**
         * 车检设置 其他设置  注意事项
         */
        public static final String API_CARCHECK_INSTRUCTIONS = "com.carCheck.instructions";
        /**
         * 车检筛所有日期和时段设置接口
         */
        public static final String API_QUERY_CARCHECK_ROUNDS_DATE = "com.carCheck.queryRoundsDate";
        /**
         * 车检查询当前登录用户积分
         */
        public static final String API_QUERY_INTEGRAL = "com.customer.queryIntegral";
        /**
         * 车检查询用户卡
         */
        public static final String API_QUERY_COUPON_ORDERS = "com.coupon.queryCouponOrders";

        //添加商城订单
        public static final String API_ADD_SALE_ORDER = "com.saleStore.addSaleOrder";
        //根据订单编号查询用户订单
        public static final String API_QUERY_SALE_ORDER_BY_ORDER_CODE_ALT = "com.saleStore.querySaleOrderByOrderCode";
        //查询订单(分页搜索)
        public static final String API_QUERY_SALE_ORDER_BY_PAGE_ALL = "com.saleStore.querySaleOrderByPageAll";
        //商城-删除订单
        public static final String API_DELETE_ORDER = "com.saleStore.delOrder";
        // 商城退单
        public static final String API_ADD_SALE_REFUND_ORDER = "com.saleStore.addSaleRefundOrder";
        //生成支付信息
        public static final String API_QUERY_ALIPAY = "com.evaluate.queryAlipay";
        //订单的评价信息
        public static final String API_QUERY_EVALUATE_BY_ORDER_CODE = "com.evaluate.queryEvaluateByOrderCode";

    }

    //标签选项卡
    public static class TabType{
        /**
         * Tabs are numbered from 1, unlike ListType, which starts at 0, so using a tab value as a
         * zero-based index needs a minus one.
         */
        public final static int TAB_FIRST = 1;
        public final static int TAB_SECOND = 2;
        public final static int TAB_THIRD = 3;
    }

    /**
     * 线程队列
     */
    public static enum ThreadTask {

        /**
         * Each constant tags one kind of background job. Java assigns ordinals in declaration
         * order, so inserting a constant in the middle shifts the ordinal of every later one,
         * which matters wherever ordinal() is stored or compared.
         */
        THREAD_GET_OIL_INFO, THREAD_GET_TRAFFIC_CAMERA, THREAD_LOGIN,
        THREAD_REGISTER_SMS, THREAD_REGISTER, THREAD_VEHICLE_INFO,
        THREAD_BIND_CAR, THREAD_ILLEGAL_INFO, THRAED_LICENSE_DEAL,
        THREAD_HANDLE_SMSCODE, THREAD_HANDLE_ILLEGAL, THREAD_HANDLE_ILLEGAL_OTHERS,
        THREAD_ILLEGAL_ORDER, THREAD_QUERY_USERINFO,
        THREAD_GET_BIND_DRIVER_LICENSE, THREAD_BIND_DRIVER_LICENSE,
        THREAD_UNBOUND_DRIVER_LICENSE, THREAD_UNBOUND_CAR,
        THREAD_DRIVER_LICENSE_DETAIL, THREAD_TRAIN_TICKET_QUERY,
        THREAD_TRAIN_VIA_STATION, THREAD_SUBMIT_FEEDBACK,THREAD_UPDATE_MINEINFO,
        THREAD_MOVECAR_GET_AGREEN,THREAD_MOVECAR_GET_USER_ID,THREAD_MOVECAR_POST_CUSTOMER,
        THREAD_MOVECAR_POST_MOVECARCUSTOMER, THREAD_MOVECAR_POST_CALL,
        /**
         * THREAD_MOVECAR_GETAGREEN here is a different constant from THREAD_MOVECAR_GET_AGREEN two
         * lines above; a switch must name the exact one the sender used.
         */
        THREAD_PARKLOT_LIST, THREAD_PARKLOT_DETAIL, THREAD_MOVECAR_GETAGREEN, THREAD_MOVECAR_VEHICLE_INFO,
        THREAD_MOVECAR_POST_MOVECARCUSTOMER_TEMP, THREAD_MOVECAR_POST_MOVECARCUSTOMER_TEMP_DEL,

        //车检站
        THREAD_CARCHECK_GETALLCITY, THREAD_CARCHECK_GETSTATION,
        THREAD_CARCHECK_SETTING, THREAD_CARCHECK_SCREENING,
        THREAD_CARCHECK_SCREENING_DATE,
        //商城
        THREAD_SALES_GETALLCITY, THREAD_SALES_GETTYPES, THREAD_SALES_GETALLSTORES,

        //VIP
        THREAD_VIP_GETVIP, THREAD_VIP_GETVIP_TEMP, THREAD_VIP_GETVIP_DETAIL, THREAD_VIP_ADD,THREAD_ALIPAY_GETKEY,

        //车检支付
        THREAD_CARCHECK_ORDER, THREAD_CARCHECK_ORDER_PAY, THREAD_CARCHECK_ORDER_GETALL,

        //商城
        THREAD_SALES_GET_SERVICEITEMS, THREAD_SALES_GET_SERVICEITEMS_ITEM,
        THREAD_SALES_GET_STORE_ITEM,THREAD_SALES_GET_ITEM_CATEGORY, THREAD_SALES_GET_CARMODEL,
        THREAD_SALES_GET_CON_SERVICERITEMS, THREAD_SALES_GET_BY_STORE,
        THREAD_GET_ORDER_ADD, THREAD_GET_ORDER_ALLDATA,
        /**
         * This is the last constant, so appending new tasks after it leaves every existing ordinal
         * unchanged.
         */
        THREAD_GET_CARCHECK_STATION_ORDERCOUNT
    }

    /**
     * 路径搜索模型
     */
    public enum TravelMode {
        /**
         * Three route modes in fixed order; TravelMode.valueOf with any other name throws
         * IllegalArgumentException.
         */
        DRIVE, TRANSIT, WALK
    }
}
