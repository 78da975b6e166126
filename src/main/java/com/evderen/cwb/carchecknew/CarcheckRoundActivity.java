/*
 * Shows the annual-inspection rounds of one station, grouped by day, and leads the user from a
 * chosen round to a booked order. onCreate reads the station id and shows a loading dialog, then
 * hands a StationCallback to CarcheckStationLoader; showStation then asks the server for rounds,
 * and RoundListResponseHandler's result feeds showRounds, which fills groupDates and roundsByDate
 * for RoundListAdapter. Picking a date narrows the list through showRoundsOnDate. Choosing a round
 * stores it in selectedRound, which isDateAllowed and OrderDialog.submitOrder both read later, so
 * it must be set before either runs. The bound-car query returns through onResultMessage, which
 * keeps only cars allowed for that round and offers them as a single-choice list.
 */
package com.evderen.cwb.carchecknew;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evderen.cwb.AppConstants;
import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.litesuits.common.utils.LogUtils;
import com.evderen.cwb.litesuits.http.LiteHttpClient;
import com.evderen.cwb.litesuits.http.async.HttpAsyncExecutor;
import com.evderen.cwb.litesuits.http.request.Request;
import com.evderen.cwb.model.CarcheckItem;
import com.evderen.cwb.model.CarcheckRound;
import com.evderen.cwb.model.CarcheckStation;
import com.evderen.cwb.model.RequestParams;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;
import com.evderen.cwb.widget.timessquare.CalendarPickerView;

import app.connection.ApiClient;
import app.connection.ResponseListener;
import data.CarcheckStationLoader;
import data.CustomerUtils;
import app.image.DateUtils;
import app.image.JsonUtil;
import app.image.SystemUtils;
import app.image.ViewFinder;
import dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 选择办年检的日期
 */
public class CarcheckRoundActivity extends BaseActivity implements View.OnClickListener,ResponseListener{
    private LinearLayout backButton;
    private TextView titleView;
    private LinearLayout moreButton;

    private TextView stationNameView;
    private ViewGroup selectDateView;//选择时间按钮
    TextView selectTimeView;//选择的时间
    private ExpandableListView roundList;//场次列表
    EditText passwordInput;//车牌号输入框
    CarcheckStation station;
    /**
     * Full round list that showRoundsOnDate filters; it must be assigned before a date is picked,
     * or that method stops on a null reference.
     */
    ArrayList<CarcheckRound> rounds;
    /**
     * Distinct day strings in yyyy-MM-dd form, one per expandable group, in the order
     * RoundDateComparator gives; every entry must also be a key in roundsByDate, because the
     * adapter looks each one up.
     */
    ArrayList<String> groupDates =new ArrayList<String>() ;
    /**
     * Rounds of each day, keyed by the same strings as groupDates and sorted by
     * RoundStartTimeComparator; showRounds rebuilds it on each call.
     */
    HashMap<String,ArrayList<CarcheckRound>> roundsByDate =new HashMap<String,ArrayList<CarcheckRound>>();
    /**
     * Last plate-entry dialog; kept so a new one can hide an earlier one that is still showing.
     */
    private Dialog dialog  = null;
    /**
     * One shared listener, attached to the "确定" button of every plate-entry dialog.
     */
    private DialogInterface.OnClickListener negativeListener = new ConfirmQueryClickListener(this) ;
    private final int requestType = 1;
    /**
     * Receives the messages built by sendMessage.
     */
    private Handler handler = new ErrorMessageHandler(this);
    /**
     * Round the user is acting on; set by showPasswordDialog and queryVehicleInfo and read by
     * isDateAllowed and OrderDialog.submitOrder.
     */
    CarcheckRound selectedRound = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carcheck_round);
        // Views are bound before loading starts, so the callbacks that later write the station
        // name and the list find them ready.
        initViews();
        // A missing extra gives null here, and that null is passed on to loadRounds unchanged.
        String stationId= getIntent().getStringExtra("stationId");
        loadRounds(stationId);
    }
    private void initViews(){
        backButton = (LinearLayout)findViewById(R.id.llBack);
        backButton.setOnClickListener(backClickListener);
        titleView = (TextView)findViewById(R.id.tvTitle);
        titleView.setText("办年检");
        moreButton = (LinearLayout)findViewById(R.id.llMore);

        stationNameView = (TextView)findViewById(R.id.tv_station_name);
        selectDateView = (ViewGroup) findViewById(R.id.vg_select_date);
        selectTimeView = (TextView) findViewById(R.id.tv_select_time);
        // The row starts on today's date; showDatePicker parses this text back with the yyyy-MM-dd
        // pattern, so DateUtils.formatDate has to produce that same pattern.
        selectTimeView.setText(DateUtils.formatDate(DateUtils.now()));
        selectDateView.setOnClickListener(this);
        roundList = (ExpandableListView)findViewById(R.id.list);
    }

    private void loadRounds(String stationId) {
        // This loading dialog is dismissed at the end of showRounds, on both its branches, or in
        // the result paths of onResultMessage.
        LoadingDialog.show(getActivity(), "正在加载..", true);
        CarcheckStationLoader.getInstance(this).load(new StationCallback(this, stationId));
    }
    void showStation(CarcheckStation station){
        stationNameView.setText(station.getName());
        // The rounds query uses the loaded station's own id, not the id taken from the intent.
        requestRounds(station.getId());
    }
    void requestRounds(String stationId){
        // A new client is built for every request; the call returns at once, and the reply reaches
        // RoundListResponseHandler.
        LiteHttpClient httpClient = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
        Map<String, Object> map =new HashMap<String, Object>();
        map.put("stationId", stationId);
        RequestParams params = new RequestParams(CwbApplication.getInstance(), "com.carCheck.queryRoundsDate", map);
        Request request = new Request("http://api.carservice.example:11000/api", params).addUrlSuffix("/api.action");
       HttpAsyncExecutor.newInstance(httpClient).execute(request, new RoundListResponseHandler(this));
    }

    void showRounds(ArrayList<CarcheckRound> list){

        // An empty list leaves the adapter and both collections unchanged and only shows the
        // no-rounds notice.
        if(list.size()>0){
            // Each round time is parsed and reformatted to yyyy-MM-dd, so time-of-day parts drop
            // out and rounds on the same day produce equal strings.
            ArrayList<String> countries = new ArrayList<String>();
            for (int z=0;z<list.size();z++) {
                Date date = DateUtils.parseDate(list.get(z).getRoundTime(), "yyyy-MM-dd");
                String dateString = "yyyy-MM-dd";//格式化输出
                String currentDate = new SimpleDateFormat(dateString).format(date);
                countries.add(currentDate);
            }
            // The contains check removes duplicate days and keeps the first-seen order; for
            // example, three rounds on one day and one on another give two entries before sorting.
            ArrayList<String> allCountries = new ArrayList<String>();
            for (String country : countries) {
                if (!allCountries.contains(country)) {
                    allCountries.add(country);
                }
            }
            LogUtils.e(allCountries.size()+"");
            Collections.sort(allCountries,new RoundDateComparator(this));
            groupDates = allCountries;

            // Clearing stops days from an earlier call, such as the full list before a date
            // filter, from staying in the map.
            if(roundsByDate.size()>0){
                roundsByDate.clear();
            }
            // Each day rescans the whole list and reparses every time, so two days and four rounds
            // cost eight parses; a round goes into the group whose string matches its own exactly.
            for(int i = 0 ; i < groupDates.size() ; i++){
                String dateTime = groupDates.get(i);
                ArrayList<CarcheckRound> childrenlist = new ArrayList<CarcheckRound>();
                for(int j = 0 ; j  < list.size(); j++){
                    Date date = DateUtils.parseDate(list.get(j).getRoundTime(), "yyyy-MM-dd");

                    String dateString = "yyyy-MM-dd";//格式化输出
                    String currentDate = new SimpleDateFormat(dateString).format(date);
                    if(currentDate.equals(dateTime)){
                        childrenlist.add(list.get(j));
                    }
                }
                Collections.sort(childrenlist,new RoundStartTimeComparator(this));
                roundsByDate.put(groupDates.get(i),childrenlist);
            }
            // A new adapter is set on every call, so the list always reflects the groupDates and
            // roundsByDate just built.
            RoundListAdapter roundListAdapter = new RoundListAdapter();
            roundList.setAdapter(roundListAdapter);
            roundList.setOnGroupClickListener(new GroupClickBlocker(this));
            roundListAdapter.notifyDataSetChanged();
            roundList.setOnChildClickListener(new RoundChildClickListener(this));
            //默认展开分组
            int groupCount = roundList.getCount();
            if (groupCount > 0) {
                for (int i = 0; i < groupCount; i++) {
                    roundList.expandGroup(i);
                }
            }
        }else{
            // Posted through runOnUiThread, so the notice is built on the main thread whichever
            // thread calls showRounds.
            runOnUiThread(new NoRoundsDialogRunnable(this));

        }
        // Runs on both branches, so the loading dialog from loadRounds or from a date pick is
        // closed either way.
        LoadingDialog.dismiss();
    }
    private void runInBackground(CarcheckRound round){
        // Starts a LogThread bound to this activity and returns without waiting for it.
        LogThread thread = new LogThread(this);
        thread.start();
    }
    void showPasswordDialog(CarcheckRound round){
        // Stored before the dialog opens, so negativeListener can reach the round when the user
        // confirms.
        this.selectedRound = round;
        // A dialog still on screen from an earlier round is hidden first, so only one stays
        // visible.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.hide();
            }
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        final View textEntryView = inflater.inflate(R.layout.alert_dialog_check_lock, null);
        passwordInput= (EditText) textEntryView.findViewById(R.id.passwd);
        // Input passes through UppercaseTextWatcher as it is typed.
        passwordInput.addTextChangedListener(new UppercaseTextWatcher(this));

        // Not cancelable, so only a button closes it; "确定" is wired as the negative button with
        // negativeListener, and "取消" as the positive button with no listener, so it only closes
        // the dialog.
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle("请输入车牌：")
                .setCancelable(false)
             .setView(textEntryView)//设置详细信息
                .setNegativeButton("确定", negativeListener)
                .setPositiveButton("取消", null)
               .show();
    }
    /**
     * Packs a type code into what and the text into obj; obtainMessage and sendMessage may be
     * called from any thread, so background work can report through the handler.
     */
    void sendMessage(int type, String message){
        Message msg;
        msg = handler.obtainMessage();
        msg.what = type;
        msg.obj = message;
        handler.sendMessage(msg);
    }
    //网络请求车绑定的车辆信息
    private void queryVehicleInfo(CarcheckRound round){
        // Set before the request, because isDateAllowed reads it when the reply reaches
        // onResultMessage.
        this.selectedRound = round;
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid",  CwbApplication.getUserInfo(getApplicationContext()).getUid());
        map.put("imei", SystemUtils.DeviceUtils.getDeviceId(this));
        params.put("content", map);
        params.put("msgType", "getBindingCarinfo");
        // The activity is the listener, so the reply arrives in onResultMessage under
        // THREAD_VEHICLE_INFO.
        ApiClient.sendEncryptedPost(AppConstants.ThreadTask.THREAD_VEHICLE_INFO, params, 90000,this);
    }

    @Override
    public void onClick(View v) {
        // Only the date row is handled; clicks on other views do nothing.
        switch (v.getId()){
            case R.id.vg_select_date:
                showDatePicker();
                break;
        }
    }
    private void showDatePicker() {
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);

        Calendar lastYear = Calendar.getInstance();
        // Despite its name, lastYear is one month ahead, and it is the end of the selectable
        // range, so days run from today to one month ahead.
        lastYear.add(Calendar.MONTH, 1);

        CalendarPickerView dialogView = (CalendarPickerView) getLayoutInflater().inflate(R.layout.dialog, null, false);
        // With no text, today is preselected; otherwise the day already shown is parsed and
        // preselected, so reopening the picker keeps the last choice.
        if(selectTimeView.getText().toString().equals("")){
            dialogView.init(new Date(), lastYear.getTime()).withSelectedDate(new Date());
        }else{
            //解析已选日期
            Date date = DateUtils.parseDate(selectTimeView.getText().toString(), "yyyy-MM-dd");
            dialogView.init(new Date(), lastYear.getTime()).withSelectedDate(date);
        }

        final AlertDialog theDialog = new AlertDialog.Builder(this)
                .setTitle("时间选择控件")
                .setView(dialogView)
                .setNeutralButton("返回", new DialogDismissListener(this))
                .setPositiveButton("确定", new DatePickerConfirmListener(this,dialogView))
                .create();
        theDialog.show();

    }
    /**
     * Keeps the rounds whose day string equals the picked one, comparing trimmed text, and
     * rebuilds the list from that subset; two rounds on the picked day give one group of two rows.
     * An empty rounds list does nothing and shows no notice.
     */
    final void showRoundsOnDate(String date) {
        if(rounds.size()>0){
            ArrayList<CarcheckRound> rounds1 = new ArrayList<CarcheckRound>();
            for (int i=0;i<rounds.size();i++) {
                Date date_ = DateUtils.parseDate(rounds.get(i).getRoundTime(), "yyyy-MM-dd");
                String dateString = "yyyy-MM-dd";//格式化输出
                String currentDate = new SimpleDateFormat(dateString).format(date_);
                if(currentDate.trim().equals(date.trim())){
                    rounds1.add(rounds.get(i));
                }
            }
            // When nothing matches, the earlier list stays on screen and only the notice is shown.
            if(rounds1.size()>0){
                showRounds(rounds1);
            }else{
                new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("温馨提示")
                        .setContentText("您选择的日期我们没有安排年检场次，请选择别的时间或咨询我们的客服，谢谢！")
                        .show();
            }
        }
    }

    @Override
    public void onResultMessage(AppConstants.ThreadTask stype, String result) {
        // Only the vehicle-info task is handled; other task types are ignored.
        switch (stype){
            case THREAD_VEHICLE_INFO:
                try {
                    JSONObject object = new JSONObject(result);
                    // Only resultCode "0" enters the block; any other code skips it completely.
                    if(object.getString("resultCode").trim().equals("0")){
                        JSONArray resultList = object.getJSONArray("resultList");
                        // No bound cars ends the flow with a notice before items is touched.
                        if(resultList.length() <1){

                            new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                                    .setTitleText("温馨提示")
                                    .setContentText("没有找到您绑定的车辆，如果需要使用本服务请先回首屏绑定车辆再来，谢谢您的支持")
                                    .show();
                            LoadingDialog.dismiss();
                            return;
                        }

                        // Cleared first, so repeated queries do not pile up cars from earlier
                        // replies.
                        items.clear();
                        for(int i=0;i<resultList.length();i++){
                            JSONObject item = resultList.getJSONObject(i);
                            CarcheckItem carcheckItem = JsonUtil.fromJson(item.toString(), CarcheckItem.class);
                            // Only cars whose inspection date passes isDateAllowed for
                            // selectedRound are offered.
                            if(isDateAllowed(carcheckItem.getNjrq())){
                                items.add(carcheckItem);
                            }

                        }
                        // Cars exist but none is allowed for this round, so the flow ends with a
                        // different notice.
                        if(items.size() <1){
                            new SweetAlertDialog(this,SweetAlertDialog.NORMAL_TYPE)
                                    .setTitleText("温馨提示")
                                    .setContentText("您绑定的车都还没有到可以年检的时间，欢迎下次再使用本功能，谢谢您的支持")
                                    .show();
                            LoadingDialog.dismiss();
                            return;
                        }
                        // Plate numbers are built in items order, so a choice index maps straight
                        // back to the same CarcheckItem.
                        String[] carNumArr = new String[items.size()];
                        for(int j =0 ;j<items.size();j++){
                            CarcheckItem item = items.get(j);
                            String hphm = item.getHphm();
                            carNumArr[j] = hphm;
                        }

                        new AlertDialog.Builder(this)
                                .setTitle("选择需要年检预约的车辆")
                                .setSingleChoiceItems(carNumArr,1, new RoundConfirmListener(this))
                                .show();
                        LoadingDialog.dismiss();
                    }
                } catch (JSONException e) {
                    // Malformed JSON dismisses the loading dialog and logs the trace; the user
                    // sees no dialog.
                    LoadingDialog.dismiss();
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onResultCode(AppConstants.ThreadTask stype, int code) {

    }

    @Override
    public void onResult(AppConstants.ThreadTask stype) {

    }

    /**
     * Reads groupDates and roundsByDate directly on every call, so after those change the list
     * must be told, as showRounds does by setting a new adapter.
     */
    class RoundListAdapter extends BaseExpandableListAdapter{

        @Override
        public int getGroupCount() {
            return groupDates.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Throws a null reference if a day in groupDates has no entry in roundsByDate;
            // showRounds always adds one per day.
            return roundsByDate.get(getGroup(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupDates.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return roundsByDate.get(getGroup(groupPosition)).get(childPosition);
        }

        /**
         * Ids are plain positions, so they shift when the data changes; this is why hasStableIds
         * reports false.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            LinearLayout ll = new LinearLayout(CarcheckRoundActivity.this) ;
            ll.setOrientation(LinearLayout.HORIZONTAL) ;
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 64) ;
            TextView textView = new TextView(CarcheckRoundActivity.this) ;
            textView.setLayoutParams(lp);
            //垂直居中
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(16, 0, 0, 0);
            textView.setTextSize(16.0F);//字体大小
            //字体颜色
            textView.setTextColor(Color.parseColor("#FD9E45"));
            String date = getGroup(groupPosition).toString();
            Date date1 = DateUtils.parseDate(date, "yyyy-MM-dd");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            textView.setText(simpleDateFormat.format(date1)) ;//设置每项内容
            ll.addView(textView) ;
            return ll;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(CarcheckRoundActivity.this).inflate(R.layout.item_round_chiild,parent,false);
            }
            TextView roundTimeType = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_round_time_type);
            // Only the exact value "AM" shows the morning label; every other value, including
            // lower-case, shows the afternoon label.
            roundTimeType.setText(((CarcheckRound) getChild(groupPosition, childPosition)).getRoundTimeType().equals("AM")?"上午场":"下午场");
            TextView roundTimeStartEnd = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_round_time_start_end);
            roundTimeStartEnd.setText(((CarcheckRound)getChild(groupPosition,childPosition)).getRoundTimeBegin()+"-"+((CarcheckRound)getChild(groupPosition,childPosition)).getRoundTimeEnd());
            TextView roundPlaces = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_round_places);

            String places = ((CarcheckRound) getChild(groupPosition, childPosition)).getPlaces();
            String placesRest = ((CarcheckRound) getChild(groupPosition, childPosition)).getPlacesRest();
            // Shown as remaining over total, so 3 places left out of 20 reads "3/20".
            roundPlaces.setText(placesRest+"/"+places);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Cars allowed for the selected round, filled by onResultMessage in the same order as the
     * choice list.
     */
    ArrayList<CarcheckItem> items = new ArrayList<CarcheckItem>();
    /**
     * Allows a car when its inspection date, moved back three months, falls on or before the
     * selected round's day. Both dates are parsed to midnight, so only the day counts. A car due
     * two months after the round lands one month before it and is allowed; a car due four months
     * after lands one month after and is refused. Calendar clamps the day, so day 31 moved into a
     * 30-day month becomes day 30. A null selectedRound, or either date failing to parse, returns
     * false.
     */
    public Boolean isDateAllowed(String njrq) {
        try{
        LogUtils.d(njrq);
        if(selectedRound !=null){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date nd = format.parse(njrq);//年检日期
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nd);
        calendar.add(Calendar.MONTH, -3);
        String checkTime = selectedRound.getRoundTime();//所选场次日期
        Calendar selectedCalendar =Calendar.getInstance();
        selectedCalendar.setTime(format.parse(checkTime));

            if(calendar.compareTo(selectedCalendar)<=0){//返回值：日期比当前晚就返回1比当前早就返回-1，如果相等，返回0
                return true;
            }else{
                return false;
            }
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        //默认不能预约
        return false;
    }
    /**
     * Inner, non-static dialog that shows an order summary and submits it; it reads selectedRound
     * from the enclosing activity, so that round must still be set.
     */
    public class OrderDialog extends Dialog{
        private TextView tvcarnum;
        private TextView tvczxm;
        private TextView tvlxdh;
        private TextView tvnjz;

        private TextView tvnjrq;
        private TextView tvnjcc;
        private TextView tvcheckfee;
        private TextView tvservicefee;

        private TextView tvcanpay;

        private Button order_pay;
        private static final int PAY_TYPE = 3;
        String orderCode;
        final CarcheckRoundActivity activity = CarcheckRoundActivity.this;
        /**
         * Receives the messages this dialog's own sendMessage builds.
         */
        Handler handler = new PayResultHandler(this) ;

        String carNum;
        private String czxm;
        private String lxdh;
        private String njz;

        private String njrq;
        private String njcc;
        private String checkfee;
        private String serviceFee;
        String canpay;
        Context context ;
        /**
         * Leaves every display field null, so the summary views show empty text.
         */
        public OrderDialog(Context context) {
            super(context);
            this.context = context ;
        }

        /**
         * Stores the display values that onCreate later writes into the layout.
         */
        protected OrderDialog(Context context, int theme,  String carNum, String czxm, String lxdh, String njz, String njrq, String njcc, String checkfee, String serviceFee, String canpay, CarcheckItem carcheckItem) {
            super(context, theme);
            this.context = context;
            this.carNum = carNum;
            this.czxm = czxm;
            this.lxdh = lxdh;
            this.njz = njz;
            this.njrq = njrq;
            this.njcc = njcc;
            this.checkfee = checkfee;

            this.serviceFee = serviceFee;
            this.canpay = canpay;
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must come before setContentView, because Android rejects window features once
            // content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.model_carcheck_order, null);
            tvcarnum = (TextView)layout.findViewById(R.id.tv_carnum);
            tvcarnum.setText(carNum);
            tvczxm = (TextView)layout.findViewById(R.id.tvczxm);
            tvczxm.setText(czxm);
            tvlxdh = (TextView)layout.findViewById(R.id.tvlxdh);
            tvlxdh.setText(lxdh);
            tvnjz = (TextView)layout.findViewById(R.id.tv_njz);
            tvnjz.setText(njz);
            tvnjrq = (TextView)layout.findViewById(R.id.tvnjrq);
            tvnjrq.setText(njrq);
            tvnjcc = (TextView)layout.findViewById(R.id.tvnjcc);
            tvnjcc.setText(njcc);
            tvcheckfee = (TextView)layout.findViewById(R.id.tvcheckfee);
            tvcheckfee.setText(checkfee);
            tvservicefee = (TextView)layout.findViewById(R.id.tvservicefee);
            tvservicefee.setText(serviceFee);
            tvcanpay = (TextView)layout.findViewById(R.id.tvcanpay);
            tvcanpay.setText(canpay);

            order_pay = (Button)layout.findViewById(R.id.btn_order_pay);
            // Paying goes through PayButtonClickListener, which gets this dialog.
            order_pay.setOnClickListener(new PayButtonClickListener(this));

            setContentView(layout);
        }
        public void payOrder(String orderNo,String subject,String body,String price,String timeout) {
            // Each call starts its own PayThread carrying the given order details.
            new PayThread(this,orderNo,subject,body,price,timeout).start();
        }
        /**
         * Same packing as the activity's sendMessage, but it goes to PayResultHandler.
         */
        private void sendMessage(int type,String message){
            Message msg;
            msg = handler.obtainMessage();
            msg.what = type;
            msg.obj = message;
            handler.sendMessage(msg);
        }

        /**
         * Builds the order from this dialog's plate and payable amount, the stored customer, and
         * selectedRound's id, with points and coupon left empty. The reply reaches
         * CreateOrderResponseHandler. A null selectedRound stops it before any request is sent.
         */
        final void submitOrder() {
            //创建一个LiteHttpClient，本质就是一个HTTP客户端
            LiteHttpClient httpClient = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
            Map<String, Object> map =new HashMap<String, Object>();
            map.put("carType", "02");//车辆类型
            map.put("payIntegralCash", "0");//支付积分抵现金
            map.put("payCash", this.canpay);//支付金额
            // The stored customer is fetched again for each of the three customer fields.
            map.put("customerId", CustomerUtils.getCustomer(CarcheckRoundActivity.this.getActivity()).getId());
            map.put("linkphone", CustomerUtils.getCustomer(CarcheckRoundActivity.this.getActivity()).getMobile());//联系人电话
            map.put("carNum", this.carNum);
            map.put("payIntegralValue", "0");//使用积分
            map.put("linkman", CustomerUtils.getCustomer(CarcheckRoundActivity.this.getActivity()).getRealName());//联系人
            map.put("roundId", CarcheckRoundActivity.this.selectedRound.getId());//场次id
            map.put("payCoupon", "");
            // The total equals payCash, because no points or coupon are applied.
            map.put("totalMoney",this.canpay);
            RequestParams params = new RequestParams(CwbApplication.getInstance(), "com.carCheck.addCarcheckOrder", map);
            Request request = new Request("http://api.carservice.example:11000/api", params).addUrlSuffix("/api.action");
            HttpAsyncExecutor.newInstance(httpClient).execute(request, new CreateOrderResponseHandler(this));
        }
    }
}
