/*
 * Shows one maintenance order to its owner. The order, store, service and service items arrive as
 * intent extras and are kept in fields that every display method and click branch reads. After the
 * views are bound, the order's numeric status picks which status blocks are visible and fills in
 * the order number, time, QR code and consumer code. A list of up to ten cached coupons is shown,
 * sorted by sold count; if the cache yields none, a background fetch is started. onClick
 * dispatches every registered view to navigation, gift text, map, dialing, sharing, star rating or
 * comment submission, and worker threads are started for the order detail and the comment.
 */
package com.evderen.cwb.maintaincar;

import data.CustomerUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.evderen.cwb.R;
import com.evderen.cwb.carwash.ActivityShowLocation;
import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.carwash.StoreInfo;
import com.evderen.cwb.litesuits.common.utils.StringUtils;
import com.evderen.cwb.model.CouponInfo;
import com.evderen.cwb.model.Customer;
import com.evderen.cwb.model.Evaluate;
import com.evderen.cwb.model.Order;
import com.evderen.cwb.model.SaleServiceInfo;
import com.evderen.cwb.model.ServiceItem;
import com.evderen.cwb.model.UMeng;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import dialog.LoadingDialog;
import imageloader.ImageLoader;
import analytics.Analytics;
import app.image.GiftDialogHelper;
import app.image.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Serves as the single click listener for every view registered in bindViews, so new clickable
 * views need both a registration there and a case in onClick.
 */
public class CuringMyorderActivity extends Activity implements View.OnClickListener
{
    private LinearLayout headLinear;
    private TextView headName;
    private ImageView statusImage;//订单状态图标
    private TextView statusText;//订单状态文字显示
    private ImageView qrCodeImage;//订单二维码图片
    private TextView qrCodeText;//订单二维码对应数字显示
    private LinearLayout  qrCodeLinear;//订单二维码模块
    private Button setFriendsButton;//赠送好友按钮
    private RelativeLayout orderNumLayout;//订单编号模块
    private TextView orderNumText;//订单编号
    private TextView timeText;//时间
    private LinearLayout  consumerCodeLinear;//消费码模块
    private TextView consumerCodeText;//消费码文字
    private TextView pinNumText;//订单状态文字（带方括号）
    private RelativeLayout sellerLayout;//商家模块，门店名称
    private TextView sellerName;//门店名称
    private TextView mapText;//地图标识
    private TextView phoneText;//电话标识
    private TextView shareText;//分享按钮
    private ImageView partnerStatusImage;
    private TextView partnerStatusText;
    private ImageView star1Image;
    private ImageView star2Image;
    private ImageView star3Image;
    private ImageView star4Image;
    private ImageView star5Image;
    EditText commentEditText;//评价输入框
    Button commentButton;//评价确定按钮
    private EditText thisTimeText;//这次保养 里程 下次保养（编辑框）
    private EditText mileageText;
    private EditText nextTimeText;
    private Button addButton;//添加 按钮
    /**
     * Set once from the intent extras and read by the status display, the gift text and the
     * order-detail navigation.
     */
    Order order; // 我的订单
    StoreInfo store;
    SaleServiceInfo serviceInfo;
    List<ServiceItem> serviceItems;
    UMSocialService shareController;
    Customer customer;//顾客
    Evaluate evaluate;//评价
    ListView listView;     //优惠券列表
    private LinearLayout statusLinear1;
    private LinearLayout statusLinear2;
    /**
     * Zero means no star has been chosen yet; the star clicks set it to a value from 1 to 5.
     */
    int selectedStar = 0;
    /**
     * Passed to the share panel in share() as the text to share.
     */
    private String shareContent="还在纠结去哪儿保养？今天发现一个会员价保养走遍全城的神奇APP，爱去哪儿保养就去哪保养，就是这么任性！还有很多隐藏功能待你发现噢~~ 快来一场探索之旅吧,http://www.anchi.example >>>";
    private final int pageType=1;
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.curing_myorder);
        // Loads the signed-in customer before any other setup step runs.
        customer=CustomerUtils.getCustomer(this);
        // The calling intent must carry the OrderInfo, StoreInfo, ServiceInfo and ServiceItemInfo
        // extras, since order and store are dereferenced a few lines later. loadIntentData and
        // bindViews must run before showStoreName and updateStatus, which read those fields and
        // write into the bound views.
        loadIntentData();
        bindViews();
        loadServices();
        showStoreName();
		//先显示数据
		updateStatus(order.getStatus());
        loadData();
    }
	
	@Override
    public void onResume()
    {
        super.onResume();
        // Page start and end are reported in pairs from onResume and onPause under the same page
        // name.
        Analytics.onPageStart("CuringMyorderActivity");
        Analytics.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Analytics.onPageEnd("CuringMyorderActivity");
        Analytics.onPause(this);
    }
	
    private void loadIntentData()
    {
        // Each extra is cast to the type the caller put in. A key that is absent yields null
        // rather than an error here.
        order = (Order) getIntent().getExtras().get("OrderInfo");
        store = (StoreInfo) getIntent().getExtras().get("StoreInfo");
        serviceInfo = (SaleServiceInfo) getIntent().getExtras().get("ServiceInfo");
        // This is an unchecked cast: the list is stored as one Serializable extra, and onClick
        // passes it on to the details screen the same way.
        serviceItems=(List<ServiceItem>) getIntent().getExtras().getSerializable("ServiceItemInfo");
        //加载UMeng分享相关
        UMeng.getInstance().configPlatforms(CuringMyorderActivity.this);
        shareController=UMeng.getInstance().getController();
    }
	
	
    /** 根据订单状态显示对应的状态文字和模块 */
    private void updateStatus(int accountStatus)
    {
        // Status 20 maps to display type 1 (QR shown) and 30 maps to type 2 (used). The other
        // listed codes map to type 0. An unlisted code, for example 25, falls to default and calls
        // nothing, so the order number, time and both codes stay empty.
        switch (accountStatus)
        {
            case -1:
                showStatus(0, "订单异常");
                break;
            case 10://未支付
                showStatus(0, "未支付");
                break;
            case 19:
            case 21:
                showStatus(0, "已过期");
                break;
            case 20:
                showStatus(1, "已支付");
                break;
            case 22:
                showStatus(0, "申请退单");
                break;
            case 23:
                showStatus(0, "同意退单");
                break;
            case 29:
            case 39:
                showStatus(0, "已完结");
                break;
            case 30:
                showStatus(2, "已使用");
                break;
            case 31:
                showStatus(0, "已转账");
                break;
            default:
                break;
        }
    }
	/**
	 * type selects the block layout (0, 1 or 2), and typeText is written both plain and bracketed.
	 */
	private void showStatus(int type, String typeText)
    {
        statusText.setText(typeText);
        // For example, "已支付" is shown here as "[已支付]".
        pinNumText.setText("[" + typeText + "]");
        // This sets qrCodeText to the order code. The showOrderInfo call below then reaches
        // showQrCode, which replaces it with the consumer code.
        qrCodeText.setText(order.getOrderCode());
        showOrderInfo();
        showConsumerCode();
        switch (type)
        {
            // Leaves qrCodeLinear's visibility as the layout or an earlier call set it.
            case 0://隐藏消费码模块
                statusLinear1.setVisibility(View.VISIBLE);
                consumerCodeLinear.setVisibility(View.GONE);
                statusLinear2.setVisibility(View.GONE);
                break;
            // Leaves consumerCodeLinear's visibility unchanged, unlike case 0.
            case 1://已支付 显示二维码
                statusLinear1.setVisibility(View.VISIBLE);
                qrCodeLinear.setVisibility(View.VISIBLE);
                statusLinear2.setVisibility(View.GONE);
                break;
            case 2://已使用 无二维码
                statusLinear1.setVisibility(View.VISIBLE);
                qrCodeLinear.setVisibility(View.GONE);
                statusLinear2.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void showOrderInfo()
    {
        orderNumText.setText(order.getOrderCode());
        timeText.setText(order.getCreateTime());
        // The QR image encodes the consumer code, not the order number shown above it.
        showQrCode(order.getConsumerCode());
    }
    private void showConsumerCode()
    {
        consumerCodeText.setText(order.getConsumerCode());
    }
    private void showStoreName()
    {
        sellerName.setText(store.getName());
    }
    
    /**
     * Every id used here must exist in the curing_myorder layout, because each lookup result is
     * used at once with setText or setOnClickListener.
     */
    private void bindViews()
    {
        headLinear=(LinearLayout)findViewById(R.id.head_linear);
        headName=(TextView)findViewById(R.id.head_name);
        statusImage = (ImageView) findViewById(R.id.curing_myorder_status_img);
        statusText = (TextView) findViewById(R.id.curing_myorder_status_text);
        qrCodeImage = (ImageView) findViewById(R.id.curing_myorder_QRCode_image);
        qrCodeText = (TextView) findViewById(R.id.curing_myorder_QRCode_text);
        setFriendsButton = (Button) findViewById(R.id.curing_myorder_QRCode_setfriends);
        orderNumLayout = (RelativeLayout) findViewById(R.id.curing_myorder_orderNum_relative);
        orderNumText = (TextView) findViewById(R.id.curing_myorder_orderNum_text);
        timeText = (TextView) findViewById(R.id.curing_myorder_time_text);
        pinNumText = (TextView) findViewById(R.id.curing_myorder_pin_num_text);
        sellerLayout = (RelativeLayout) findViewById(R.id.curing_myorder_seller_relative);
        sellerName = (TextView) findViewById(R.id.curing_myorder_seller_name);
        mapText = (TextView) findViewById(R.id.curing_myorder_map);
        phoneText = (TextView) findViewById(R.id.curing_myorder_phone);
        shareText = (TextView) findViewById(R.id.curing_myorder_share);
        consumerCodeText=(TextView) findViewById(R.id.curing_myorder_pQRCode_text);
        partnerStatusImage = (ImageView) findViewById(R.id.curing_myorder_pstatus_img);
        partnerStatusText = (TextView) findViewById(R.id.curing_myorder_pstatus_text);
        star1Image = (ImageView) findViewById(R.id.curing_myorder_star_image1);
        star2Image = (ImageView) findViewById(R.id.curing_myorder_star_image2);
        star3Image = (ImageView) findViewById(R.id.curing_myorder_star_image3);
        star4Image = (ImageView) findViewById(R.id.curing_myorder_star_image4);
        star5Image = (ImageView) findViewById(R.id.curing_myorder_star_image5);
        commentEditText = (EditText) findViewById(R.id.curing_myorder_comment_editText);
        commentButton=(Button)findViewById(R.id.curing_myorder_commentBtn);
        thisTimeText = (EditText) findViewById(R.id.curing_myorder_thisTime_text);
        mileageText = (EditText) findViewById(R.id.curing_myorder_mileage_text);
        nextTimeText = (EditText) findViewById(R.id.curing_myorder_nextTime_text);
        addButton = (Button) findViewById(R.id.curing_myorder_imfor_addBtn);
        listView=(ListView)findViewById(R.id.curing_myorder_listview);
        statusLinear1=(LinearLayout)findViewById(R.id.curing_myorder_status_linear1);
        statusLinear1.setOnClickListener(this);
        statusLinear2=(LinearLayout)findViewById(R.id.curing_myorder_status_linear2);
        statusLinear2.setOnClickListener(this);
        qrCodeLinear = (LinearLayout) findViewById(R.id.curing_myorder_QRCode_linear);
        consumerCodeLinear=(LinearLayout) findViewById(R.id.curing_myorder_consumerCode_linear);


        setFriendsButton.setOnClickListener(this);
        orderNumLayout.setOnClickListener(this);
        mapText.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        star1Image.setOnClickListener(this);
        star2Image.setOnClickListener(this);
        star3Image.setOnClickListener(this);
        star4Image.setOnClickListener(this);
        star5Image.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        headLinear.setOnClickListener(this);
        headName.setText("我的订单");
    }

    /**
     * Builds the coupon list from the cached coupon data only; the background fetch is started
     * only when that yields nothing.
     */
    private void loadServices() //刷新优惠券列表，最多显示10条
    {
        List<CouponInfo> coupons = CarWashApi.parseCouponModels(CarWashApi.getCouponModelsCache(), null);
        // Truncation happens before sorting, so the ten kept are the first ten in cache order, and
        // only those ten are then ordered by sold count.
        if (coupons != null && coupons.size() > 10)
        {
            coupons = coupons.subList(0, 10);
        }
        // Sorting the subList view reorders those entries in the backing list as well.
        Collections.sort(coupons, new CouponComparator());
        listView.setAdapter(new CouponAdapter(this, coupons));
        // An empty list still gets an adapter (showing no rows), and the loading dialog and fetch
        // thread are started.
        if (coupons==null|| coupons.size() == 0)
        {
            showLoadingServices();
        }
    }
    /** 按已售数量从多到少排序 */
    class CouponComparator implements Comparator
    { 
        /**
         * Sold count is release count minus balance count, ordered from most to fewest. Example: A
         * has 100 released and 40 left (60 sold), and B has 50 and 0 (50 sold). compare(A, B)
         * returns 50 - 60 = -10, so A comes first.
         */
        public int compare(Object first, Object second) 
        {
            CouponInfo firstProperty = (CouponInfo) first;
            CouponInfo secontProperty = (CouponInfo) second;
            
            int firstSoldCount = firstProperty.getReleaseCount() - firstProperty.getBalanceCount();
            int secondSoldCount = secontProperty.getReleaseCount() - secontProperty.getBalanceCount();
            return secondSoldCount - firstSoldCount;
        }
    }
    /**
     * Binds each coupon to a list_item_coupon row, using the activity's image loader for the
     * background picture.
     */
    public class CouponAdapter extends BaseAdapter
    {
        final CuringMyorderActivity outer = CuringMyorderActivity.this;
        private ImageLoader imageLoader;
        private LayoutInflater inflater;
        private List<CouponInfo> coupons = new ArrayList<CouponInfo>();
        public CouponAdapter(Context context, List<CouponInfo> coupons)
        {
            inflater = LayoutInflater.from(context);
            this.coupons = coupons;
            imageLoader = ImageLoader.getInstance(CuringMyorderActivity.this);
            // The cache size and default image are set on the shared loader instance each time an
            // adapter is built.
            imageLoader.setCacheSize(20);
            imageLoader.setDefaultImage(R.drawable.curing_default);
        }

        public Object getItem(int position)
        {
            return null;
        }

        public long getItemId(int position)
        {
            return 0;
        }

        public int getCount()
        {
            return coupons.size();
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder=null;
            // A new row is inflated and its child views looked up only once; recycled rows reuse
            // the ViewHolder stored in their tag.
            if(convertView == null)
            {
                convertView = inflater.inflate(R.layout.list_item_coupon, null);
                holder=new ViewHolder();
                holder.image=(ImageView)convertView.findViewById(R.id.curing_myorder_item_img);
                holder.nameText=(TextView)convertView.findViewById(R.id.curing_myorder_item_name);
                holder.detailsText=(TextView)convertView.findViewById(R.id.curing_myorder_item_details);
                holder.priceText=(TextView)convertView.findViewById(R.id.curing_myorder_item_present);
                holder.deductionText=(TextView)convertView.findViewById(R.id.curing_myorder_item_original);
                holder.soldText=(TextView)convertView.findViewById(R.id.curing_myorder_item_discount);
                holder.vipImage=(ImageView)convertView.findViewById(R.id.curing_myorder_item_vip);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)convertView.getTag();
            }
            CouponInfo coupon = coupons.get(position);
            // The image is requested only when the coupon has a background picture path; otherwise
            // the image view is not touched.
            if (coupon.getBackgroupPic() != null)
            {
                imageLoader.display(holder.image, 
                		"http://api.anchi.example:11000/" + coupon.getBackgroupPic(), 
                		CommonUtils.dpToPx(CuringMyorderActivity.this, 120.0F), 
                		CommonUtils.dpToPx(CuringMyorderActivity.this, 100.0F));
            }
            holder.nameText.setText(coupon.getNamed());
            holder.detailsText.setText(coupon.getCouponTitle() + " " + coupon.getCouponSubTitle());
            holder.priceText.setText(coupon.getPrice()+"元");
            holder.deductionText.setText(coupon.getDeduction() + "元");
            // For example, 100 released with 40 left shows "已售60".
            String soldCountText = "已售" + (coupon.getReleaseCount() - coupon.getBalanceCount());
            holder.soldText.setText(soldCountText);
            // A limit user type of "0" hides the VIP badge; any other value shows it.
            if (coupon.getLimitUserType().equals("0"))
            {
            	holder.vipImage.setVisibility(View.GONE);
            }
            else
            {
            	holder.vipImage.setVisibility(View.VISIBLE);
            }
            // A new listener is attached on every bind, replacing the one from the row's previous
            // coupon.
            convertView.setOnClickListener(new CouponClickListener(this, coupon));
            return convertView;
        }
        class ViewHolder
        {
        	public ImageView image;
        	public TextView detailsText;
        	public TextView nameText;
        	public TextView priceText;
        	public TextView deductionText;
        	public TextView soldText;
        	public ImageView vipImage;
        	
        }
    }
    /**
     * Shows the "loading" dialog first, then starts the fetch thread with this activity as its
     * argument.
     */
    private void showLoadingServices() 
    {
        LoadingDialog.show(this, "数据加载中...", false);
        new FetchCarsThread(CuringMyorderActivity.this).start();
    }
    
    /**
     * Draws code into qrCodeImage and puts the same code as text below it.
     */
    private void showQrCode(String code)
    {
        QrCodeRenderer qrCodeRenderer = new QrCodeRenderer();
        qrCodeRenderer.renderQrCode(code, qrCodeImage);
        qrCodeText.setText(code);
    }
    /**
     * Each case matches a view id registered in bindViews. Ids without a case, such as the two
     * status blocks, fall to default and do nothing.
     */
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.head_linear://返回键退出
            {
                finish();
                break;
            }
            case R.id.curing_myorder_orderNum_relative://进入订单详情
            {
                Intent intent = new Intent(this, CuringOrderDetailsActivity.class);
                intent.putExtra("OrderInfo", order);
                intent.putExtra("StoreInfo",store);
                intent.putExtra("ServiceInfo",serviceInfo);
                // The list is cast to Serializable so that putExtra takes the Serializable
                // overload, matching how loadIntentData reads it back.
                intent.putExtra("ServiceItemInfo",(Serializable)serviceItems);
                startActivity(intent);
                Analytics.onEvent(this, "BangYangDingDan_DingDanXiangQing");
                break;
            }
            case R.id.curing_myorder_QRCode_setfriends://赠送好友
            {
                // Builds the gift message from the service subtitle, the consumer code and the
                // store name and address, then hands it to the gift dialog.
                String model = "保养券赠送：" + " " +
                        " 名称：" + serviceInfo.getSubTitle()+
                        "  消费码："+order.getConsumerCode()+
                        "  商家："+store.getName()+
                        "  地址："+store.getAddress()+
                        "  来自安驰App，http://www.anchi.example";
                GiftDialogHelper.show(this, model);
                Analytics.onEvent(this, "BangYangDingDan_ZengSongHaoYou");
                break;
            }

            case R.id.curing_myorder_map://点击地图
            {
                Intent intent = new Intent(this, ActivityShowLocation.class);
                intent.putExtra("StoreInfo", store);
                startActivity(intent);
                Analytics.onEvent(this, "BangYangDingDan_Map");
                break;
            }

            case R.id.curing_myorder_phone://点击电话
                // With no store phone, an alert is shown and the branch exits before dialing, so
                // no analytics event is sent.
                if (StringUtils.isEmpty(store.getServerPhone()))
                {
                    SweetAlertDialog failedDlg = new SweetAlertDialog(this).setTitleText("该商家没有提供联系电话！");
                    failedDlg.show();
                	break;
                }
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + store.getServerPhone()));
                startActivity(phoneIntent);
                Analytics.onEvent(this, "BangYangDingDan_Phone");
                break;
            case R.id.curing_myorder_share://点击分享
            {
                share();
                Analytics.onEvent(this, "BangYangDingDan_Share");
                break;
            }
            // selectedStar is updated on every star click, but selectStar redraws only while no
            // evaluation exists.
            case R.id.curing_myorder_star_image1:
            	selectedStar = 1;
            	selectStar(selectedStar);
            	break;
            case R.id.curing_myorder_star_image2:
            	selectedStar = 2;
            	selectStar(selectedStar);
            	break;
            case R.id.curing_myorder_star_image3:
            	selectedStar = 3;
            	selectStar(selectedStar);
            	break;
            case R.id.curing_myorder_star_image4:
            	selectedStar = 4;
            	selectStar(selectedStar);
            	break;
            case R.id.curing_myorder_star_image5:
            	selectedStar = 5;
            	selectStar(selectedStar);
            	break;
            case R.id.curing_myorder_commentBtn://点击评价
            	// A comment is submitted only while evaluate is null; once it is set, the button
            	// does nothing.
            	if (evaluate == null)
            	{
            		submitEvaluate();
                    Analytics.onEvent(this, "BangYangDingDan_pinglun");
            	}
            	break;
            default:
                break;
        }
    }
    
    private void share()
    {
        // The share text is set before the panel opens, with no image attached.
        UMeng.getInstance().setShareContent(this, shareContent, null);
        UMeng.getInstance().getController().openShare(this,false);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the share SDK's single-sign-on handler registered for this request
        // code, if there is one. Other request codes are ignored.
        com.umeng.socialize.sso.UMSsoHandler ssoHandler = shareController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null)
        {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    /**
     * Starts the comment submission off the UI thread, passing this activity.
     */
    private void submitEvaluate() 
    {
        new CommentSubmitThread(this).start();
    }
    /**
     * Shows a blocking loading dialog, then starts the order-detail thread that updates this
     * screen.
     */
    private void loadData() 
    {
		LoadingDialog.show(this, "数据加载中...", false);
        new LoadOrderDetailThread(CuringMyorderActivity.this).start();
    }
    /**
     * The stars cannot change once an evaluation exists.
     */
    private void selectStar(int index)
    {
        if (evaluate == null)
        {
            setStarRating(index);
        }
    };
    /**
     * A score of n fills the first n stars and empties the rest; for example, 3 gives three full
     * stars and two empty ones. Values outside 0 to 5 match no case and leave the stars as they
     * are.
     */
    public void setStarRating(int score)
    {
        switch (score)
        {
            case 0:
                star1Image.setBackgroundResource(R.drawable.star_empty);
                star2Image.setBackgroundResource(R.drawable.star_empty);
                star3Image.setBackgroundResource(R.drawable.star_empty);
                star4Image.setBackgroundResource(R.drawable.star_empty);
                star5Image.setBackgroundResource(R.drawable.star_empty);
                break;
            case 1:
                star1Image.setBackgroundResource(R.drawable.star_full);
                star2Image.setBackgroundResource(R.drawable.star_empty);
                star3Image.setBackgroundResource(R.drawable.star_empty);
                star4Image.setBackgroundResource(R.drawable.star_empty);
                star5Image.setBackgroundResource(R.drawable.star_empty);
                break;
            case 2:
                star1Image.setBackgroundResource(R.drawable.star_full);
                star2Image.setBackgroundResource(R.drawable.star_full);
                star3Image.setBackgroundResource(R.drawable.star_empty);
                star4Image.setBackgroundResource(R.drawable.star_empty);
                star5Image.setBackgroundResource(R.drawable.star_empty);
                break;
            case 3:
                star1Image.setBackgroundResource(R.drawable.star_full);
                star2Image.setBackgroundResource(R.drawable.star_full);
                star3Image.setBackgroundResource(R.drawable.star_full);
                star4Image.setBackgroundResource(R.drawable.star_empty);
                star5Image.setBackgroundResource(R.drawable.star_empty);
                break;
            case 4:
                star1Image.setBackgroundResource(R.drawable.star_full);
                star2Image.setBackgroundResource(R.drawable.star_full);
                star3Image.setBackgroundResource(R.drawable.star_full);
                star4Image.setBackgroundResource(R.drawable.star_full);
                star5Image.setBackgroundResource(R.drawable.star_empty);
                break;
            case 5:
                star1Image.setBackgroundResource(R.drawable.star_full);
                star2Image.setBackgroundResource(R.drawable.star_full);
                star3Image.setBackgroundResource(R.drawable.star_full);
                star4Image.setBackgroundResource(R.drawable.star_full);
                star5Image.setBackgroundResource(R.drawable.star_full);
                break;
        }
    }
    /**
     * Created during construction, so it exists before onCreate starts any worker thread, and is
     * bound to the main thread that builds the activity.
     */
    Handler handler = new CommentResultHandler(this);
}
