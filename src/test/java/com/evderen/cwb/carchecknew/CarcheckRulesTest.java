/*
 * Checks car-check rules against the server that StandInServer.start() brings up once for the
 * class. The tests cover a VIP with a car bound through the traffic API seeing half the service
 * fee, and a paid order showing no refund while a second booking of its plate is refused. They
 * also cover a refused order list closing its loading dialog, the station loader answering once,
 * and the open-area city list being fetched again after its cached entry is replaced. The @After
 * hook returns PayTask to unpaid, so each test starts from the same payment answer.
 */
package com.evderen.cwb.carchecknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.litesuits.http.LiteHttpClient;
import com.evderen.cwb.litesuits.http.request.Request;
import com.evderen.cwb.model.City;
import com.evderen.cwb.model.Customer;
import com.evderen.cwb.model.RequestParams;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.image.JsonUtil;
import cache.CacheManager;
import data.CarcheckStationLoader;
import data.OpenAreaCache;
import standin.StandInServer;

/** The rules car check rests on: VIP half service fee, refused orders, paid orders not payable, one answer per station load, the city list after its cache ran out. */
@RunWith(RobolectricTestRunner.class)
public class CarcheckRulesTest {

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	@After
	public void unpaid() {
		// Without this reset, a test that sets the paid flag would let later tests pay
		// successfully.
		PayTask.setPaidForTest(false);
	}

	@Test
	public void aVipWithABoundCarPaysHalfTheServiceFee() {
		// Seven fixed digits plus a random suffix from 1000 to 9999 give an eleven-digit number,
		// so register most likely creates a fresh account.
		String mobile = "1380791" + (1000 + new Random().nextInt(9000));
		CarWashApi.register(mobile, "123456");
		Await.login(mobile);
		CarWashApi.addOpenVip(mobile);
		Map<String, String> car = new HashMap<String, String>();
		// The car is bound to the customer id of the row that the login just stored.
		car.put("customerId", data.CustomerUtils.getCustomerId(RuntimeEnvironment.getApplication()));
		car.put("carType", "02");
		car.put("carNum", "赣G66666");
		car.put("dabh", "360400666666");
		// Posts the car to com.customer.addVipCustomerByTraffic on the api.action endpoint, so the
		// rounds screen opened next sees a VIP with this plate bound.
		LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance()).execute(new Request("http://api.carservice.example:11000/api",
				new RequestParams(CwbApplication.getInstance(), "com.customer.addVipCustomerByTraffic", car)).addUrlSuffix("/api.action"));

		CarcheckRoundActivity.OrderDialog order = CarcheckJobsTest.order(CarcheckJobsTest.rounds(), "G66666");
		// 175 is the payable amount the half-fee rule must show for this VIP and plate.
		assertEquals("175", ((TextView) order.findViewById(R.id.tvcanpay)).getText().toString());
	}

	@Test
	public void aPaidOrderIsNotPayableAndASecondBookingOfThePlateIsRefused() {
		Await.login();
		// Alipay payment succeeds from here until the second half of the test turns it off.
		PayTask.setPaidForTest(true);
		CarcheckRoundActivity r = CarcheckJobsTest.rounds();
		CarcheckJobsTest.order(r, "A12345").findViewById(R.id.btn_order_pay).performClick();
		Await.until(() -> org.robolectric.Shadows.shadowOf(r).peekNextStartedActivity() != null);
		final CarcheckOrderListActivity list = Await.next(r, CarcheckOrderListActivity.class);
		Await.until(() -> list.paidOrders.size() > 0);
		// The row is built with no view to reuse, at the position the first paid order holds among
		// the shown orders.
		View row = list.orderAdapter.getView(list.shownOrders.indexOf(list.paidOrders.get(0)), null, (ListView) list.findViewById(R.id.lvOrders));
		assertEquals("已支付", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
		// A paid order offers no refund: the refund label is hidden and the refund layout has no
		// click listener.
		assertEquals(View.GONE, row.findViewById(R.id.tvRefund).getVisibility());
		assertFalse(row.findViewById(R.id.llRefund).hasOnClickListeners());

		// With payment off, the second booking of the same plate is expected to be refused, which
		// the test reads from a SweetAlertDialog being shown.
		PayTask.setPaidForTest(false);
		CarcheckRoundActivity again = CarcheckJobsTest.rounds();
		CarcheckJobsTest.order(again, "A12345").findViewById(R.id.btn_order_pay).performClick();
		Await.until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void anOrderListTheServerRefusesLeavesNoSpinner() {
		// Only the row saved next remains, so the order list asks for a customer id the server
		// does not know.
		CwbApplication.getDatabase().deleteAll(Customer.class);
		CwbApplication.getDatabase().save(JsonUtil.fromJson("{\"id\":\"999999\",\"mobile\":\"13800000000\"}", Customer.class)); // unknown to the server
		Robolectric.setupActivity(CarcheckOrderListActivity.class);
		// The loading dialog must close even though the server refused the list.
		Await.until(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theStationLoaderAnswersOncePerLoad() throws Exception {
		Await.login();
		// Clearing the private singleton field makes getInstance build a new loader, so no earlier
		// test's loader or pending callback counts here.
		java.lang.reflect.Field instance = CarcheckStationLoader.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		CacheManager.get(RuntimeEnvironment.getApplication()).put("QUERY_CARCHECK_STATIONS", new ArrayList<City>(), -1);
		// A one-element array gives the lambda a counter it can increment.
		final int[] answers = { 0 };
		CarcheckStationLoader.getInstance(RuntimeEnvironment.getApplication()).load((stations, fromWeb) -> answers[0]++);
		Await.until(() -> answers[0] > 0);
		// After the first answer, half a second and a drained main looper give any second answer
		// time to arrive before the count is checked.
		Thread.sleep(500);
		Await.idle();
		assertEquals(1, answers[0]);
	}

	@Test
	public void theCityListIsFetchedAgainWhenOnlyItsCacheRanOut() {
		final List<List<City>> answers = new ArrayList<List<City>>();
		OpenAreaCache.getInstance().load(cities -> answers.add(cities));
		Await.until(() -> answers.size() == 1);
		// Only the cached city list is replaced; the second load must then answer with a list
		// fetched again, whose first city is 南昌市.
		CacheManager.get(RuntimeEnvironment.getApplication()).put("OPEN_AREA_DATA_CITY", new ArrayList<City>(), -1);
		OpenAreaCache.getInstance().load(cities -> answers.add(cities));
		Await.until(() -> answers.size() == 2);
		assertEquals("南昌市", answers.get(1).get(0).getAreaName());
	}
}
