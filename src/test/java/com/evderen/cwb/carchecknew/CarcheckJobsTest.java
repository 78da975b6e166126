/*
 * Car-check user journeys run against StandInServer, with a fresh login before each test. Static
 * helpers chain into one path that other tests reuse. main opens the station list and waits for
 * stations and city names. rounds taps the first station and its book button, then waits for dated
 * rounds. order taps the first round of the first day, enters a plate and waits for the
 * OrderDialog, and round finds a round by id in the activity's current list. After each test
 * PayTask is set back to unpaid, so a paid setting cannot carry into the next test.
 */
package com.evderen.cwb.carchecknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evderen.cwb.R;
import com.evderen.cwb.desktop.MainActivity;
import com.evderen.cwb.model.CarcheckRound;
import com.evderen.cwb.widget.timessquare.CalendarPickerView;
import com.evderen.cwb.widget.timessquare.CalendarPickerViewTest;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;

import standin.StandInServer;

/** Car check: stations, station detail, booking a round, paying, my car-check orders. */
@RunWith(RobolectricTestRunner.class)
public class CarcheckJobsTest {

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	@Before
	public void login() {
		Await.login();
	}

	@After
	public void unpaid() {
		PayTask.setPaidForTest(false);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static CarcheckMainActivity main() {
		final CarcheckMainActivity a = Robolectric.setupActivity(CarcheckMainActivity.class);
		// Both conditions are needed: stations must be in the adapter, and cityNames must be
		// loaded for the city dialog to list them.
		Await.until(() -> a.stationAdapter.getCount() > 0 && a.cityNames != null);
		return a;
	}

	/** The booking screen of station 1, reached from the station list and the station's book button. */
	static CarcheckRoundActivity rounds() {
		CarcheckMainActivity a = main();
		((ListView) a.findViewById(R.id.lv_station_list)).performItemClick(null, 0, 0);
		CarcheckStationActivity s = Await.next(a, CarcheckStationActivity.class);
		s.findViewById(R.id.btn_goround).performClick();
		final CarcheckRoundActivity r = Await.next(s, CarcheckRoundActivity.class);
		// The screen is ready only once rounds are grouped by date and the station is set.
		Await.until(() -> r.groupDates.size() > 0 && r.station != null);
		return r;
	}

	/** Taps the first round of the first day and enters the plate; the order dialog that opens. */
	static CarcheckRoundActivity.OrderDialog order(CarcheckRoundActivity r, String plate) {
		ExpandableListView list = (ExpandableListView) r.findViewById(R.id.list);
		// The child is addressed by its packed position (group 0, child 0) and converted to the
		// flat position that performItemClick expects.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		AlertDialog plateDialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) plateDialog.findViewById(R.id.passwd)).setText(plate);
		// The plate is confirmed with the dialog's negative button, the one that leads on to the
		// order dialog.
		plateDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs the click's posted work first; polling then covers the order dialog
		// appearing only later.
		Await.idle();
		Await.until(() -> ShadowDialog.getLatestDialog() instanceof CarcheckRoundActivity.OrderDialog);
		return (CarcheckRoundActivity.OrderDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Searches r.rounds linearly and returns null when no round has the id; the list is searched
	 * afresh on every call, so a reloaded list is seen.
	 */
	static CarcheckRound round(CarcheckRoundActivity r, String id) {
		for (CarcheckRound round : r.rounds) {
			if (round.getId().equals(id)) {
				return round;
			}
		}
		return null;
	}

	@Test
	public void stationsOfTheCityTheCityDialogAndMyOrders() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		Await.until(() -> home.findViewById(R.id.llCarcheck) != null);
		home.findViewById(R.id.llCarcheck).performClick(); // the Home tab's annual-check shortcut
		final CarcheckMainActivity a = Await.next(home, CarcheckMainActivity.class);
		Await.until(() -> a.stationAdapter.getCount() > 0 && a.cityNames != null);
		assertEquals(2, a.stationAdapter.getCount()); // 南昌市's two, not 九江's
		Await.until(() -> text(a, R.id.tv_callPhone).equals("拨打0791-88660000 电话进行咨询"));
		a.findViewById(R.id.btn_select_city).performClick();
		AlertDialog cities = ShadowAlertDialog.getLatestAlertDialog();
		// The row is found by its index in cityNames, so the test does not depend on where 九江市
		// sits in the list.
		int jiujiang = Arrays.asList(a.cityNames).indexOf("九江市");
		cities.getListView().performItemClick(null, jiujiang, jiujiang);
		// Choosing an item does not apply it; the positive button does, and idle then runs the
		// work the click posted.
		cities.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Await.idle();
		assertEquals("九江市", text(a, R.id.tv_city));
		// After switching city the adapter holds only that city's single station.
		assertEquals(1, a.stationAdapter.getCount());
		assertEquals("九江市机动车检测站", a.stationAdapter.stations.get(0).getName());
		a.findViewById(R.id.btn_open_order).performClick();
		// next fails the test unless the order list was the activity started.
		Await.next(a, CarcheckOrderListActivity.class);
	}

	@Test
	public void stationDetailCallNavigateBook() {
		CarcheckMainActivity a = main();
		((ListView) a.findViewById(R.id.lv_station_list)).performItemClick(null, 0, 0);
		CarcheckStationActivity s = Await.next(a, CarcheckStationActivity.class);
		Await.until(() -> text(s, R.id.tv_station_name).equals("南昌市第一机动车检测站"));
		// The station's total fee of 200 is broken down below it as 150 for the check plus 50 for
		// service.
		assertEquals("200", text(s, R.id.tv_checkFees));
		assertEquals("(包含车辆检测费 150 元，服务费 50元)", text(s, R.id.tv_fee_detail));
		// getCreatedFromResId shows which drawable each icon was built from: support for the VIP
		// room and no_support for coupons.
		assertEquals(R.drawable.support, Shadows.shadowOf(((ImageView) s.findViewById(R.id.iv_viproom)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.no_support, Shadows.shadowOf(((ImageView) s.findViewById(R.id.iv_coupon)).getDrawable()).getCreatedFromResId());
		s.findViewById(R.id.btn_linkman).performClick();
		Intent call = Shadows.shadowOf(s).getNextStartedActivity();
		// Only the call action is checked, not the number dialled.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		s.findViewById(R.id.btn_onekeynavi).performClick();
		assertEquals("我的位置", Shadows.shadowOf(s).getNextStartedActivity().getStringExtra("start_name")); // the navigator, from my position
		s.findViewById(R.id.btn_goround).performClick();
		// The booking screen receives the station's id as the string "1" in its stationId extra.
		assertEquals("1", Await.next(s, CarcheckRoundActivity.class).getIntent().getStringExtra("stationId"));
	}

	@Test
	public void roundsByDateCalendarFilterAndOrderDialog() throws Exception {
		CarcheckRoundActivity r = rounds();
		// Before filtering, there are seven date groups and the first holds three rounds.
		assertEquals(7, r.groupDates.size());
		assertEquals(3, r.roundsByDate.get(r.groupDates.get(0)).size());
		assertEquals("南昌市第一机动车检测站", text(r, R.id.tv_station_name));

		r.findViewById(R.id.vg_select_date).performClick();
		AlertDialog dateDialog = ShadowAlertDialog.getLatestAlertDialog();
		CalendarPickerView picker = (CalendarPickerView) dateDialog.findViewById(R.id.calendar_view);
		// click returns true only when day(3) can be selected in the picker.
		assertTrue(CalendarPickerViewTest.click(picker, CalendarPickerViewTest.day(3)));
		dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Await.idle();
		String day = new SimpleDateFormat("yyyy-MM-dd").format(CalendarPickerViewTest.day(3));
		// Confirming a date narrows the groups to that single day, written as yyyy-MM-dd.
		assertEquals(Arrays.asList(day), r.groupDates);

		CarcheckRoundActivity.OrderDialog order = order(r, "A12345");
		// The entered plate A12345 is shown with 赣 in front, giving 赣A12345.
		assertEquals("赣A12345", ((TextView) order.findViewById(R.id.tv_carnum)).getText().toString());
		assertEquals("张三", ((TextView) order.findViewById(R.id.tvczxm)).getText().toString());
		assertEquals("150", ((TextView) order.findViewById(R.id.tvcheckfee)).getText().toString());
		// Without VIP the payable amount is the station's full 200; CarcheckRulesTest expects 175
		// for a VIP with a bound car.
		assertEquals("200", ((TextView) order.findViewById(R.id.tvcanpay)).getText().toString());
	}

	@Test
	public void aBookedRoundHasOnePlaceLessAndTheUnpaidOrderIsListed() {
		final CarcheckRoundActivity r = rounds();
		final String roundId = r.roundsByDate.get(r.groupDates.get(0)).get(0).getId();
		// The places are read before booking, so the decrease can be checked on this same round
		// after the list reloads.
		final int places = Integer.parseInt(round(r, roundId).getPlacesRest());
		CarcheckRoundActivity.OrderDialog order = order(r, "A88888");
		order.findViewById(R.id.btn_order_pay).performClick();
		// With PayTask unpaid the payment fails, yet the booking has already taken a place: the
		// places must drop by exactly one, for example from 5 to 4, and the order dialog must
		// close.
		Await.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		Await.until(() -> Integer.parseInt(round(r, roundId).getPlacesRest()) == places - 1);
		assertTrue(!order.isShowing());

		final CarcheckOrderListActivity list = Robolectric.setupActivity(CarcheckOrderListActivity.class);
		Await.until(() -> list.shownOrders.size() > 0);
		assertEquals("赣A88888", list.shownOrders.get(0).getCarNum());
		// An order left unpaid shows the status text 未支付 through getStatusText.
		assertEquals("未支付", list.getStatusText(list.shownOrders.get(0).getStatus()));
	}

	@Test
	public void orderListTabsDetailsAndPay() {
		final CarcheckRoundActivity r = rounds();
		order(r, "A54321").findViewById(R.id.btn_order_pay).performClick();
		Await.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

		final CarcheckOrderListActivity list = Robolectric.setupActivity(CarcheckOrderListActivity.class);
		Await.until(() -> list.shownOrders.size() > 0);
		ListView orders = (ListView) list.findViewById(R.id.lvOrders);
		int before = list.shownOrders.size();
		list.findViewById(R.id.rlUsedOrders).performClick();
		Await.idle();
		// The used tab shows every shown order except the unpaid ones, so 4 shown with 1 unpaid
		// leaves 3; the unused tab then shows exactly the unpaid ones.
		assertEquals(before - list.unpaidOrders.size(), list.orderAdapter.getCount());
		list.findViewById(R.id.rlUnusedOrders).performClick();
		Await.idle();
		assertEquals(list.unpaidOrders.size(), list.orderAdapter.getCount());

		// The row is built straight from the adapter, not taken from the ListView's children,
		// which may not be laid out.
		android.view.View row = list.orderAdapter.getView(0, null, orders);
		assertEquals("赣A54321", ((TextView) row.findViewById(R.id.tv_carnum)).getText().toString());
		row.findViewById(R.id.llDetail).performClick();
		// Tapping the details area opens a dialog whose tv_orderid shows the first shown order's
		// code.
		assertEquals(list.shownOrders.get(0).getOrderCode(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_orderid)).getText().toString());

		PayTask.setPaidForTest(true);
		// The toast is reset so that the earlier 支付失败 or any older toast cannot satisfy the wait
		// for success.
		ShadowToast.reset();
		// Paying again from the row's llRefund area, now with PayTask set to succeed, must toast
		// 支付成功 and move the order into paidOrders.
		row.findViewById(R.id.llRefund).performClick();
		Await.until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		Await.until(() -> list.paidOrders.size() > 0 && "赣A54321".equals(list.paidOrders.get(0).getCarNum()));
	}
}
