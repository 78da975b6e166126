/*
 * Drives the Mine-tab account screens end to end under Robolectric against StandInServer, which is
 * started once for the whole class. Each test builds an activity or follows the intent the
 * previous screen started, types into fields by view id and clicks. It then polls with waitFor
 * until the asynchronous reply shows up as a finishing activity, a dialog, a toast or a field set
 * on the activity. The static helpers combine: tap and next build the next screen, register and
 * logIn produce a signed-in user, and dialogSays, toastSays and finishing build conditions for
 * waitFor. Cached user data is cleared around every test so no test depends on another's sign-in.
 */
package com.evderen.cwb.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.desktop.MainActivity;
import com.evderen.cwb.home.illegal.Vehicle;
import com.evderen.cwb.model.Customer;
import com.evderen.cwb.provider.CwbProvider;
import com.evderen.cwb.widget.pullToRefreshListView.PullToRefreshListView;

import data.CustomerUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** The account screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * An account the other tests expect the server to already know; they log it in with password
	 * 123456 and expect two points rows and synced profile data for it.
	 */
	private static final String SEEDED = "13807910001";
	private Application app;
	/**
	 * Set only by mineTab; tests that call main.pause().resume() must have called mineTab first,
	 * or this is null.
	 */
	private ActivityController<MainActivity> main;

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	/**
	 * Runs before each test, so a screen built in the test never starts with a user cached by an
	 * earlier test class.
	 */
	@Before
	public void forgetCachedUser() {
		app = RuntimeEnvironment.getApplication();
		CwbApplication.clearUserInfo();
		CwbApplication.clearDriverLicense();
	}

	/** Logs out, so no test class after this one starts with one of these users signed in. */
	@After
	public void logOut() {
		// Deleting the Customer rows as well as the cached info matters because
		// registerLogOutAndLogInAgain checks CustomerUtils.getCustomer for null after logging out.
		CwbApplication.getDatabase().deleteAll(Customer.class);
		CwbApplication.clearUserInfo();
		CwbApplication.clearDriverLicense();
	}

	/**
	 * Polls the condition, running queued main-looper work between checks so server replies posted
	 * to the UI thread get handled. The condition is checked before the deadline, so a condition
	 * already true returns without idling; after 15 s of false results the assertion fails with
	 * "timed out".
	 */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			// The short sleep gives the server and background threads time to answer before the
			// next idle.
			Thread.sleep(20);
		}
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Works for EditText too, since it is a TextView.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Every text a dialog shows, one per line. */
	static String texts(View view) {
		// Recursion bottoms out here: any TextView, which includes buttons and edit fields, yields
		// its text plus a newline, and a view that is neither a TextView nor a ViewGroup yields an
		// empty string.
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder all = new StringBuilder();
		// The instanceof test sits in the loop condition so a non-group view runs no iterations
		// instead of failing the cast.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}

	static Callable<Boolean> dialogSays(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Looks through every dialog shown so far, but only one still showing counts, so a
				// dismissed dialog with the same text cannot satisfy the wait.
				for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
					if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
						return true;
					}
				}
				return false;
			}
		};
	}

	static Callable<Boolean> finishing(final Activity activity) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		};
	}

	static Callable<Boolean> toastSays(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	static String newMobile() {
		// nextInt(9000) gives 0 to 8999, so the suffix runs 1000 to 9999 and the number always has
		// 11 digits; only 9000 values exist, so two calls can repeat.
		return "1390791" + (1000 + new Random().nextInt(9000));
	}

	/** The main screen on its Mine tab, as a user reaches it from the start. */
	MainActivity mineTab() {
		// setup runs create, start and resume, so the pager exists before its page is switched.
		main = Robolectric.buildActivity(MainActivity.class).setup();
		((ViewPager) main.get().findViewById(R.id.view_pager)).setCurrentItem(4);
		// Lets the page switch and whatever it posts finish before the caller looks up views on
		// that page.
		shadowOf(Looper.getMainLooper()).idle();
		return main.get();
	}

	/** Taps the view and builds the screen the tap opened. */
	static Activity tap(Activity on, int id) {
		// The idle runs the click's posted work, so the started intent is recorded before next
		// reads it.
		on.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return next(on);
	}

	/** Builds the screen the activity started last. */
	static Activity next(Activity on) {
		// getNextStartedActivity removes the intent from the queue, so each started screen can be
		// built only once; if nothing was started the intent is null and the next line throws.
		Intent intent = shadowOf(on).getNextStartedActivity();
		try {
			// Builds the activity named by the intent's component and hands it the same intent, so
			// extras such as the phone number reach it.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
					intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Does not wait: the caller decides whether to wait for the screen to finish or for a refusal
	 * dialog.
	 */
	ActivityLogin logIn(String mobile, String password) {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		type(login, R.id.etPhoneNumber, mobile);
		type(login, R.id.etPasswd, password);
		login.findViewById(R.id.btnLogin).performClick();
		return login;
	}

	/** Registers a new user through the register screen: SMS code, password twice, agreement. */
	String register(String password) throws Exception {
		return register(Robolectric.buildActivity(ActivityRegister.class).setup().get(), password);
	}

	/**
	 * Reads the verification code from the activity's verificationCode field once the server reply
	 * sets it, so no real SMS is needed.
	 */
	String register(final ActivityRegister register, String password) throws Exception {
		String mobile = newMobile();
		type(register, R.id.etPhoneNumbers, mobile);
		register.findViewById(R.id.btnSendVerificationCode).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return register.verificationCode != null;
			}
		});
		type(register, R.id.etPasswds, password);
		type(register, R.id.etAffirmPasswd, password);
		type(register, R.id.etVerificationCode, register.verificationCode);
		// A click toggles the agreement box; it starts unchecked on a freshly built screen, so one
		// click checks it.
		register.findViewById(R.id.cbProtocol).performClick();
		register.findViewById(R.id.btnRegister).performClick();
		// The register screen finishing is the only success signal the test uses.
		waitFor(finishing(register));
		return mobile;
	}

	@Test
	public void registerLogOutAndLogInAgain() throws Exception {
		MainActivity home = mineTab();
		// Tapping the name row while signed out opens the login screen.
		Activity login = tap(home, R.id.tv_name);
		// Register is reached from login, and the next assertion shows that login finishes
		// together with the register screen once registration succeeds.
		String mobile = register((ActivityRegister) tap(login, R.id.tvRegister), "abc123");
		assertTrue(login.isFinishing());
		// The Mine page is expected to show the new phone only after a pause-resume cycle, so the
		// test drives one.
		main.pause().resume();
		assertEquals(mobile, text(home, R.id.tv_telphone));

		// Logging out asks for confirmation; the positive button of the latest AlertDialog
		// confirms it.
		home.findViewById(R.id.layout_logout).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the logout work queued by the confirm click before the name row and stored customer
		// are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("点击登录", text(home, R.id.tv_name));
		assertEquals(null, CustomerUtils.getCustomer(app));

		// Signed out again, the same row leads back to a login screen, built fresh by tap.
		login = tap(home, R.id.tv_name);
		type(login, R.id.etPhoneNumber, mobile);
		type(login, R.id.etPasswd, "abc123");
		login.findViewById(R.id.btnLogin).performClick();
		waitFor(finishing(login));
		main.pause().resume();
		assertEquals(mobile, text(home, R.id.tv_telphone));
	}

	@Test
	public void wrongPasswordAndEmptyFieldsAreRefused() throws Exception {
		// Each logIn call builds a new login screen, so the three attempts don't share typed text.
		logIn("", "123456");
		waitFor(dialogSays("请输入手机号码！"));
		logIn(SEEDED, "");
		waitFor(dialogSays("请输入密码！"));
		// SEEDED exists, so this wrong password must reach the server and come back refused.
		ActivityLogin login = logIn(SEEDED, "654321");
		waitFor(dialogSays("手机号或密码错误"));
		// A refused login keeps the login screen open.
		assertTrue(!login.isFinishing());
	}

	@Test
	public void registrationWantsTheCodeSent() throws Exception {
		ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class).setup().get();
		type(register, R.id.etPhoneNumbers, newMobile());
		type(register, R.id.etPasswds, "abc123");
		type(register, R.id.etAffirmPasswd, "abc123");
		type(register, R.id.etVerificationCode, "000000");
		register.findViewById(R.id.cbProtocol).performClick();
		register.findViewById(R.id.btnRegister).performClick();
		// The code check happens on the click itself, with no server round trip, so the toast is
		// read at once without waiting.
		assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forgottenPasswordIsReplaced() throws Exception {
		Activity login = tap(mineTab(), R.id.tv_name);
		String mobile = register("abc123");
		// register built its own screen, so login is still the current screen here and its
		// forgotten-password link opens the reset screen.
		final MineGetPassWordActivity getPwd = (MineGetPassWordActivity) tap(login, R.id.tvForgetPassword);
		// an unregistered number gets no code, and an empty code doesn't pass for it
		type(getPwd, R.id.username_register_edittext_getpwd, newMobile());
		getPwd.findViewById(R.id.btn_account_captcha_getpwd).performClick();
		waitFor(codeCame(getPwd));
		// With no code typed the reset must not proceed, so the screen stays open.
		getPwd.findViewById(R.id.btn_register_register_getpwd).performClick();
		assertTrue(!getPwd.isFinishing());

		// Cleared so codeCame waits for the reply to the second request instead of passing on the
		// first reply's value.
		getPwd.phone = null;
		type(getPwd, R.id.username_register_edittext_getpwd, mobile);
		getPwd.findViewById(R.id.btn_account_captcha_getpwd).performClick();
		waitFor(codeCame(getPwd));
		// The value the server reply left in getPwd.phone is typed back as the verification code.
		type(getPwd, R.id.et_code_getpwd, getPwd.phone);
		getPwd.findViewById(R.id.btn_register_register_getpwd).performClick();
		// A correct code starts the update screen with the mobile number as the "phone" extra.
		Intent next = shadowOf(getPwd).getNextStartedActivity();
		assertEquals(mobile, next.getStringExtra("phone"));

		// Built from that same intent, so the update screen knows which account's password it
		// replaces.
		MineGetPwdUpdateActivity update = Robolectric.buildActivity(MineGetPwdUpdateActivity.class, next).setup().get();
		type(update, R.id.password1_pwd_edittext_getpwdupdate, "xyz789");
		type(update, R.id.password2_pwd_edittext_getpwdupdate, "xyz789");
		update.findViewById(R.id.btn_pwd_register_getpwdupdate).performClick();
		waitFor(finishing(update));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Logging in with the new password finishing the login screen proves the replacement took
		// effect.
		waitFor(finishing(logIn(mobile, "xyz789")));
	}

	static Callable<Boolean> codeCame(final MineGetPassWordActivity getPwd) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return getPwd.phone != null;
			}
		};
	}

	@Test
	public void changedPasswordLogsIn() throws Exception {
		// Registering signs the new user in, so the Mine page that follows is that user's.
		String mobile = register("abc123");
		final MineChangePwdActivity change = (MineChangePwdActivity) tap(mineTab(), R.id.layout_changpwd);
		// The change screen fills in the signed-in user's mobile number itself.
		assertEquals(mobile, text(change, R.id.username_pwd_edittext));
		change.findViewById(R.id.btn_account_captcha_getpwd).performClick();
		// As on the reset screen, the reply to the code request lands in the phone field, which is
		// then typed back as the code.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return change.phone != null;
			}
		});
		type(change, R.id.et_code_getpwd, change.phone);
		type(change, R.id.password1_pwd_edittext, "new456");
		type(change, R.id.password2_pwd_edittext, "new456");
		change.findViewById(R.id.btn_pwd_register).performClick();
		waitFor(finishing(change));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The old password must now be refused and the new one accepted.
		logIn(mobile, "abc123");
		waitFor(dialogSays("手机号或密码错误"));
		waitFor(finishing(logIn(mobile, "new456")));
	}

	@Test
	public void licenceAddedShowsAndUnbinds() throws Exception {
		register("abc123");
		final MainActivity home = mineTab();
		home.findViewById(R.id.layout_driver_license).performClick();
		// The row's click may start the next screen only after a reply, so the test waits with
		// peekNextStartedActivity, which leaves the intent queued for next to take.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(home).peekNextStartedActivity() != null;
			}
		});
		// A newly registered user has no licence, so the row opens the add screen.
		MineAddDriverLicenceActivity add = (MineAddDriverLicenceActivity) next(home);
		type(add, R.id.et_driver_id, "360103199002023456");
		type(add, R.id.et_id, "360100000002");
		add.findViewById(R.id.btn_bind_license).performClick();
		waitFor(finishing(add));
		// Binding finishes the add screen and starts the licence display from it.
		final MineDriverLicenceActivity licence = (MineDriverLicenceActivity) next(add);
		// The licence details arrive asynchronously; the name field being filled marks the load as
		// done before the other fields are checked.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(licence, R.id.tv_name).equals("李四");
			}
		});
		assertEquals("C2", text(licence, R.id.tv_cartype));
		assertEquals("0分", text(licence, R.id.tv_score));
		assertEquals("正常", text(licence, R.id.tv_status));
		assertEquals("2028-05-20", text(licence, R.id.tv_todate));

		// Unbinding asks for confirmation; the positive button confirms it.
		licence.findViewById(R.id.btn_unbound).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(finishing(licence));
		// After unbinding, the licence table behind CwbProvider must hold no rows.
		Cursor rows = app.getContentResolver().query(CwbProvider.LicenseTable.CONTENT_URI, null, null, null, null);
		assertEquals(0, rows.getCount());
		rows.close();
	}

	@Test
	public void pointsHistoryLoadsPageByPage() throws Exception {
		waitFor(finishing(logIn(SEEDED, "123456")));
		MineIntegralActivity points = (MineIntegralActivity) tap(mineTab(), R.id.tv_view_points);
		// The ListView inside the pull-to-refresh wrapper holds the adapter the counts are read
		// from.
		final ListView list = points.refreshListView.getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The first page is expected to hold exactly two rows for SEEDED.
				return list.getAdapter().getCount() == 2;
			}
		});
		// A pull asks for another page; the server has none, so a toast says so and the row count
		// stays at two.
		pull(points.refreshListView);
		waitFor(toastSays("亲，没积分可加载了"));
		assertEquals(2, list.getAdapter().getCount());
	}

	/** A finger drags the list down from its top and lets go. */
	static void pull(PullToRefreshListView view) {
		// Touches start at y=10; 13 moves go from y=30 to y=390 in 30 px steps, event time rising
		// 10 ms per move to 130, and the release comes at y=400 at time 140, a downward drag of
		// 390 px.
		long t = 0;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 400; y += 30) {
			// The first argument reads t before t += 10 runs, so each move's down time is the
			// previous move's event time.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	@Test
	public void feedbackIsSentUnlessEmpty() throws Exception {
		waitFor(finishing(logIn(SEEDED, "123456")));
		MineFeedbackActivity feedback = (MineFeedbackActivity) tap(mineTab(), R.id.layout_feedback);
		// Spaces only count as empty, and the refusal toast comes straight from the click.
		type(feedback, R.id.et_content, "  ");
		feedback.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入您的意见！", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.et_content, "洗车很干净");
		feedback.findViewById(R.id.btn_submit).performClick();
		waitFor(finishing(feedback));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutShowsTheServersPage() throws Exception {
		Activity about = tap(mineTab(), R.id.layout_about_us);
		// The about screen's WebView must load the about page from the same host the API calls go
		// to.
		assertEquals("http://api.service.example:11000/html/about.htm",
				shadowOf((android.webkit.WebView) about.findViewById(R.id.about_us_webView)).getLastLoadedUrl());
	}

	@Test
	public void myInfoIsSyncedFromTheIvhsHost() throws Exception {
		// Profile sync needs a signed-in user, so the login must finish first.
		waitFor(finishing(logIn(SEEDED, "123456")));
		MineUpdateMyInfoActivity info = Robolectric.buildActivity(MineUpdateMyInfoActivity.class).setup().get();
		info.findViewById(R.id.btn_updateinfo).performClick();
		waitFor(toastSays("同步成功"));
		assertEquals("张三", text(info, R.id.username_updateinfo_edittext));
		assertEquals("360102********1234", text(info, R.id.idcard_updateinfo_edittext));
		// The sync also stores the uid in the user info CwbApplication keeps.
		assertEquals("1001", CwbApplication.getUserInfo(app).getUid());
	}

	/** The violations screen from the Mine row, once its vehicle list has loaded. */
	Activity vehicles() throws Exception {
		// The illegal row opens a screen that has its own layout_illegal view; that view becoming
		// visible is the sign the vehicle list has loaded.
		final Activity list = tap(mineTab(), R.id.layout_illegal);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.findViewById(R.id.layout_illegal).getVisibility() == View.VISIBLE;
			}
		});
		return list;
	}

	@Test
	public void vehicleDetailShowsTheParcelledVehicle() throws Exception {
		waitFor(finishing(logIn(SEEDED, "123456")));
		Activity list = vehicles();
		ListView cars = (ListView) list.findViewById(R.id.lv_vehicle);
		// Simulates choosing the first vehicle; the null view and zero id are enough for the
		// list's item-click listener here.
		cars.performItemClick(null, 0, 0);
		ExpandableListView records = (ExpandableListView) next(list).findViewById(R.id.vehicle_elvListView);
		// Builds the first record group's view directly from the adapter so its tvDistance child
		// can be clicked without laying out the list.
		View group = records.getExpandableListAdapter().getGroupView(0, true, null, records);
		group.findViewById(R.id.tvDistance).performClick();
		// The click starts the detail screen from the records list's context, which is the records
		// activity, so next reads its queue.
		Activity detail = next((Activity) records.getContext());
		assertEquals("赣A12345", text(detail, R.id.tv_hphm));
		assertEquals("张三", text(detail, R.id.tv_name));
		assertEquals("2025-06-30", text(detail, R.id.tv_date));
	}

	@Test
	public void vehicleAddedIsBound() throws Exception {
		register("abc123");
		final Activity list = vehicles();
		MineAddVehicleActivity add = (MineAddVehicleActivity) tap(list, R.id.layout_add_vehicle);
		// The plate is typed with a lower-case letter; the stored plate checked at the end is
		// upper case.
		type(add, R.id.et_car_num, "赣a12345");
		// Picking row 0 first checks that the dialog writes the chosen type into tv_car_type; row
		// 1 is the type actually bound.
		pickType(add, 0);
		assertEquals("大型汽车", text(add, R.id.tv_car_type));
		pickType(add, 1);
		type(add, R.id.et_engine_code, "EA211A123456");
		add.findViewById(R.id.btn_bind_vehicle).performClick();
		waitFor(finishing(add));
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) list.findViewById(R.id.lv_vehicle)).getAdapter().getCount() == 1;
			}
		});
		// The vehicle list refreshes by itself once binding finishes, and its single item carries
		// the upper-cased plate.
		assertEquals("赣A12345", ((Vehicle) ((ListView) list.findViewById(R.id.lv_vehicle)).getAdapter().getItem(0)).getCarNumber());
	}

	static void pickType(MineAddVehicleActivity add, int row) {
		add.findViewById(R.id.tv_car_type).performClick();
		// The type list opened by the click is the latest AlertDialog.
		AlertDialog types = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(types).clickOnItem(row);
		// A choice is kept only when confirmed with the positive button; the idle runs what the
		// confirm posts.
		types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
