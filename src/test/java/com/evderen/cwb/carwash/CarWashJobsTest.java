/*
 * Drives the car-wash screens through Robolectric against the server that StandInServer.start()
 * starts once per class. Shared helpers chain together: login stores the customer row, browse
 * opens the store list, details clicks service 1001 and opens its page, confirm buys it, and
 * orders and detail open the order list and one order. Every wait goes through waitFor, which
 * drains the main looper between polls so posted UI work runs while network threads answer.
 * Intents are taken with next, which consumes the started intent and asserts its target before the
 * test opens that screen itself.
 */
package com.evderen.cwb.carwash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.maintaincar.CuringOrderDetailsActivity;
import com.evderen.cwb.maintaincar.MaintainCarApi;
import com.evderen.cwb.map.navi.BNavigatorActivity;
import com.evderen.cwb.mine.ActivityLogin;
import com.evderen.cwb.model.Order;
import com.evderen.cwb.model.OrderAllInfo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import data.CustomerUtils;
import standin.StandInServer;

/** The car-wash screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CarWashJobsTest {

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	@After
	public void unpaid() {
		// Resets the Alipay flag after each test so a successful payment never leaks into the next
		// one.
		PayTask.setPaidForTest(false);
	}

	/**
	 * Up to 400 polls with 25 ms sleeps gives about ten seconds of waiting; the main looper is
	 * idled before each check so results that background threads posted are applied first.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(25);
		}
		// Reaching here means the condition never held; the test fails instead of hanging.
		throw new AssertionError("timed out");
	}

	static <T extends Activity> T open(Class<T> c, Intent intent) {
		// setup() carries the activity through create, start and resume, so views and any loads
		// started there are in place.
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	static Intent next(Activity a, Class<?> expected) {
		// getNextStartedActivity removes the intent from the queue, unlike the
		// peekNextStartedActivity used in waits; a second call sees the following start.
		Intent intent = shadowOf(a).getNextStartedActivity();
		// Fails the test if the screen started something other than the expected class.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** What the login screen does with the server's answer: the customer row that marks a login. */
	static void login() throws Exception {
		org.json.JSONObject data = new org.json.JSONObject(CarWashApi.login("13807910002", "123456")).getJSONObject("data");
		// All customer rows are deleted first, so exactly one customer marks the login.
		CwbApplication.getDatabase().deleteAll(com.evderen.cwb.model.Customer.class);
		CwbApplication.getDatabase().save((com.evderen.cwb.model.Customer) app.image.JsonUtil.fromJson(data.getJSONObject("customer") + "", com.evderen.cwb.model.Customer.class));
	}

	static Activity_01_Main browse() throws Exception {
		final Activity_01_Main a = open(Activity_01_Main.class, null);
		// The left loading bar leaving the visible state is the sign that the store list has
		// arrived.
		waitFor(() -> a.leftLoadingBar.getVisibility() != View.VISIBLE);
		return a;
	}

	static String shop(Activity_01_Main a, int group) {
		// Each group of the store list is a shop, and its group value is the shop's name.
		return (String) a.shopList.getExpandableListAdapter().getGroup(group);
	}

	/** Store 101's 精洗 (40 yuan for a sedan), opened from the list as a user taps it. */
	static Activity_07_WashServiceDetails details() throws Exception {
		Activity_01_Main a = browse();
		ExpandableListView list = a.shopList;
		// Walks every shop and service to find id 1001, then clicks its flat position, converted
		// from the packed group and child position, as a tap would.
		for (int g = 0; g < a.shopGroups.size(); g++) {
			for (int c = 0; c < a.shopGroups.get(g).services.size(); c++) {
				if (a.shopGroups.get(g).services.get(c).getId() == 1001) {
					list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
				}
			}
		}
		// The click only queues an intent, so the details screen is built here from that intent.
		final Activity_07_WashServiceDetails d = open(Activity_07_WashServiceDetails.class, next(a, Activity_07_WashServiceDetails.class));
		// The screen is ready once a service item has been selected from the loaded data.
		waitFor(() -> d.selectedServiceItem != null);
		return d;
	}

	@Test
	public void districtAndSortReorderTheServersStores() throws Exception {
		Activity_01_Main a = browse();
		// The list only holds stores of the current city.
		assertEquals(2, a.shopGroups.size()); // 南昌市: stores 101 and 102, not 九江's 103
		a.sortLayout.performClick();
		((ListView) a.sortPopup.getContentView().findViewById(R.id.listView1)).performItemClick(null, 3, 3); // 价格最高
		// The sort popup's choice is applied through the main looper, so it is drained before
		// reading the first shop.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("快车道汽车美容（红谷滩店）", shop(a, 0));
		a.sortLayout.performClick();
		((ListView) a.sortPopup.getContentView().findViewById(R.id.listView1)).performItemClick(null, 2, 2); // 价格最低
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("洁净洗车（八一广场店）", shop(a, 0));
		// Under lowest price, the first shop's first service is the cheapest one.
		assertEquals("普洗套餐", a.shopGroups.get(0).services.get(0).getTitle());

		// Area after area, each list laid out as it comes: the list's data changes on the UI thread alone.
		district(a, "红谷滩区");
		assertEquals("快车道汽车美容（红谷滩店）", shop(a, 0));
		assertEquals("红谷滩区", a.areaText.getText().toString());
		district(a, "东湖区");
		assertEquals("洁净洗车（八一广场店）", shop(a, 0));
		district(a, "西湖区");
		// A district with no stores leaves no groups at all.
		assertEquals(0, a.shopGroups.size());
		district(a, "红谷滩区");
		assertEquals("快车道汽车美容（红谷滩店）", shop(a, 0));
	}

	/**
	 * Selects a district by name and waits for its stores; the name must be in subAreas, or get
	 * runs past the end and throws.
	 */
	static void district(Activity_01_Main a, String name) throws Exception {
		a.areaLayout.performClick();
		ListView districts = (ListView) a.areaPopup.getContentView().findViewById(R.id.listView2);
		int i = 0;
		while (!name.equals(a.subAreas.get(i).getName())) {
			i++;
		}
		districts.performItemClick(null, i, i);
		// The dialog shown right after the click is kept, so the wait follows that loading dialog
		// and not a later one.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> {
			// Measuring and laying out the list on each poll makes it read its adapter as data
			// arrives, so a change made off the UI thread would surface here.
			a.shopList.measure(0, 0);
			a.shopList.layout(0, 0, 480, 4000);
			return !loading.isShowing();
		});
	}

	@Test
	public void detailsPriceByCarTypeAndBuyAsksForLogin() throws Exception {
		// With no customer row, buying must send the user to the login screen.
		CwbApplication.getDatabase().deleteAll(com.evderen.cwb.model.Customer.class);
		Activity_07_WashServiceDetails d = details();
		// The same service is priced by car type: 40 for the default type, 50 once SUV is chosen.
		assertEquals("¥40", ((TextView) d.findViewById(R.id.tvOrdinaryUserPrice)).getText().toString());
		d.suvLayout.performClick();
		assertEquals("¥50", ((TextView) d.findViewById(R.id.tvOrdinaryUserPrice)).getText().toString());
		d.findViewById(R.id.btnBuyNow).performClick();
		next(d, ActivityLogin.class);
		d.findViewById(R.id.rlMap).performClick();
		next(d, ActivityShowLocation.class);
		d.findViewById(R.id.rlCallStore).performClick();
		// Calling the store starts an intent whose data is the store's tel: URI.
		assertEquals("tel:0791-86210101", shadowOf(d).getNextStartedActivity().getDataString());
		// Sharing is only checked after logging in, when the server grants the daily points that
		// the toast reports.
		login();
		d.findViewById(R.id.rlShare).performClick();
		waitFor(() -> "今天获取10积分".equals(ShadowToast.getTextOfLatestToast()));
	}

	static Activity_02_FirmOrder confirm() throws Exception {
		login();
		Activity_07_WashServiceDetails d = details();
		d.findViewById(R.id.btnBuyNow).performClick();
		final Activity_02_FirmOrder f = open(Activity_02_FirmOrder.class, next(d, Activity_02_FirmOrder.class));
		// The confirm screen has loaded once its loading bar is no longer visible.
		waitFor(() -> f.leftLoadingBar.getVisibility() != View.VISIBLE);
		return f;
	}

	@Test
	public void unpaidOrderStaysUnpaid_couponPaidOrderReachesDetail() throws Exception {
		final Activity_02_FirmOrder f = confirm();
		// With no voucher, the cash to pay equals the 40 of the details page.
		assertEquals("¥40", f.payCashView.getText().toString());
		f.findViewById(R.id.btnConfirmPayment).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog);
		assertEquals("支付失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_title)).getText().toString());
		// Asks the server for the order by its code: status 10 remains after the failed payment.
		assertEquals(10, CarWashApi.parseSaleOrder(CarWashApi.getSaleOrderByCode(f.order.getOrderCode())).getStatus());

		final Activity_02_FirmOrder g = confirm();
		// Choosing the first voucher in the dialog brings the cash to 0, so payment completes
		// without Alipay.
		g.couponLayout.performClick();
		ListView vouchers = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.vouchersChoiceList);
		vouchers.getAdapter().getView(0, null, vouchers).performClick();
		assertEquals("¥0", g.payCashView.getText().toString());
		g.findViewById(R.id.btnConfirmPayment).performClick();
		waitFor(() -> shadowOf(g).peekNextStartedActivity() != null);
		// The success screen receives the order as a Serializable extra, whose status is 20.
		Order order = (Order) next(g, Activity_05_Successful_Payment.class).getSerializableExtra("OrderInfo");
		assertEquals(20, order.getStatus());
	}

	@Test
	public void paidByAlipayReachesDetail() throws Exception {
		// With the flag set, the Alipay call reports success, so the order reaches status 20 as
		// well.
		PayTask.setPaidForTest(true);
		final Activity_02_FirmOrder f = confirm();
		f.findViewById(R.id.btnConfirmPayment).performClick();
		waitFor(() -> shadowOf(f).peekNextStartedActivity() != null);
		assertEquals(20, ((Order) next(f, Activity_05_Successful_Payment.class).getSerializableExtra("OrderInfo")).getStatus());
	}

	static Activity_03_My_Orders orders() throws Exception {
		login();
		final Activity_03_My_Orders a = open(Activity_03_My_Orders.class, null);
		waitFor(() -> a.leftLoading.getVisibility() != View.VISIBLE);
		return a;
	}

	/**
	 * Returns a freshly built view for the first order with the given status, or null when none
	 * has it.
	 */
	static View row(Activity_03_My_Orders a, int status) {
		for (int i = 0; i < a.orders.size(); i++) {
			if (a.orders.get(i).getOrder().getStatus() == status) {
				return a.ordersList.getAdapter().getView(i, null, a.ordersList);
			}
		}
		return null;
	}

	@Test
	public void ordersByStatusAndDeleteAnExpiredOne() throws Exception {
		final Activity_03_My_Orders a = orders();
		a.statusView.performClick();
		((ListView) a.statusPopup.getContentView().findViewById(R.id.listView1)).performItemClick(null, 3, 3); // 已使用
		waitFor(() -> a.leftLoading.getVisibility() != View.VISIBLE);
		for (OrderAllInfo o : a.orders) {
			// The 已使用 filter must leave only status-30 orders.
			assertEquals(30, o.getOrder().getStatus());
		}
		assertEquals(View.GONE, row(a, 30).findViewById(R.id.tvDelete).getVisibility());

		a.statusView.performClick();
		((ListView) a.statusPopup.getContentView().findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		waitFor(() -> a.leftLoading.getVisibility() != View.VISIBLE);
		// A deletable order's row, scrolled onto a used order, offers no delete.
		int used = 0;
		// Finds the first used order in the unfiltered list; the list is expected to hold one.
		while (a.orders.get(used).getOrder().getStatus() != 30) {
			used++;
		}
		assertEquals(View.GONE, a.ordersList.getAdapter().getView(used, row(a, 19), a.ordersList).findViewById(R.id.tvDelete).getVisibility());
		// The detail screen of the status-19 order is opened before deleting it, so it stays open
		// after the order is gone.
		final Activity_05_Successful_Payment d = detail(a, 19);
		row(a, 19).findViewById(R.id.tvDelete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Deletion is done once the order is gone and the list has reloaded.
		waitFor(() -> row(a, 19) == null && a.leftLoading.getVisibility() != View.VISIBLE);
		// Its details, still open: the server refuses to delete it again, and the page stays.
		d.findViewById(R.id.tvDelete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
		// A failed delete leaves the details page open.
		assertFalse(d.isFinishing());

		// Two maintenance orders with the same three items: an order's details list each once.
		for (int i = 0; i < 2; i++) {
			// Two orders for service 2001 at store 201 with the same three item ids, 4001, 4002
			// and 4003, both at 298.
			MaintainCarApi.submitSaleOrder(CustomerUtils.getCustomerId(a), 201, 2001, "小保养套餐", "4001,4002,4003", 1, "0", "0", "", "298", 298f, "");
		}
		Activity_03_My_Orders b = orders();
		int m = 0;
		// The first order whose service type id is 2 is taken as the maintenance order.
		while (b.orders.get(m).getService().getTypeId() != 2) {
			m++;
		}
		b.ordersList.getAdapter().getView(m, null, b.ordersList).findViewById(R.id.tvDetail).performClick();
		Activity details = open(CuringOrderDetailsActivity.class, next(b, CuringOrderDetailsActivity.class));
		// Each of the three items appears once in the details text, even though two orders share
		// them.
		assertEquals("壳牌喜力矿物机油 4L + 机油滤清器 + 保养工时 +", ((TextView) details.findViewById(R.id.curing_order_details_item_details)).getText().toString());
	}

	static Activity_05_Successful_Payment detail(Activity_03_My_Orders a, int status) throws Exception {
		row(a, status).findViewById(R.id.tvDetail).performClick();
		final Activity_05_Successful_Payment d = open(Activity_05_Successful_Payment.class, next(a, Activity_05_Successful_Payment.class));
		// The detail screen is ready when its views exist and either the evaluation has loaded,
		// the comment area shows, or the order's status is below 30.
		waitFor(() -> !d.isFinishing() && d.findViewById(R.id.tvOrderCode) != null && (d.evaluate != null || d.llComment.getVisibility() == View.VISIBLE || d.order.getStatus() < 30));
		return d;
	}

	@Test
	public void commentOnceWithStars_consumerCodeQr() throws Exception {
		Activity_05_Successful_Payment d = detail(orders(), 30);
		assertEquals(View.VISIBLE, d.llComment.getVisibility());
		d.findViewById(R.id.llStar4).performClick();
		// Clicking the fourth star sets starRating to 4.
		assertEquals(4, d.starRating);
		d.etComment.setText("洗得很干净");
		d.btnSubmit.performClick();
		// A submitted comment disables the text box.
		waitFor(() -> !d.etComment.isEnabled());

		Activity_05_Successful_Payment again = detail(orders(), 30);
		assertEquals(View.GONE, again.llComment.getVisibility());
		again.findViewById(R.id.llStar2).performClick();
		// The stars no longer set the rating: after the second star is clicked, starRating is
		// expected to read 1, not 2.
		assertEquals(1, again.starRating);

		CarWashApi.addSaleOrder(101, 1002, "普洗套餐", 3004, 2, 0, 0f, "", 25f, 25f); // paid at the store: unused, with a code
		Activity_05_Successful_Payment unused = detail(orders(), 20);
		unused.findViewById(R.id.llConsumerCode).performClick();
		Dialog code = ShadowDialog.getLatestDialog();
		// The code dialog shows the order's consumer code as text and as a bitmap image.
		assertEquals(unused.order.getConsumerCode(), ((TextView) code.findViewById(R.id.tv_code)).getText().toString());
		assertTrue(((ImageView) code.findViewById(R.id.iv_code)).getDrawable() instanceof BitmapDrawable);
		unused.findViewById(R.id.tvShare).performClick();
		waitFor(() -> "今天获取10积分".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void washCardTabsAndCodeScreen() throws Exception {
		Activity_04_WashBagCard card = open(Activity_04_WashBagCard.class, null);
		card.buyCardLayout.performClick();
		// The selected tab's text turns 0xFFFF6633 and the other tab's text turns black.
		assertEquals(0xFFFF6633, ((TextView) card.findViewById(R.id.tvBuyCard)).getCurrentTextColor());
		assertEquals(0xFF000000, ((TextView) card.findViewById(R.id.tvMyWashCard)).getCurrentTextColor());
		Activity_08_OrderComments comments = open(Activity_08_OrderComments.class, null);
		assertEquals("使用消费码", ((TextView) comments.findViewById(R.id.head_name)).getText().toString());
		comments.findViewById(R.id.head_back).performClick();
		// The header's back button finishes the screen.
		assertTrue(comments.isFinishing());
		Activity_10_WashBagCardUse use = open(Activity_10_WashBagCardUse.class, null);
		// Confirming the card's use leads to the successful-payment screen.
		use.findViewById(R.id.btnConfirmUse).performClick();
		next(use, Activity_05_Successful_Payment.class);
	}

	@Test
	public void storeMapHandsOverToNavigation() throws Exception {
		Activity_01_Main a = browse();
		// The map screen gets the first shop in the list as its StoreInfo extra.
		Intent intent = new Intent().putExtra("StoreInfo", a.shopGroups.get(0).shop);
		ActivityShowLocation map = open(ActivityShowLocation.class, intent.setClass(a, ActivityShowLocation.class));
		// navigationReady must turn true even though the key check fails.
		waitFor(() -> map.navigationReady);
		// The navi key check is refused (the stand-in has no key server): logged, and navigation goes on.
		assertTrue(ShadowLog.getLogsForTag("LbsAuthListener").get(0).msg.contains("请检查key"));
		map.findViewById(R.id.btnStartNavigation).performClick();
		waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
		next(map, BNavigatorActivity.class);
	}

	@Test
	public void pictureZoomsOutAndCloses() throws Exception {
		Intent intent = new Intent().putExtra("type", "1");
		Activity_11_PictureEffects p = open(Activity_11_PictureEffects.class, intent);
		// Type "1" shows an image at once.
		assertNotNull(p.image.getDrawable());
		p.image.performClick();
		// One second of main-looper time lets the click's delayed work run before the screen has
		// finished.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertTrue(p.isFinishing());
	}
}
