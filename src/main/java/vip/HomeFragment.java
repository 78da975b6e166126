/*
 * Builds the home screen. onCreateView inflates the layout, binds and wires the views, then starts
 * HomeDataThread when the network is up, and onResume starts BadgeLoadThread. The worker threads
 * fill the shared fields weather, ad, adList, serviceStores and shopGroups, then post numbered
 * messages to handler, a HomeHandler. The handler draws the banner, dot indicators, weather, shop
 * list and badge on its thread. onClick routes the feature tiles to screens, sending users without
 * a stored customer or uid to login.
 */
package vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.carchecknew.CarcheckMainActivity;
import com.evderen.cwb.carwash.Activity_01_Main;
import com.evderen.cwb.carwash.StoreInfo;
import com.evderen.cwb.desktop.TextFragment;
import com.evderen.cwb.home.illegal.HomeVehicleIllegalActivity;
import com.evderen.cwb.maintaincar.CuringSelectVehiclesActivity;
import com.evderen.cwb.mine.ActivityLogin;
import com.evderen.cwb.model.AdInfo;
import com.evderen.cwb.model.SaleServiceInfo;
import com.evderen.cwb.model.ServiceStore;
import com.evderen.cwb.model.UserInfo;
import com.evderen.cwb.model.Weather;
import com.evderen.cwb.sale.SaleConpanActivity;

import app.image.CommonUtils;
import imagerequest.ImageRequests;
import analytics.Analytics;
import imageloader.ImageLoader;
import android.annotation.NonNull;
import data.CustomerUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends TextFragment implements View.OnClickListener {

    /**
     * Starts as an empty Weather and is replaced by HomeDataThread; HomeHandler checks it for null
     * and for an empty weather string before drawing.
     */
    Weather weather = new Weather();
    AdInfo ad;
    /**
     * Set by HomeDataThread before message 1 is sent; loadBanner calls size on it, so it must be
     * non-null by then.
     */
    List<AdInfo> adList;
    ShopListAdapter shopAdapter;
    /**
     * Rebuilt from serviceStores by buildShopGroups; the adapter and the child click listener
     * index into it by group position.
     */
    List<ShopGroup> shopGroups = new ArrayList<ShopGroup>();
    /**
     * Replaced by the parsed result on each HomeDataThread run.
     */
    List<ServiceStore> serviceStores = new ArrayList<ServiceStore>();

    ImageView headPic;
    private ImageLoader imageLoader;
    LayoutInflater inflater; // 为banner加载布局用
    private TextView cityName;// 城市名
    private LinearLayout signLayout;// 签到
    ScrollView scrollView;
    private LinearLayout trafficLayout;// 查违章
    TextView badgeView; // 未处理违章数量
    private LinearLayout carcheckLayout;// 年检
    private LinearLayout repairLayout;// 保养
    private LinearLayout washLayout;// 洗车
    private LinearLayout couponLayout;// 优惠券
    private LinearLayout newEventsLayout;// 新人专享
    private LinearLayout insuranceLayout;// 汽车保险
    private LinearLayout moreEventsLayout;// 更多优惠

    private ViewPager bannerPager;
    ArrayList<View> pages;// 页卡内容
    private ViewGroup indicatorGroup;
    /**
     * One dot per banner page, in page order; BannerPageListener indexes it by the selected
     * position.
     */
    ImageView[] indicators;// 这代表小圆点的ImageView
    ImageView weatherIcon;
    TextView temperatureView;
    TextView weatherText;
    TextView limitLeftView;
    TextView limitRightView;
    ExpandableListView shopList;

    /**
     * Message codes; HomeHandler and the worker threads use the literal numbers 1 to 5, so
     * changing a value here means changing it there too.
     */
    private final int MSG_UPDATE_HOME = 1;
    private final int MSG_SHOW_SHOPS = 2;
    private final int MSG_SCROLL_TOP = 3;
    private final int MSG_SHOW_BADGE = 4;
    private final int MSG_TOAST = 5;
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that creates the
     * fragment, and all message handling then runs on that thread.
     */
    Handler handler = new HomeHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container,
                             @NonNull Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from container are not applied to the root.
        View v = inflater.inflate(R.layout.home_fragment, null, false);

        // Kept because HomeHandler later passes it to loadBanner, which runs after this method has
        // returned.
        this.inflater = inflater;

        imageLoader = ImageLoader.getInstance(getActivity());
        imageLoader.setRadius(20);
        imageLoader.setDefaultImage(R.drawable.car_wash_default);

        // Views must be bound before loadData, since the thread it starts posts messages whose
        // handling uses them.
        bindViews(v);
        loadData();
        return v;
    }

    // 设置listview的高度
    void fitListViewHeight(ExpandableListView listView) {
        //获取listView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter or no rows, the list's height is left unchanged.
        if (listAdapter == null || listAdapter.getCount() == 0) {
            return;
        }

        int totalHeight = 0; //统计子项的总高度
        int count = listAdapter.getCount();
        for (int i = 0; i < listAdapter.getCount(); i++) { //listAdapter.getCount()返回数据项的数目
            // Each row is built fresh and measured with unspecified specs (0, 0), so the sum is
            // the rows' natural heights, not limited by the list's width.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);//计算子项的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }

        //listView.getDividerHeight()获取子项间分隔符占用的高度
        int divideLength = listView.getDividerHeight() * (count - 1);

        // For 3 rows of 100 px and a 2 px divider, the height becomes 300 + 2 × 2 + 30 = 334 px.
        ViewGroup.LayoutParams listViewParams = listView.getLayoutParams();//获取当前listView的布局参数
        //最后再加30个像素
        listViewParams.height = totalHeight + divideLength + 30;
        //设置listView的布局参数
        listView.setLayoutParams(listViewParams);
        //请求重新布局
        listView.requestLayout();

    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("HomeFragment");
        // The badge is reloaded on every resume, but only when the network is available; otherwise
        // it keeps its last state.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            loadBadgeCount();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("HomeFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadBadgeCount() {
        new BadgeLoadThread(this).start();
    }

    private void loadData() {
        // With no network nothing is loaded, and the banner, weather and shop list stay empty
        // until the fragment's view is created again.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            new HomeDataThread(this).start();
        }
    }

    /**
     * Wraps each ServiceStore as a one-service group, in list order, and appends it to shopGroups,
     * then posts the show-shops message. HomeDataThread clears the old groups before calling this,
     * so calling it without clearing first would duplicate groups.
     */
    final void buildShopGroups() {
        for (int i = 0; i < serviceStores.size(); i++) {
            ServiceStore serviceStore = serviceStores.get(i);
            List<SaleServiceInfo> saleServiceInfos = new ArrayList<SaleServiceInfo>();
            saleServiceInfos.add(serviceStore.getService());
            shopGroups.add(new ShopGroup(serviceStore.getStore(), saleServiceInfos));
        }
        handler.sendEmptyMessage(MSG_SHOW_SHOPS);
    }

    /**
     * Expands every group the adapter reports, so it must run after the adapter is set, as message
     * 2 ensures.
     */
    final void expandAllGroups() {
        for (int i = 0; i < shopAdapter.getGroupCount(); i++) {
            shopList.expandGroup(i);
        }
        shopList.setOnGroupClickListener(new ConsumeGroupClickListener(this));
    }

    /**
     * 绑定所有VIEW
     */
    private void bindViews(View v) {
        headPic = (ImageView) v.findViewById(R.id.iv_headpic);
        headPic.setOnClickListener(this);
        cityName = (TextView) v.findViewById(R.id.tv_cityname);
        signLayout = (LinearLayout) v.findViewById(R.id.llSign);
        signLayout.setOnClickListener(this);
        scrollView = (ScrollView) v.findViewById(R.id.scrollView1);
        trafficLayout = (LinearLayout) v.findViewById(R.id.llTraffic);
        trafficLayout.setOnClickListener(this);
        badgeView = (TextView) v.findViewById(R.id.bgView);
        carcheckLayout = (LinearLayout) v.findViewById(R.id.llCarcheck);
        carcheckLayout.setOnClickListener(this);
        repairLayout = (LinearLayout) v.findViewById(R.id.llRepair);
        repairLayout.setOnClickListener(this);
        washLayout = (LinearLayout) v.findViewById(R.id.llWarsh);
        washLayout.setOnClickListener(this);
        couponLayout = (LinearLayout) v.findViewById(R.id.llCoupon);
        couponLayout.setOnClickListener(this);
        newEventsLayout = (LinearLayout) v.findViewById(R.id.llNewwvents);
        newEventsLayout.setOnClickListener(this);
        insuranceLayout = (LinearLayout) v.findViewById(R.id.llInsurance);
        insuranceLayout.setOnClickListener(this);
        moreEventsLayout = (LinearLayout) v.findViewById(R.id.llMoreevents);
        moreEventsLayout.setOnClickListener(this);

        // Every 市 character is removed from the default city name before display.
        cityName.setText(CwbApplication.getInstance().getDefaultCity().replaceAll("市", ""));

        bannerPager = (ViewPager) v.findViewById(R.id.cvp_home);
        indicatorGroup = (ViewGroup) v.findViewById(R.id.vg_home);
        // The page listener reads pages and indicators, which are created only later, when message
        // 1 is handled.
        bannerPager.setOnPageChangeListener(new BannerPageListener(this));

        shopList = (ExpandableListView) v.findViewById(R.id.elvShop);
        shopList.setOnChildClickListener(shopChildClickListener);
        // Created here but attached to the list only when message 2 arrives, after shopGroups is
        // filled.
        shopAdapter = new ShopListAdapter(getActivity());
    }

    private ExpandableListView.OnChildClickListener shopChildClickListener = new ShopChildClickListener(this);

    /**
     * 加载滚动条
     */
    void loadBanner(LayoutInflater inflater) {
        // Builds a new page list on each call; page 0 is always the weather view, followed by one
        // page per ad in adList order.
        pages = new ArrayList<View>();

        View v = inflater.inflate(R.layout.view_weather_forecast, null);
        pages.add(v);

        if (adList.size() > 0) {
            for (int i = 0; i < adList.size(); i++) {
                final AdInfo ad = adList.get(i);
                View adView = inflater.inflate(R.layout.view_ads, null);
                ImageView imageView = (ImageView) adView.findViewById(R.id.iv_ads);
                ImageRequests.with(getActivity())
                        .load(adList.get(i).getPic())
                        .into(imageView);
                pages.add(adView);
                imageView.setOnClickListener(new AdLinkClickListener(this, ad));
            }
        }

        // HomePagerAdapter reads the fragment's pages field on each call rather than a copy, so it
        // follows whatever list is stored there.
        PagerAdapter pagerAdapter = new HomePagerAdapter();
        bannerPager.setAdapter(pagerAdapter);

        // The weather views are inside page 0, which is why HomeHandler fills them only after this
        // method has run.
        weatherIcon = (ImageView) v.findViewById(R.id.iv_weather_icon);
        temperatureView = (TextView) v.findViewById(R.id.tv_temperature);
        weatherText = (TextView) v.findViewById(R.id.tv_weather);
        limitLeftView = (TextView) v.findViewById(R.id.tv_limit_number_left);
        limitRightView = (TextView) v.findViewById(R.id.tv_limit_number_right);
    }

    final String withHttpPrefix(String url) {
        return (url.contains("http://") || url.contains("https://")) ? url : ("http://" + url);
    }

    /**
     * Serves the prebuilt views in pages directly, using each view itself as the page key;
     * instantiateItem adds the view at index 0 of the pager and destroyItem removes that same
     * view.
     */
    private class HomePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView(pages.get(position), 0);
            return (pages.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    private void signIn() {
        new LoadMessageThread(this).start();
    }

    /**
     * 创建小圆点
     */
    final void buildIndicators() {
        // Creates one dot per page and draws the current pager item's dot black; it runs after
        // loadBanner, and views already in indicatorGroup are not cleared, so each call appends a
        // full row.
        indicators = new ImageView[pages.size()];
        for (int i = 0; i < pages.size(); i++) {
            indicators[i] = new ImageView(getActivity());
            indicators[i].setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Padding values are raw pixels: 8 on the left and 8 on the bottom.
            indicators[i].setPadding(8, 0, 0, 8);
            indicators[i].setImageResource(i == bannerPager.getCurrentItem() ? R.drawable.indicator_dot_bg_black : R.drawable.indicator_dot_bg);
            indicatorGroup.addView(indicators[i]);
        }

    }

    @Override
    public void onClick(View v) {
        // Tiles are matched by identity against the bound views. Violations needs a stored user
        // with a uid, while annual check, maintenance, coupon and sign-in need a stored customer;
        // the wash tile opens without either.
        if (v == trafficLayout) {
            UserInfo user = CwbApplication.getUserInfo(getActivity());
            if (user != null && user.getUid() != null) {
                startActivity(new Intent(getActivity(), HomeVehicleIllegalActivity.class).putExtra("user", user));
            } else {
                startActivity(new Intent(getActivity(), ActivityLogin.class));
            }
            // The violation event is logged even when the user is sent to login.
            Analytics.onEvent(getActivity(), "Home_BanWeiZhang");
        } else if (v == carcheckLayout) {// 年检
            if (CustomerUtils.getCustomer(getActivity()) == null) {
                Intent intent = new Intent(getActivity(), ActivityLogin.class);
                startActivity(intent);
            } else {
                openActivity(CarcheckMainActivity.class);
                Analytics.onEvent(getActivity(), "Home_NianJian");
            }
        } else if (v == repairLayout) {// 保养
            if (CustomerUtils.getCustomer(getActivity()) == null) {
                Intent intent = new Intent(getActivity(), ActivityLogin.class);
                startActivity(intent);
            } else {
                openActivity(CuringSelectVehiclesActivity.class);
                Analytics.onEvent(getActivity(), "DeiShiHui_BangYang");
            }
        } else if (v == washLayout) {// 洗车
            openActivity(Activity_01_Main.class);
        } else if (v == couponLayout) {// 代金券
            if (CustomerUtils.getCustomer(getActivity()) == null) {
                Intent intent = new Intent(getActivity(), ActivityLogin.class);
                startActivity(intent);
            } else {
                openActivity(SaleConpanActivity.class);
                Analytics.onEvent(getActivity(), "Home_DaiJinQuan");
            }
        } else if (v == newEventsLayout) {// 新人专享
            // These three tiles only show a toast.
            Toast.makeText(getActivity(), "敬请期待~", Toast.LENGTH_LONG).show();
        } else if (v == insuranceLayout) {// 汽车保险
            Toast.makeText(getActivity(), "敬请期待~", Toast.LENGTH_LONG).show();
        } else if (v == moreEventsLayout) {// 更多优惠
            Toast.makeText(getActivity(), "敬请期待~", Toast.LENGTH_LONG).show();
        } else if (v == signLayout) {
            if (CustomerUtils.getCustomer(getActivity()) == null) {
                Intent intent = new Intent(getActivity(), ActivityLogin.class);
                startActivity(intent);
            } else {
                signIn();
            }
        } else if (v == headPic) {
            if (ad != null) {
                String temp = ad.getLink().toString().trim();
                String adsUrl = withHttpPrefix(temp).trim().toString();
                if (adsUrl == null || adsUrl.equals("")) {
                } else {
                    Uri uri = Uri.parse(adsUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Pairs a store with its services; buildShopGroups always gives it a one-element list.
     */
    class ShopGroup {
        public StoreInfo store;
        List<SaleServiceInfo> services;

        public ShopGroup(StoreInfo shopItem, List<SaleServiceInfo> services) {
            this.store = shopItem;
            this.services = services;
        }
    }

    /**
     * Exposes shopGroups as stores, with their services as children, and reads the outer field on
     * every call so it reflects the current groups.
     */
    class ShopListAdapter extends BaseExpandableListAdapter {
        private Context context;

        public ShopListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getGroupCount() {
            return shopGroups.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            StoreInfo store = shopGroups.get(groupPosition).store;
            // The group object is the store's name, not the StoreInfo.
            return store.getName();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return shopGroups.get(groupPosition).services.size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return shopGroups.get(groupPosition).services.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Inflates a new view on every call, ignoring convertView, then fills in the name, address
         * and distance.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_car_washing_main_shop, null);

            StoreInfo shop = shopGroups.get(groupPosition).store;
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            tvName.setText(shop.getName());
            TextView tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            tvAddress.setText(shop.getAddress());
            TextView distanceView = (TextView) convertView.findViewById(R.id.tvDistance);
            distanceView.setText(shop.getDistanceText(getActivity()));

            convertView.findViewById(R.id.vTopSpace).setVisibility(View.GONE);
            convertView.findViewById(R.id.vTopSpace1).setVisibility(View.VISIBLE);
            // 0xFFFFFF has a zero alpha byte, so this sets a fully transparent background.
            convertView.findViewById(R.id.llContent).setBackgroundColor(0xFFFFFF);

            return convertView;

        }

        /**
         * Unlike group views, child views are reused when convertView is given, and every field is
         * rewritten so reused rows show the current service.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_car_washing_main_package, null);
            }

            StoreInfo shop = shopGroups.get(groupPosition).store;
            SaleServiceInfo service = shopGroups.get(groupPosition).services.get(childPosition);

            ImageView ivService = (ImageView) convertView.findViewById(R.id.ivService);
            // The image is the store's small picture, not the service's, requested at 120 by 100
            // dp converted to pixels.
            imageLoader.display(ivService, "http://api.carservice.example:11000/" + shop.getPicsSmall(),
                    CommonUtils.dpToPx(getActivity(), 120.0F), CommonUtils.dpToPx(getActivity(), 100.0F));

            TextView ivType = (TextView) convertView.findViewById(R.id.tvName);
            ivType.setText(service.getTitle());

            TextView tvVipPrice = (TextView) convertView.findViewById(R.id.tvVipPrice);
            tvVipPrice.setText("VIP用户专享 ¥" + CommonUtils.formatNumber(service.getVipPrice()));

            TextView tvOrdinaryUserPrice = (TextView) convertView.findViewById(R.id.tvOrdinaryUserPrice);
            tvOrdinaryUserPrice.setText("¥" + CommonUtils.formatNumber(service.getOrdinaryUserPrice()));

            TextView tvMarketPrice = (TextView) convertView.findViewById(R.id.tvMarketPrice);
            tvMarketPrice.setText("市场价¥" + CommonUtils.formatNumber(service.getMarketPrice()));
            // setFlags replaces all of the paint's flags with strike-through only.
            tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            TextView tvNumberSold = (TextView) convertView.findViewById(R.id.tvNumberSold);
            tvNumberSold.setText("已售" + service.getSoldCount());

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

}
