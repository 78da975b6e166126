package vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.carchecknew.CarcheckMainActivity;
import com.evderen.cwb.carwash.ActivityShowLocation;
import com.evderen.cwb.carwash.Activity_01_Main;
import com.evderen.cwb.carwash.Activity_03_My_Orders;
import com.evderen.cwb.carwash.Activity_07_WashServiceDetails;
import com.evderen.cwb.carwash.Activity_11_PictureEffects;
import com.evderen.cwb.desktop.MainActivity;
import com.evderen.cwb.desktop.SplashActivity;
import com.evderen.cwb.desktop.WebViewActivity;
import com.evderen.cwb.home.illegal.HomeVehicleIllegalActivity;
import com.evderen.cwb.maintaincar.CuringSelectVehiclesActivity;
import com.evderen.cwb.mine.ActivityLogin;
import com.evderen.cwb.mine.ActivityRegister;
import com.evderen.cwb.mine.MineAddDriverLicenceActivity;
import com.evderen.cwb.model.Customer;
import com.evderen.cwb.model.Vip;
import com.evderen.cwb.provider.CwbProvider;
import com.evderen.cwb.sale.SaleConpanActivity;

import app.image.JsonUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The main screen and its five tabs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
	/** The seed's 张三: his car 赣A12345 has two violations. */
	private static final String SEEDED = "13807910001";
	/**
	 * Seven-digit prefixes: register appends four random digits to make an 11-digit number, e.g.
	 * "1397910" + 4821 gives "13979104821", and the VIP tests expect the prefix alone to choose
	 * the carrier question (移动, 联通 or 电信).
	 */
	private static final String CHINA_MOBILE = "1397910", UNICOM = "1557910", TELECOM = "1337910";
	/**
	 * Set afresh by loggedOut for every test; started() and the network and provider checks read
	 * it.
	 */
	private Application app;

	@BeforeClass
	public static void server() {
		// Started once per class and not stopped here, so every test shares the same server and
		// whatever earlier tests stored on it.
		StandInServer.start();
	}

	/**
	 * Runs before and after each test, and unicomShowsThePictureTelecomAndOthersAreRefused also
	 * calls it between users, so it must work when nothing is left to clear.
	 */
	@Before
	@After
	public void loggedOut() {
		app = RuntimeEnvironment.getApplication();
		// the app's statics outlive a test: no one is logged in at the start of the next
		CwbApplication.clearUserInfo();
		// Clears the stored customer and VIP rows too;
		// vipStatusSwitchesTheTabByTheStoredOrQueriedState waits for exactly one Vip row and would
		// see a leftover one.
		CwbApplication.getDatabase().deleteAll(Customer.class);
		CwbApplication.getDatabase().deleteAll(Vip.class);
		app.getContentResolver().delete(CwbProvider.UserTable.CONTENT_URI, null, null);
		// A static that a city change in an earlier test could leave set.
		NearbyMapFragment.cityCode = null;
	}

	static void settle(int millis) throws InterruptedException {
		// Rounds up to whole 50 ms steps: settle(120) runs for i = 0, 50 and 100, so three steps,
		// 150 ms of looper time and about 150 ms of wall time.
		for (int i = 0; i < millis; i += 50) {
			// Advances the paused main looper's clock and runs the tasks that fall due,
			// postDelayed ones included; the sleep then lets other threads progress.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Wall-clock deadline of 15 s; an exception thrown by the condition ends the wait at once
		// and fails the test.
		long end = System.currentTimeMillis() + 15000;
		// Checked before any settling, so a condition that already holds returns without moving
		// the clock.
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			settle(50);
		}
	}

	/** The visible texts under a view, each in brackets. */
	static String texts(View view) {
		// Only this view's own visibility is tested; an INVISIBLE or GONE view gives "" for its
		// whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		// Any TextView subclass, EditText and Button included, adds its text in brackets, so two
		// labels "VIP" and "我的" give "[VIP][我的]".
		StringBuilder all = new StringBuilder(view instanceof TextView ? "[" + ((TextView) view).getText() + "]" : "");
		// The instanceof test sits in the loop condition, so a view that is not a group runs no
		// iterations.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}

	static Callable<Boolean> shows(final Activity activity, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Covers only the activity's own window; a dialog has its own window and needs
				// dialogSays.
				return texts(activity.getWindow().getDecorView()).contains(text);
			}
		};
	}

	static Callable<Boolean> dialogSays(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Every dialog Robolectric recorded as shown is checked, and the isShowing test
				// skips the ones already dismissed.
				for (Dialog dialog : ShadowDialog.getShownDialogs()) {
					if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
						return true;
					}
				}
				return false;
			}
		};
	}

	static Callable<Boolean> toastSays(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Compares only the latest toast, and exactly: a matching toast followed by any
				// other no longer counts.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	/** The app from its launcher, the guide seen before: the splash opens the main screen; its update offer put away unless asked for. */
	static MainActivity start(boolean keepUpdateDialog) throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		// A string "false" rather than a boolean, and commit rather than apply so the value is
		// written before the splash reads it.
		app.getSharedPreferences("cwb_pref", Context.MODE_PRIVATE).edit().putString("guide_activity", "false").commit();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(SplashActivity.class, launcher).setup();
		// The splash starts the main screen on its own schedule; peek leaves the intent queued for
		// the next line to take.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		// Robolectric does not run started activities itself, so the queued intent is taken and
		// built here.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		// Every start waits for the update offer, so it depends on the server reporting a newer
		// version; with no such offer it fails on the 15 s timeout.
		waitFor(dialogSays("版本更新提示"));
		if (!keepUpdateDialog) {
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancelButton).performClick();
		}
		return main;
	}

	/**
	 * The indicator's first child holds the tab buttons in order 0 首页, 1 发现, 2 VIP, 3 附近, 4 我的, as
	 * the first test asserts; the 300 ms settle lets the page switch finish.
	 */
	static void tab(MainActivity main, int index) throws Exception {
		((ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(index).performClick();
		settle(300);
	}

	static Fragment fragment(MainActivity main, int index) {
		// The tag FragmentPagerAdapter gives its pages, with the item id equal to the position
		// here; a page not created yet gives null.
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + index);
	}

	Intent started() {
		// Removes the intent from the queue, giving null when none is left, so calls must follow
		// the order in which activities were started.
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Throws if the id is not found or is not an EditText.
	 */
	static void type(View parent, int id, String text) {
		((EditText) parent.findViewById(id)).setText(text);
	}

	/** A new user of the given number segment registers (and so logs in) on the register screen. */
	static String register(String segment) throws Exception {
		// 1000 + nextInt(9000) lies in 1000..9999, so four digits are always appended and each run
		// usually makes a new number.
		String mobile = segment + (1000 + new Random().nextInt(9000));
		final ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class).setup().get();
		View screen = register.getWindow().getDecorView();
		type(screen, R.id.etPhoneNumbers, mobile);
		register.findViewById(R.id.btnSendVerificationCode).performClick();
		// The screen keeps the code it was sent in a private field; reading it by reflection
		// stands in for the SMS, and the wait lasts until the reply has set it.
		final Field code = ActivityRegister.class.getDeclaredField("verificationCode");
		code.setAccessible(true);
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return code.get(register) != null;
			}
		});
		type(screen, R.id.etPasswds, "abc123");
		type(screen, R.id.etAffirmPasswd, "abc123");
		type(screen, R.id.etVerificationCode, (String) code.get(register));
		// A click toggles the box, so this relies on the protocol box starting unchecked.
		register.findViewById(R.id.cbProtocol).performClick();
		register.findViewById(R.id.btnRegister).performClick();
		// The register screen finishing is the only sign of success here; a refusal shows up as
		// the 15 s timeout.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return register.isFinishing();
			}
		});
		return mobile;
	}

	static void logIn(String mobile, String password) throws Exception {
		final ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		type(login.getWindow().getDecorView(), R.id.etPhoneNumber, mobile);
		type(login.getWindow().getDecorView(), R.id.etPasswd, password);
		login.findViewById(R.id.btnLogin).performClick();
		// As with register, a wrong password is only noticed when the 15 s wait times out.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
	}

	/** The VIP tab's open button, the carrier question answered yes. */
	static void openVip(MainActivity main, String question) throws Exception {
		// The question asked depends on the logged-in user's prefix; the positive button answers
		// yes.
		tab(main, 2);
		main.findViewById(R.id.ib_order_service).performClick();
		waitFor(dialogSays(question));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(100);
	}

	/** The vehicle dialog of the VIP steps, filled and saved. */
	static AlertDialog saveVehicle(MainActivity main, String plate, String fileNumber) throws Exception {
		// Both spinners are set to index 0, and the plate is typed without its province, so
		// "a12345" is expected to show as 赣A12345.
		main.findViewById(R.id.vg_bind_car).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((Spinner) dialog.findViewById(R.id.sp_movecar_cplx)).setSelection(0); // 小型汽车
		((Spinner) dialog.findViewById(R.id.sp_movecar_cpjc)).setSelection(0); // 赣
		type(dialog.getWindow().getDecorView(), R.id.et_movecar_hphm, plate);
		type(dialog.getWindow().getDecorView(), R.id.et_vip_driver, fileNumber);
		// The dialog is returned because after invalid input it stays shown and the caller must
		// check it and dismiss it.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(100);
		return dialog;
	}

	/**
	 * start(true) leaves the update offer open so its texts and download button can be checked.
	 */
	@Test
	public void fiveTabsTheUpdateOfferAndBackTwiceToLeave() throws Exception {
		final MainActivity main = start(true);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals("[首页][发现][VIP][附近][我的]", texts(tabs));
		// the server's version 6 is newer than the app's 5
		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(texts(update.getWindow().getDecorView()).contains("1. 新增年检预约"));
		update.findViewById(R.id.dialog_sureButton).performClick();
		Intent download = started();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://api.service.example:11000/download/cwb.apk", download.getDataString());
		assertFalse(update.isShowing());
		assertFalse(main.isFinishing());

		tab(main, 4);
		assertTrue(texts(main.findViewById(R.id.view_pager)).contains("[我的][点击登录]"));

		main.onBackPressed();
		assertEquals("再按一次退出示例App", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// The second back press ends the process; this manager throws on the exitVM permission so
		// the JVM survives, and the exception comes out of onBackPressed.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
				if (perm.getName().startsWith("exitVM")) {
					throw new SecurityException("the test keeps the JVM");
				}
			}
		});
		try {
			main.onBackPressed();
			// An AssertionError is not a SecurityException, so if no exit happened this fails the
			// test instead of being caught.
			assertTrue("the second back press exits", false);
		} catch (SecurityException exit) {
			assertTrue(main.isFinishing());
		} finally {
			// Removed in finally so later tests run without the manager.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void withoutANetworkTheMainScreenWarnsAndAsksNoVersion() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the app is meant to see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildActivity(MainActivity.class).setup(); // as the splash opens it
		waitFor(dialogSays("亲~您的网络状况貌似不太好！"));
		// Time for a version request to arrive, had one been made, before asserting there is no
		// offer.
		settle(1500);
		assertFalse(dialogSays("版本更新提示").call());
	}

	@Test
	public void webViewShowsTheVipRulesAndWalksBackThroughItsHistory() throws Exception {
		MainActivity main = start(false);
		tab(main, 2);
		main.findViewById(R.id.tvVipRule).performClick();
		Intent rules = started();
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, rules).setup().get();
		assertEquals("VIP规则", ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
		WebView page = (WebView) web.findViewById(R.id.adInfo_webView);
		assertEquals("http://api.service.example:11000/html/vipRules.htm", shadowOf(page).getLastLoadedUrl());

		// the page was loaded, then a link in it followed
		shadowOf(page).pushEntryToHistory("http://api.service.example:11000/html/vipRules.htm");
		shadowOf(page).pushEntryToHistory("http://api.service.example:11000/html/about.htm");
		// With two history entries the first back press goes back once and the activity stays.
		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		assertFalse(web.isFinishing());
		// After goBack one entry is left, so nothing remains to go back to and the second press
		// finishes the activity.
		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(web.isFinishing());
	}

	@Test
	public void homeShowsWeatherTodaysRestrictedDigitsAndAdsThatOpenTheirLinks() throws Exception {
		MainActivity main = start(false);
		HomeFragment home = (HomeFragment) fragment(main, 0);
		waitFor(shows(main, "今日限行尾号"));
		// page 0 is the weather, then one page per ad
		assertEquals(1 + CwbApplication.getInstance().getAdList().size(), home.pages.size());
		assertEquals(CwbApplication.getInstance().getWeather().getTemp() + "℃", home.temperatureView.getText().toString());

		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		// Maps Calendar's SUNDAY = 1 .. SATURDAY = 7 onto Monday = 1 .. Sunday = 7; a Wednesday
		// (DAY_OF_WEEK 4) gives 3 and expects "3,8".
		int weekday = day == Calendar.SUNDAY ? 7 : day - 1;
		String digits = home.limitLeftView.getText() + "," + home.limitRightView.getText();
		// Mondays to Thursdays expect n and n + 5 (Monday "1,6"), Friday "0,5", and weekends
		// "-,-".
		assertEquals(weekday >= 6 ? "-,-" : weekday == 5 ? "0,5" : weekday + "," + (weekday + 5), digits);

		// Page 0 is the weather, so page 1 holds the first ad.
		home.pages.get(1).findViewById(R.id.iv_ads).performClick();
		assertEquals("http://api.service.example:11000/html/vipRules.htm", started().getDataString());
	}

	@Test
	public void homeBadgeCountsTheViolationsOfEveryCar() throws Exception {
		// Logged in before start, so the home screen counts the seeded user's violations from its
		// first load.
		logIn(SEEDED, "123456");
		MainActivity main = start(false);
		HomeFragment home = (HomeFragment) fragment(main, 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return home.badgeView.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("2", home.badgeView.getText().toString());
	}

	@Test
	public void dailySignInAddsPointsOnceADay() throws Exception {
		MainActivity main = start(false);
		main.findViewById(R.id.llSign).performClick();
		// Without a login the sign-in shortcut only opens the login screen.
		assertEquals(ActivityLogin.class.getName(), started().getComponent().getClassName());

		// register leaves the new user logged in, and the same MainActivity then signs in for
		// real.
		register(CHINA_MOBILE);
		main.findViewById(R.id.llSign).performClick();
		waitFor(toastSays("今天获取5积分"));
		// A second press on the same day gets the refusal instead of more points.
		main.findViewById(R.id.llSign).performClick();
		waitFor(toastSays("今天已经签到过了，明天再来吧"));
	}

	@Test
	public void guessYouLikeListsTheCitysServicesAndOpensThem() throws Exception {
		MainActivity main = start(false);
		final HomeFragment home = (HomeFragment) fragment(main, 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return home.shopList.getExpandableListAdapter() != null;
			}
		});
		ExpandableListView list = home.shopList;
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		assertTrue(texts(list).contains("[洁净洗车（八一广场店）][2.02Km][南昌市东湖区中山路128号][精洗套餐][VIP用户专享 ¥30]"));
		// a wash service opens its details; a maintenance service wants a login first
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		Intent details = started();
		assertEquals(Activity_07_WashServiceDetails.class.getName(), details.getComponent().getClassName());
		assertNotNull(details.getSerializableExtra("ServiceInfo"));
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0)), 0);
		assertEquals(ActivityLogin.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void shortcutsOpenTheirScreensAfterALogin() throws Exception {
		MainActivity main = start(false);
		// gated and screens further down are parallel arrays: each shortcut at index i must open
		// screens[i] once a user is logged in.
		int[] gated = { R.id.llTraffic, R.id.llCarcheck, R.id.llRepair, R.id.llCoupon };
		for (int id : gated) {
			main.findViewById(id).performClick();
			assertEquals(ActivityLogin.class.getName(), started().getComponent().getClassName());
		}
		main.findViewById(R.id.llWarsh).performClick();
		assertEquals(Activity_01_Main.class.getName(), started().getComponent().getClassName());
		for (int id : new int[] { R.id.llNewwvents, R.id.llInsurance, R.id.llMoreevents }) {
			// Reset so the latest toast can only come from this click.
			ShadowToast.reset();
			main.findViewById(id).performClick();
			assertEquals("敬请期待~", ShadowToast.getTextOfLatestToast());
		}

		register(CHINA_MOBILE);
		Class<?>[] screens = { HomeVehicleIllegalActivity.class, CarcheckMainActivity.class,
				CuringSelectVehiclesActivity.class, SaleConpanActivity.class };
		for (int i = 0; i < gated.length; i++) {
			main.findViewById(gated[i]).performClick();
			assertEquals(screens[i].getName(), started().getComponent().getClassName());
		}
	}

	@Test
	public void discoveryListsFivePerPageLoadsMoreAndRefreshes() throws Exception {
		MainActivity main = start(false);
		tab(main, 1);
		final DiscoveryFragment discovery = (DiscoveryFragment) fragment(main, 1);
		waitFor(shows(main, "春季洗车季：精洗套餐八折"));
		assertEquals(5, discovery.discoveries.size());
		assertTrue(texts(discovery.listView).contains("[4月20日][09:00][春季洗车季：精洗套餐八折]"));

		// the footer loads the next page; the server has 10 for 南昌, so the third page is the last
		for (final int count : new int[] { 10, 10 }) {
			ListAdapter rows = discovery.listView.getAdapter();
			// The last adapter row is the "查看更多" footer.
			rows.getView(rows.getCount() - 1, null, discovery.listView).performClick();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return discovery.pageIndex > 1 && discovery.discoveries.size() == count;
				}
			});
			settle(500);
		}
		assertEquals(3, discovery.pageIndex);
		assertFalse(texts(discovery.listView).contains("查看更多"));

		// pulled down at the top, the list starts again from page 1
		long t = SystemClock.uptimeMillis();
		discovery.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 150; y <= 400; y += 50) {
			discovery.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		discovery.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return discovery.pageIndex == 1 && discovery.discoveries.size() == 5;
			}
		});
	}

	@Test
	public void discoveryDetailShowsTheFetchedContentOrTheLink() throws Exception {
		MainActivity main = start(false);
		tab(main, 1);
		DiscoveryFragment discovery = (DiscoveryFragment) fragment(main, 1);
		waitFor(shows(main, "春季洗车季：精洗套餐八折"));
		// the list comes without contents: the first item's is fetched by id
		discovery.listView.getAdapter().getView(1, null, discovery.listView).findViewById(R.id.llImmediatelyView).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		Intent detail = started();
		assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getStringExtra("Content").contains("精洗套餐八折"));
		// The detail intent is built to check that the fetched content is loaded as data rather
		// than as a URL.
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, detail).setup().get();
		assertEquals("发现详情", ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
		assertTrue(shadowOf((WebView) web.findViewById(R.id.adInfo_webView)).getLastLoadDataWithBaseURL().data.contains("精洗套餐八折"));

		// the third has a link
		discovery.listView.getAdapter().getView(3, null, discovery.listView).findViewById(R.id.llImmediatelyView).performClick();
		assertEquals("http://api.service.example:11000/html/vipRules.htm", started().getStringExtra("Url"));
	}

	@Test
	public void vipStatusSwitchesTheTabByTheStoredOrQueriedState() throws Exception {
		register(CHINA_MOBILE);
		MainActivity main = start(false);
		tab(main, 2);
		// The queried status is stored as one Vip row; waiting on that row means the server has
		// answered.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return CwbApplication.getDatabase().queryAll(Vip.class).size() == 1;
			}
		});
		// the server says not yet a VIP; its answer is kept
		assertEquals("0", CwbApplication.getDatabase().queryAll(Vip.class).get(0).getYhzt());
		assertTrue(fragment(main, 2) instanceof VipFragment);

		// a kept answer of today, VIP with a plate, goes straight to the details
		Vip vip = JsonUtil.fromJson("{\"yhzt\":\"1\",\"isVip\":1,\"carNum\":\"赣A12345\",\"carType\":\"02\",\"dabh\":\"360100123456\"}", Vip.class);
		vip.setGetTime(Calendar.getInstance().getTime());
		CwbApplication.getDatabase().deleteAll(Vip.class);
		CwbApplication.getDatabase().save(vip);
		main = start(false);
		tab(main, 2);
		assertTrue(fragment(main, 2) instanceof VipServiceFragment);
		assertTrue(texts(main.findViewById(R.id.vg_ref)).contains("[车牌：赣A12345]"));
	}

	@Test
	public void openingVipFollowsTheCarrier() throws Exception {
		String mobile = register(CHINA_MOBILE);
		MainActivity main = start(false);
		openVip(main, "您是江西移动用户吗？");
		// Opening as a 移动 user succeeds outright and leads to the vehicle step.
		waitFor(dialogSays("开通成功。"));
		waitFor(shows(main, "第二步：完善车辆信息"));
		assertTrue(fragment(main, 2) instanceof VipOrderFragment);
		assertEquals("1", CwbApplication.getDatabase().queryAll(Vip.class).get(0).getYhzt());
		assertEquals(mobile, CwbApplication.getUserInfo(app).getUsername());
	}

	@Test
	public void unicomShowsThePictureTelecomAndOthersAreRefused() throws Exception {
		register(UNICOM);
		MainActivity main = start(false);
		openVip(main, "您是江西联通用户吗？");
		Intent picture = started();
		assertEquals(Activity_11_PictureEffects.class.getName(), picture.getComponent().getClassName());
		assertEquals("open_vip", picture.getStringExtra("type"));

		// Between users within one test: clears the login and the stored rows before the next
		// register.
		loggedOut();
		register(TELECOM);
		main = start(false);
		openVip(main, "您是江西电信用户吗？");
		waitFor(dialogSays("抱歉，暂不支持电信用户！"));

		loggedOut();
		// A prefix matching none of the three carriers gets a refusal dialog directly, without a
		// carrier question.
		register("1390000");
		main = start(false);
		tab(main, 2);
		main.findViewById(R.id.ib_order_service).performClick();
		waitFor(dialogSays("您不是江西移动或联通用户！"));
	}

	@Test
	public void vipVehicleSetupBindsThePlateTheServerKnows() throws Exception {
		register(CHINA_MOBILE);
		MainActivity main = start(false);
		openVip(main, "您是江西移动用户吗？");
		waitFor(shows(main, "第二步：完善车辆信息"));

		// A plate one character short is refused with a toast, and the dialog stays open for
		// another try.
		AlertDialog dialog = saveVehicle(main, "A1234", "360100123456");
		assertEquals("您输入的车牌号码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		dialog.dismiss();
		// A file number of 10 digits is refused; the next try uses 12.
		dialog = saveVehicle(main, "a12345", "3601001234");
		assertEquals("您输入的驾证档案编号不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		dialog.dismiss();

		dialog = saveVehicle(main, "a12345", "360100123456");
		assertFalse(dialog.isShowing());
		waitFor(shows(main, "您绑定的是 小型汽车 赣A12345"));
		main.findViewById(R.id.vg_qr_car).performClick();
		waitFor(dialogSays("驾驶证档案编号是：360100123456"));
		// Ends the vehicle step; the VIP tab then shows the service details.
		main.findViewById(R.id.vg_bind_end).performClick();
		settle(300);
		assertTrue(fragment(main, 2) instanceof VipServiceFragment);
	}

	@Test
	public void vipDetailsShowTheBoundVehicle() throws Exception {
		String mobile = register(CHINA_MOBILE);
		MainActivity main = start(false);
		openVip(main, "您是江西移动用户吗？");
		waitFor(shows(main, "第二步：完善车辆信息"));
		saveVehicle(main, "a12345", "360100123456");
		waitFor(shows(main, "您绑定的是 小型汽车 赣A12345"));
		main.findViewById(R.id.vg_bind_end).performClick();
		waitFor(shows(main, "您已是VIP用户"));
		assertTrue(texts(main.findViewById(R.id.vg_ref)).contains(
				"[手机：" + mobile + "][车辆类型：小型汽车][车牌：赣A12345][驾驶证：360100123456   点击修改]"));
		main.findViewById(R.id.tvVipRule).performClick();
		assertEquals("http://api.carservice.example:11000/html/vipRules.htm", started().getStringExtra("Url"));
	}

	@Test
	public void nearbyMapMarksTheShopsOfTheTabAndShowsTheirPackages() throws Exception {
		MainActivity main = start(false);
		tab(main, 3);
		final NearbyMapFragment nearby = (NearbyMapFragment) fragment(main, 3);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The loading bar is hidden once the shops of the current tab have arrived.
				return nearby.loadingBar.getVisibility() != View.VISIBLE;
			}
		});
		assertEquals(2, nearby.shopGroups.size()); // the wash shops of 南昌
		assertEquals("精洗套餐", nearby.shopGroups.get(0).services.get(0).getTitle());
		// Switching between the wash and maintenance tabs re-fills shopGroups without a wait.
		main.findViewById(R.id.tvCuring).performClick();
		assertEquals(2, nearby.shopGroups.size()); // and its maintenance shops
		assertEquals("小保养套餐", nearby.shopGroups.get(0).services.get(0).getTitle());
		main.findViewById(R.id.tvWashCar).performClick();

		// the map centres on the first shop: a tap there hits its marker
		View map = main.findViewById(R.id.BaiDuMapView);
		long t = SystemClock.uptimeMillis();
		// A down and up 50 ms apart, 5 px above the map's centre, make a tap.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f - 5, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f - 5, 0));
		settle(200);
		View popup = nearby.popupWindow.getContentView();
		assertTrue(texts(popup).contains("[洁净洗车（八一广场店）][2.02Km][南昌市东湖区中山路128号][查看路线][精洗套餐]"));
		ListAdapter packages = ((android.widget.ListView) popup.findViewById(R.id.listView1)).getAdapter();
		assertEquals(2, packages.getCount());
		((android.widget.ListView) popup.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		assertEquals(Activity_07_WashServiceDetails.class.getName(), started().getComponent().getClassName());
		popup.findViewById(R.id.tvViewLine).performClick();
		assertEquals(ActivityShowLocation.class.getName(), started().getComponent().getClassName());

		// another open city: its shops
		nearby.popupWindow.dismiss();
		nearby.cityNameView.performClick();
		AlertDialog cities = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("九江市", cities.getListView().getAdapter().getItem(1));
		// Position 1 is 九江市; the click selects it, and only the positive button applies the
		// choice.
		cities.getListView().performItemClick(null, 1, 1);
		cities.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return nearby.shops.size() == 1 && nearby.loadingBar.getVisibility() != View.VISIBLE;
			}
		});
		// The city is shown without its trailing 市.
		assertEquals("九江", nearby.cityNameView.getText().toString());
		assertEquals("浔阳洗车中心", nearby.shopGroups.get(0).shop.getName());
	}

	@Test
	public void mineShowsTheUserHisPointsSharesForPointsAndLogsOut() throws Exception {
		String mobile = register(CHINA_MOBILE);
		MainActivity main = start(false);
		// Signs in before opening the tab, so 5 points are expected there.
		main.findViewById(R.id.llSign).performClick();
		waitFor(toastSays("今天获取5积分"));
		tab(main, 4);
		final MineFragment mine = (MineFragment) fragment(main, 4);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "5".equals(mine.pointsView.getText().toString());
			}
		});
		assertEquals(mobile, mine.telephoneView.getText().toString());

		main.findViewById(R.id.layout_orders).performClick();
		assertEquals(Activity_03_My_Orders.class.getName(), started().getComponent().getClassName());
		// no licence known yet: the server is asked, and has none
		main.findViewById(R.id.layout_driver_license).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		assertEquals(MineAddDriverLicenceActivity.class.getName(), started().getComponent().getClassName());

		main.findViewById(R.id.layout_share).performClick();
		// Sharing adds another 10 points, shown as a toast.
		waitFor(toastSays("今天获取10积分"));

		main.findViewById(R.id.layout_logout).performClick();
		// Logout asks first; the positive button confirms it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(100);
		assertEquals("点击登录", mine.nameView.getText().toString());
		assertEquals(0, CwbApplication.getDatabase().queryAll(Customer.class).size());
		assertEquals(null, CwbApplication.getUserInfo(app));
		assertEquals(0, app.getContentResolver().query(CwbProvider.UserTable.CONTENT_URI, null, null, null, null).getCount());
		// The last broadcast sent is expected to be the logout notice.
		Intent logout = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("logout", logout.getStringExtra("type"));
	}
}
