/*
 * Drives the maintenance flow under Robolectric against StandInServer: binding a car through the
 * brand, series, year and model pickers, the shop list for a car, service details with an oil
 * swap, offline and online payment, and the order screens. The helpers build on each other.
 * openService opens the shop list for car 4 and taps one shop's service; openPayment adds the buy
 * tap; payOffline and payOnlineUnpaid then choose how to pay and confirm. start, next, logIn,
 * waitUntil, texts and latestDialogMessage come from MaintainTestSupport. Assertions read views
 * and dialogs, and through MaintainCarApi and CarWashApi they also read what the server holds.
 */
package com.evderen.cwb.maintaincar;

import static com.evderen.cwb.maintaincar.MaintainTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evderen.cwb.R;
import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.desktop.MainActivity;
import com.evderen.cwb.model.AreaInfo;
import com.evderen.cwb.model.Car;
import com.evderen.cwb.model.Order;
import com.evderen.cwb.model.OrderAllInfo;
import com.evderen.cwb.model.ServiceItem;
import com.evderen.cwb.sale.SaleConpanFirmOrder;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import data.CustomerUtils;
import standin.StandInServer;

/** The maintenance jobs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MaintainJobsTest {

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	/**
	 * Builds each row from the adapter until one whose texts contain the given text; the returned
	 * row is a fresh view, so a click on it fires that view's own listener. If no row matches, it
	 * throws AssertionError naming the screen.
	 */
	private static View row(Activity activity, int listId, String text) {
		ListView list = (ListView) activity.findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(text)) {
				return row;
			}
		}
		throw new AssertionError("no row " + text + " in " + activity.getClass().getSimpleName());
	}

	/**
	 * A car picked brand → series → year → model, with mileage and year, is bound; skip opens the
	 * missing-car form. The bound car is listed, and a long press unbinds it.
	 */
	@Test
	public void carAddedThroughBrandSeriesYearModelIsListedAndUnbound() throws Exception {
		logIn();
		MainActivity home = start(MainActivity.class, new Intent());
		home.findViewById(R.id.llRepair).performClick(); // the Home tab's maintenance shortcut
		// next(home) yields the screen started from home, which is checked to be the vehicle
		// picker.
		Activity vehicles = next(home);
		assertEquals(CuringSelectVehiclesActivity.class, vehicles.getClass());
		vehicles.findViewById(R.id.curing_select_vehicles_add_btn).performClick();
		Activity brands = next(vehicles);
		row(brands, R.id.curing_select_brand_country_lvcountry, "大众").performClick();
		final Activity series = next(brands);
		// The series list gets its adapter once the series have loaded.
		waitUntil("series", new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) series.findViewById(R.id.curing_select_cars_listview);
				return list.getAdapter() != null;
			}
		});
		// Skip leads to the missing-car form, with the chosen brand carried over.
		row(series, R.id.curing_select_cars_listview, "跳过").performClick();
		Activity lack = next(series);
		assertEquals("大众", ((TextView) lack.findViewById(R.id.curing_select_lackcar_brand_edit)).getText().toString());

		// Back on the same series screen, picking a real series continues the picker chain.
		row(series, R.id.curing_select_cars_listview, "速腾").performClick();
		Activity years = next(series);
		row(years, R.id.curing_select_years_listview, "2015款").performClick();
		Activity models = next(years);
		row(models, R.id.curing_select_model_listview, "1.4T 双离合 1.4TSI 自动豪华型").performClick();
		final Activity details = next(models);
		details.findViewById(R.id.curing_select_model_details_miles_linear).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		((TextView) input.findViewById(R.id.dialog_editText)).setText("12000");
		input.findViewById(R.id.dialog_sureButton).performClick();
		details.findViewById(R.id.curing_select_model_details_addBtn).performClick();
		waitUntil("bound", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(details).peekNextStartedActivity() != null;
			}
		});
		Intent main = shadowOf(details).getNextStartedActivity();
		assertEquals(CuringMainActivity.class.getName(), main.getComponent().getClassName());
		// The main maintenance screen receives the bound car, id 1, and the server also lists that
		// car first.
		assertEquals(1, ((Car) main.getSerializableExtra("car")).getId());
		assertEquals(1, MaintainCarApi.fetchCustomerCars(CustomerUtils.getCustomerId(details)).get(0).getId());

		// The missing-car form's add button also leads to the main maintenance screen.
		lack.findViewById(R.id.curing_select_lackcar_addBtn).performClick();
		assertEquals(CuringMainActivity.class, next(lack).getClass());

		final CuringSelectVehiclesActivity bound = start(CuringSelectVehiclesActivity.class, new Intent());
		final ListView list = (ListView) bound.findViewById(R.id.curing_select_vehicles_listview);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("大众 速腾", ((TextView) row.findViewById(R.id.curing_select_vehicles_item_name)).getText().toString());
		// A long press is consumed and starts no screen; it only shows the unbind dialog.
		assertTrue(row.performLongClick());
		assertNull(shadowOf(bound).getNextStartedActivity());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("请解绑", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		dialog.findViewById(R.id.dialog_sureButton).performClick();
		// Confirming unbinds the car, and the list empties once the server's reply arrives.
		waitUntil("unbound", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 0;
			}
		});
		assertTrue(MaintainCarApi.fetchCustomerCars(CustomerUtils.getCustomerId(bound)).isEmpty());
		// Both the server's list and loadBoundCars end up empty.
		assertTrue(MaintainCarApi.loadBoundCars().isEmpty());
	}

	private static Car car(int id, String model) {
		// Builds a car with a fixed make, icon and status 1, and with the given id and model.
		Car car = new Car();
		car.setId(id);
		car.setMakeName("丰田");
		car.setModelName(model);
		car.setIconPath("fengtian");
		car.setStatus(1);
		return car;
	}

	private static String shops(CuringMainActivity main) {
		// Joins the shop names in shopGroups order, with ';' after each, so both order and
		// emptiness show: two shops give "A;B;" and none gives "".
		StringBuilder sb = new StringBuilder();
		for (CuringMainActivity.ShopGroup group : main.shopGroups) {
			sb.append(group.shop.getName()).append(';');
		}
		return sb.toString();
	}

	private static void pick(PopupWindow popup, int listId, int position) {
		ListView list = (ListView) popup.getContentView().findViewById(listId);
		// Clicks a popup's list row, passing the adapter's view for that row as the clicked view.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The shops for the car, re-sorted, filtered by area, and switched with the car popup. */
	@Test
	public void shopsForTheCarFollowSortAreaAndCar() throws Exception {
		logIn();
		// Caches cars 4 and 6, which the car popup offers.
		MaintainCarApi.saveCarsToCache(Arrays.asList(car(4, "卡罗拉"), car(6, "雅阁")));
		final CuringMainActivity main = start(CuringMainActivity.class,
				new Intent().putExtra("car", car(4, "卡罗拉")));
		waitUntil("shops", new Callable<Boolean>() {
			public Boolean call() {
				// Waits until both shops have loaded and the list has its adapter.
				return main.shopGroups.size() == 2 && main.shopList.getExpandableListAdapter() != null;
			}
		});
		assertEquals(2, main.shopList.getExpandableListAdapter().getGroupCount());

		main.sortLayout.performClick();
		pick(main.sortPopup, R.id.listView1, 3); // 价格最高
		assertEquals("车之家保养（西湖店）;安车养护中心（青山湖店）;", shops(main));
		// The popup's list is used again without reopening the sort popup.
		pick(main.sortPopup, R.id.listView1, 2); // 价格最低
		assertEquals("安车养护中心（青山湖店）;车之家保养（西湖店）;", shops(main));

		main.plansLayout.performClick();
		pick(main.carPopup, R.id.listView1, 1); // 雅阁: only the standard service fits
		waitUntil("services of the other car", new Callable<Boolean>() {
			public Boolean call() {
				return shops(main).equals("安车养护中心（青山湖店）;");
			}
		});
		// selectedCar follows the pick in the car popup.
		assertEquals(6, main.selectedCar.getId());

		main.areaLayout.performClick();
		ListView districts = (ListView) main.bottomPopup.getContentView().findViewById(R.id.listView2);
		// Finds the district row by name; if the name is missing, the area stays unchanged and the
		// next assertion fails.
		for (int i = 0; i < districts.getAdapter().getCount(); i++) {
			if (((AreaInfo) districts.getAdapter().getItem(i)).getName().equals("西湖区")) {
				pick(main.bottomPopup, R.id.listView2, i);
				break;
			}
		}
		assertEquals("西湖区", main.areaText.getText().toString());
		assertEquals("", shops(main)); // the Xihu shop has no service for this car
		shadowOf(Looper.getMainLooper()).idle();
		// After idling, the merchant layout is visible even though the list is empty.
		assertEquals(View.VISIBLE, main.merchantLayout.getVisibility());
	}

	/** The shops screen for the Corolla, then the service of the Qingshanhu shop tapped. */
	private static CuringDetailsActivity openService() throws Exception {
		final CuringMainActivity main = start(CuringMainActivity.class, new Intent().putExtra("car", car(4, "卡罗拉")));
		waitUntil("shops", new Callable<Boolean>() {
			public Boolean call() {
				return main.shopGroups.size() == 2 && main.shopList.getExpandableListAdapter() != null;
			}
		});
		// Picks group 0 or 1 by which shop comes first, so the same shop's service is tapped
		// whatever the order.
		int group = shops(main).startsWith("安车") ? 0 : 1;
		int flat = main.shopList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
		main.shopList.performItemClick(main.shopList.getExpandableListAdapter().getChildView(group, 0, true, null, main.shopList), flat, 0);
		final CuringDetailsActivity details = (CuringDetailsActivity) next(main);
		waitUntil("service items", new Callable<Boolean>() {
			public Boolean call() {
				// The details are loaded once the cost holder has an item and the price text is
				// set.
				return details.costHolder.item != null && text(details, R.id.curing_details_ordinaryUserPrice_text).length() > 0;
			}
		});
		return details;
	}

	/** The service's items and prices; another engine oil changes the total; sharing earns points. */
	@Test
	public void serviceDetailsOilSwapAndShare() throws Exception {
		logIn();
		final CuringDetailsActivity details = openService();
		assertEquals("¥298", text(details, R.id.curing_details_ordinaryUserPrice_text)); // 168 + 50 + 80
		assertEquals("壳牌喜力矿物机油 4L", text(details, R.id.curing_details_engineoil_text));

		details.findViewById(R.id.curing_details_engineoil_linear).performClick();
		final Activity oils = next(details);
		waitUntil("oils", new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) oils.findViewById(R.id.curing_details_engineoil_listview)).getAdapter() != null;
			}
		});
		// Choosing another oil finishes the oil screen and reprices the details to 498.
		row(oils, R.id.curing_details_engineoil_listview, "美孚一号全合成机油 4L").performClick();
		waitUntil("oil swapped", new Callable<Boolean>() {
			public Boolean call() {
				return text(details, R.id.curing_details_ordinaryUserPrice_text).equals("¥498"); // 368 + 50 + 80
			}
		});
		assertTrue(oils.isFinishing());

		// Points are read before sharing, and sharing must add exactly 10.
		final int before = points();
		details.findViewById(R.id.curing_details_share_relative).performClick();
		waitUntil("points for sharing", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return points() == before + 10;
			}
		});
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int points() throws Exception {
		// Reads the integral field from queryIntegral's JSON, for the customer id taken from the
		// application context.
		return new JSONObject(MaintainCarApi.queryIntegral(CustomerUtils.getCustomerId(RuntimeEnvironment.getApplication()))).getInt("integral");
	}

	private static CuringPaymentActivity openPayment() throws Exception {
		CuringDetailsActivity details = openService();
		details.findViewById(R.id.curing_details_addBtn).performClick();
		final CuringPaymentActivity payment = (CuringPaymentActivity) next(details);
		waitUntil("vouchers and price level", new Callable<Boolean>() {
			public Boolean call() {
				// The voucher text fills in once vouchers and the price level have loaded.
				return text(payment, R.id.curing_payment_yhj_tv).length() > 0;
			}
		});
		return payment;
	}

	/** Pays the service offline and returns the order details screen that follows. */
	private static CuringOrderDetailsActivity payOffline() throws Exception {
		final CuringPaymentActivity payment = openPayment();
		payment.findViewById(R.id.curing_payment_zf_linear).performClick();
		Dialog methods = ShadowDialog.getLatestDialog();
		((RadioButton) methods.findViewById(R.id.dialog_payments_radio2)).setChecked(true);
		methods.findViewById(R.id.dialog_payments_sureButton).performClick();
		assertEquals("线下支付", text(payment, R.id.curing_payment_zf_iv));
		payment.findViewById(R.id.curing_payment_btnConfirmPayment).performClick();
		waitUntil("order details", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(payment).peekNextStartedActivity() != null;
			}
		});
		return (CuringOrderDetailsActivity) next(payment);
	}

	/** Pays online, which the Alipay stand-in answers "not paid"; the order stays unpaid. */
	private static void payOnlineUnpaid() throws Exception {
		final CuringPaymentActivity online = openPayment();
		online.findViewById(R.id.curing_payment_btnConfirmPayment).performClick();
		waitUntil("Alipay's answer", new Callable<Boolean>() {
			public Boolean call() {
				return latestDialogMessage().equals("支付失败");
			}
		});
		// No screen is started after the failure.
		assertNull(shadowOf(online).peekNextStartedActivity());
	}

	/** An offline payment makes a paid order with a consumer code; online, Alipay's "not paid" leaves it unpaid. */
	@Test
	public void paymentOfflineOrOnline() throws Exception {
		logIn();
		final CuringPaymentActivity payment = openPayment();
		// Total, amount to pay and points earned are all 298, and there are no vouchers.
		assertEquals("298", text(payment, R.id.curing_payment_totalPrice_tv));
		assertEquals("298", text(payment, R.id.curing_payment_zfje_tv));
		assertEquals("298积分", text(payment, R.id.curing_payment_hqjf_tv));
		assertEquals("暂无代金券", text(payment, R.id.curing_payment_yhj_tv));

		CuringOrderDetailsActivity order = payOffline();
		assertEquals("已支付", text(order, R.id.curing_order_details_statuss));
		// The paid order shows an 8-character consumer code.
		assertEquals(8, text(order, R.id.curing_order_details_code).length());

		payOnlineUnpaid();
		assertEquals(10, newestOrder().getOrder().getStatus());
	}

	private static OrderAllInfo newestOrder() {
		// Takes the first order returned for ("0", "0"); the tests rely on it being the newest.
		return CarWashApi.parseSaleOrders(CarWashApi.getSaleOrders("0", "0")).get(0);
	}

	/**
	 * The extras My orders gives an order's screen. The stand-in never consumes or expires an order
	 * (the shop's scan, the deadline), so the status the server would then report is given here.
	 */
	private static Intent orderIntent(OrderAllInfo info, int status) {
		Order o = info.getOrder();
		// Copies the shown fields into a new Order with the given status; setTotalMoney and
		// setPayCash are chained, each returning the order.
		Order shown = new Order(o.getId(), o.getOrderCode(), o.getConsumerCode(), o.getPayTime(), status, o.getStoreId())
				.setTotalMoney(o.getTotalMoney()).setPayCash(o.getPayCash());
		return new Intent().putExtra("OrderInfo", shown).putExtra("StoreInfo", info.getStore())
				.putExtra("ServiceInfo", info.getService()).putExtra("ServiceItemInfo", new ArrayList<ServiceItem>());
	}

	/** A paid order shows its QR code and gift text; once used it takes a comment; an expired one is deleted. */
	@Test
	public void orderDetailsQrCommentDelete() throws Exception {
		logIn();
		CuringOrderDetailsActivity paid = payOffline();
		String code = text(paid, R.id.curing_order_details_code);
		// A paid order offers neither a pay button nor a comment area.
		assertEquals(View.GONE, paid.findViewById(R.id.curing_order_details_payBtn).getVisibility());
		assertEquals(View.GONE, paid.findViewById(R.id.llComment).getVisibility());
		paid.findViewById(R.id.curing_order_details_scans).performClick();
		Dialog qr = ShadowDialog.getLatestDialog();
		assertEquals(code, ((TextView) qr.findViewById(R.id.tv_code)).getText().toString());
		assertNotNull(((ImageView) qr.findViewById(R.id.iv_code)).getDrawable());
		// Send to friends opens an alert whose message carries the consumer code.
		qr.findViewById(R.id.sendFriends).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("消费码：" + code));

		OrderAllInfo info = newestOrder();
		// Status 30 opens the screen for a used order, which takes a comment.
		final CuringOrderDetailsActivity used = start(CuringOrderDetailsActivity.class, orderIntent(info, 30));
		assertEquals(View.VISIBLE, used.findViewById(R.id.llComment).getVisibility());
		// The comment box is enabled once loading finds no comment for the order.
		waitUntil("no comment yet", new Callable<Boolean>() {
			public Boolean call() {
				return used.commentEdit.isEnabled();
			}
		});
		used.findViewById(R.id.curing_order_details_star_image4).performClick();
		used.commentEdit.setText("师傅很专业");
		used.commentBtn.performClick();
		final String orderCode = info.getOrder().getOrderCode();
		waitUntil("comment saved", new Callable<Boolean>() {
			public Boolean call() {
				return CarWashApi.getEvaluateByOrderCode(orderCode).length() > 0;
			}
		});
		// The saved evaluation records the four stars as qos 4.
		assertEquals(4, CarWashApi.parseEvaluate(CarWashApi.getEvaluateByOrderCode(orderCode)).getQos());

		payOnlineUnpaid();
		final OrderAllInfo unpaid = newestOrder();
		// Status 19 opens the screen with the delete action shown.
		final CuringOrderDetailsActivity expired = start(CuringOrderDetailsActivity.class, orderIntent(unpaid, 19));
		expired.findViewById(R.id.curing_order_details_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("deleted", new Callable<Boolean>() {
			public Boolean call() {
				return expired.isFinishing();
			}
		});
		// After the delete, the newest order is a different one.
		assertNotEquals(unpaid.getOrder().getOrderCode(), newestOrder().getOrder().getOrderCode());
	}

	/** The order voucher screen with its coupons, a coupon's details leading to the order form, the consumer-code stars. */
	@Test
	public void myOrderCouponDetailsConsumerCode() throws Exception {
		logIn();
		payOffline();
		OrderAllInfo paid = newestOrder();
		final CuringMyorderActivity order = start(CuringMyorderActivity.class, orderIntent(paid, 20));
		assertEquals("已支付", text(order, R.id.curing_myorder_status_text));
		assertEquals(paid.getOrder().getConsumerCode(), text(order, R.id.curing_myorder_QRCode_text));
		assertEquals(View.VISIBLE, order.findViewById(R.id.curing_myorder_QRCode_linear).getVisibility());
		waitUntil("coupons", new Callable<Boolean>() {
			public Boolean call() {
				// The voucher list is ready once it holds three coupons.
				return order.listView.getAdapter() != null && order.listView.getAdapter().getCount() == 3;
			}
		});
		row(order, R.id.curing_myorder_listview, "保养代金券").performClick();
		CouponDetailsActivity coupon = (CouponDetailsActivity) next(order);
		assertEquals("保养代金券", text(coupon, R.id.coupon_details_named));
		// The buyer count is release count minus balance count; for example, 100 released with 97
		// left shows 3.
		int sold = coupon.couponInfo.getReleaseCount() - coupon.couponInfo.getBalanceCount();
		assertEquals("已有" + sold + "人购买", text(coupon, R.id.coupon_details_buyNum));
		coupon.findViewById(R.id.coupon_details_addBtn).performClick();
		// The coupon's add button leads to the order form for the coupon.
		assertEquals(SaleConpanFirmOrder.class.getName(), shadowOf(coupon).getNextStartedActivity().getComponent().getClassName());

		Activity code = start(CuringConsumerCodeActivity.class, new Intent());
		code.findViewById(R.id.curing_consumer_star_image3).performClick();
		// Tapping the third star gives it the full-star drawable and leaves the fourth star empty.
		assertEquals(R.drawable.star_full, shadowOf(code.findViewById(R.id.curing_consumer_star_image3).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.star_empty, shadowOf(code.findViewById(R.id.curing_consumer_star_image4).getBackground()).getCreatedFromResId());
	}
}
