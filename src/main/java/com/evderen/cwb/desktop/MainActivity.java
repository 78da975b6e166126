/*
 * Hosts the app's five main tabs as fixed fragment instances in a NoScrollViewPager, with an
 * IconTabPageIndicator built from the adapter's titles and icons. On start it checks the network
 * and either starts a DataLoadThread or shows a warning. checkVersion fetches update info and may
 * send message 0 to uiHandler, and showUpdateDialog builds the update dialog whose buttons get
 * their own listeners. Fragment callbacks arrive through switchFragment and are relayed to a
 * separate handler as bare message codes.
 */
package com.evderen.cwb.desktop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import vip.DiscoveryFragment;
import vip.VipFragment;
import vip.HomeFragment;
import vip.MineFragment;
import vip.NearbyMapFragment;

import app.image.CommonUtils;

import com.evderen.cwb.R;
import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.component.viewpagerindicator.IconPagerAdapter;
import com.evderen.cwb.component.viewpagerindicator.IconTabPageIndicator;
import com.evderen.cwb.litesuits.common.utils.StringUtils;
import com.evderen.cwb.model.VersionMessage;
import com.evderen.cwb.views.NoScrollViewPager;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

public class MainActivity extends FragmentActivity implements
		TextFragment.FragmentCallback {
	
	private long lastBackPressTime = 0 ;
	private Handler uiHandler ;	
	private NoScrollViewPager viewPager ;
	private IconTabPageIndicator tabIndicator ;
	private LinearLayout dialogTopLayout;
	private LinearLayout dialogBottomLayout;
	private TextView dialogTitleView;
	private TextView dialogMessageView;
	TextView dialogPercentView;
	private Button dialogSureButton;
	private Button dialogCancelButton;
	ProgressBar dialogProgressBar;
	
	TextFragment[] tabs;
	boolean[] tabsInitialized;
	MainPagerAdapter pagerAdapter ;
	
	VersionMessage versionMessage;
	Dialog updateDialog;
	
	
	int currentTab = 0;
	public Activity getActivity(){
		return this;
	}
	/**
	 * Both arrays are sized 5 to match the five tabs filled in initTabs, and tabsInitialized is
	 * indexed the same way.
	 */
	public MainActivity() {
		super();
		this.uiHandler = new UpdateHandler(this);
		tabs = new TextFragment[5];
		tabsInitialized = new boolean[5];
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		
		initViews();
		if (CommonUtils.isNetworkAvailable(MainActivity.this)) {
			startUpdateThread();
		} else {
			new SweetAlertDialog(MainActivity.this)
					.setTitleText("亲~您的网络状况貌似不太好！").show();
		}

	}

	private void initViews(){
		viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
		viewPager.setNoScroll(true);

		tabIndicator = (IconTabPageIndicator) findViewById(R.id.indicator);
		
		// Tabs must exist before the adapter is set, because binding the indicator right after
		// reads every title and icon from them.
		tabs = initTabs();
		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Must follow setAdapter, since setViewPager throws when the pager has no adapter.
		tabIndicator.setViewPager(viewPager);
	}

	private void startUpdateThread(){
		new DataLoadThread(this).start();
	}
	/**
	 * 获取版本更新信息
	 */
	final void checkVersion() {
		versionMessage = CarWashApi.getVersionUpdate();
		// A null result or an empty version code sends nothing.
		if (versionMessage != null && !StringUtils.isEmpty(versionMessage.getVersionCode())) {
			// A non-numeric code throws NumberFormatException out of this method; any code other
			// than 5 sends message 0 to uiHandler, an equal code sends nothing.
			int code = Integer.parseInt(versionMessage.getVersionCode());
			versionMessage.getVersionName();
			if (code != 5) {
				uiHandler.sendEmptyMessage(0);
			}
		}
	}
	/**
	 * 显示版本更新提示对话框
	 */
	void showUpdateDialog(VersionMessage versionMessage){
		
		updateDialog = new Dialog(this, R.style.Dialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_layout, null);
		updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		updateDialog.setCanceledOnTouchOutside(true); // 设置窗口是否在外触时取消
		updateDialog.setContentView(layout);
		// This later call overrides the true set above, and with setCancelable(false) the dialog
		// cannot be dismissed by touching outside or pressing back.
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.setCancelable(false);
		Window window = updateDialog.getWindow();
		// 获取对话框当前的参数值
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		lp.alpha = 1.0f; // 透明度
		window.setAttributes(lp);
		// Views are looked up after show and kept in fields so they remain reachable once this
		// method returns.
		updateDialog.show();
		
		// 定义更新对话框按钮的响应事件
		dialogTopLayout = (LinearLayout) layout
				.findViewById(R.id.dialog_llLinear1);
		dialogBottomLayout = (LinearLayout) layout
				.findViewById(R.id.dialog_llLinear2);
		dialogTitleView = (TextView) layout.findViewById(R.id.dialog_topTV);
		dialogMessageView = (TextView) layout.findViewById(R.id.dialog_tv);
		dialogPercentView = (TextView) layout.findViewById(R.id.dialog_perTV);
		dialogProgressBar = (ProgressBar) layout.findViewById(R.id.dialog_progressbar_updown);
		dialogSureButton = (Button) layout.findViewById(R.id.dialog_sureButton);
		dialogCancelButton = (Button) layout.findViewById(R.id.dialog_cancelButton);
		dialogTitleView.setText("版本更新提示");
		dialogMessageView.setText(versionMessage.getDescribe());
		dialogSureButton.setOnClickListener(new UpdateClickListener(this, versionMessage));
		dialogCancelButton.setOnClickListener(new DismissClickListener(this, versionMessage));
	}
	/**
	 * 下载 APK
	 */
	public void downloadApk(String url){
		new ApkDownloadThread(MainActivity.this, url).start();
	}
	/**
	 * 发送UI消息
	 */
	void sendUiMessage(int what, int arg){
		// Packs the code into what and the number into arg1, so the receiver gets a code plus one
		// integer.
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = arg;
		uiHandler.sendMessage(msg);
	}
	
	private TextFragment[] initTabs(){
		TextFragment tabHome = new HomeFragment();
		tabHome.setMessage("首页");
		// setPosition stores the tab's selector drawable id, which getIconResId later returns as
		// the tab icon; the slot order here fixes tab order 0 to 4.
		tabHome.setPosition(R.drawable.tab_home_selector);
		tabs[0] = tabHome;

		TextFragment tabFind = new DiscoveryFragment();
		tabFind.setMessage("发现");
		tabFind.setPosition(R.drawable.tab_find_selector);
		tabs[1] = tabFind;
		
		TextFragment tabVip = new VipFragment();
		tabVip.setMessage("VIP");
		tabVip.setPosition(R.drawable.tab_vip_selector);
		tabs[2] = tabVip;
		
		TextFragment tabNear = new NearbyMapFragment();
		tabNear.setMessage("附近");
		tabNear.setPosition(R.drawable.tab_near_selector);
		tabs[3] = tabNear;
		
		TextFragment tabMine = new MineFragment();
		tabMine.setMessage("我的");
		tabMine.setPosition(R.drawable.tab_mine_selector);
		tabs[4] = tabMine;
		
		return tabs;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		long now = System.currentTimeMillis() ;
		// Exit needs two presses within 2000 ms: a press at 10000 ms shows the toast, a second at
		// 11500 ms (gap 1500) exits, while one at 12500 ms (gap 2500) only shows the toast again
		// and restarts the window.
		if (now - lastBackPressTime > 2000) {
			Toast.makeText(MainActivity.this, "再按一次退出示例App", Toast.LENGTH_SHORT).show();
			lastBackPressTime = now;
		}else {
			finish();
			// finish alone would leave the process running; System.exit ends it right away.
			System.exit(0);
		}
	}

	
	class MainPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter  {
		android.support.v4.app.FragmentManager fragmentManager;
		public MainPagerAdapter(FragmentManager fm) {
			super(fm);
			fragmentManager = fm;
		}

		@Override
		public android.support.v4.app.Fragment getItem(int position) {
			// Returns the prebuilt instance rather than creating one; the modulo keeps any index
			// inside the array.
			return tabs[position % tabs.length];
		}
		
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE marks every item as changed, so on notifyDataSetChanged the pager
			// instantiates all pages again and instantiateItem checks its flags again.
			return POSITION_NONE;
		}
		
		@Override
		public int getCount() {
			return tabs.length;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super reuses a fragment already held by the fragment manager under this position's
			// tag, so without a flag the same fragment comes back.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			String tag = fragment.getTag();
			// A flagged tab gets its fragment swapped for a fresh one under the same tag
			if (tabsInitialized[position % tabsInitialized.length]) {
				android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.remove(fragment);
				fragment = getItem(position);
				ft.add(container.getId(), fragment, tag);
				ft.attach(fragment);
				ft.commit();
				// Clearing the flag makes the swap happen once for each time the flag is set.
				tabsInitialized[position % tabsInitialized.length] = false;
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Unlike getItem there is no modulo, so position must be 0 to 4.
			return tabs[position].getMessage();
		}

		@Override
		public int getIconResId(int index) {
			return tabs[index].getPosition();
		}
	} 
	
	Handler interactionHandler = new TabHandler(this);
	
	/**
	 * Forwards tab fragment callbacks to the handler.
	 */
	@Override
	public void switchFragment(int message, Bundle args, Object data) {
		// Only the message code is forwarded; args and data are dropped.
		interactionHandler.sendEmptyMessage(message);		
	}

	
}
