/*
 * Checks rules of the maintenance screens against the server that StandInServer.start() starts for
 * the class, using the logIn, start, waitUntil and latestDialogMessage helpers from
 * MaintainTestSupport. The first two tests confirm that refused requests are reported in a dialog
 * and change nothing on screen. The payment test builds a service with three priced items and
 * recomputes totals by price level and voucher. The brand and release tests need no login: they
 * read the brand list, its letter bar and the common-brand strip, and the application's private
 * list of activities after a screen is closed.
 */
package com.evderen.cwb.maintaincar;

import static com.evderen.cwb.maintaincar.MaintainTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.carwash.StoreInfo;
import com.evderen.cwb.model.Car;
import com.evderen.cwb.model.CarBrand;
import com.evderen.cwb.model.SaleServiceInfo;
import com.evderen.cwb.model.ServiceItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** The rules the maintenance jobs rest on: failures reported, prices by level, the brand index. */
@RunWith(RobolectricTestRunner.class)
public class MaintainRulesTest {

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}


	/** A car the server refuses is reported as not added, and the shops screen does not open. */
	@Test
	public void refusedCarIsNotReportedAsAdded() throws Exception {
		logIn();
		Car car = new Car();
		// Id 999 is a car the server refuses to add.
		car.setId(999);
		car.setMakeName("大众");
		car.setIconPath("dazhong");
		final Activity details = start(CuringSelectModelDetailsActivity.class, new Intent().putExtra("car", car));
		details.findViewById(R.id.curing_select_model_details_addBtn).performClick();
		waitUntil("the failure", new Callable<Boolean>() {
			public Boolean call() {
				return latestDialogMessage().equals("加入车型失败");
			}
		});
		// Nothing was started, so the shops screen did not open after the failure.
		assertNull(shadowOf(details).getNextStartedActivity());
	}

	/** An unbind the server refuses keeps the car in the list. */
	@Test
	public void refusedUnbindKeepsTheCar() throws Exception {
		logIn();
		Car gone = new Car();
		gone.set_id(12345);
		gone.setMakeName("丰田");
		gone.setModelName("卡罗拉");
		gone.setIconPath("fengtian");
		gone.setStatus(1);
		// The car is put into the cache, so the vehicles screen lists it without a server call.
		MaintainCarApi.saveCarsToCache(new ArrayList<Car>(Arrays.asList(gone)));
		final CuringSelectVehiclesActivity vehicles = start(CuringSelectVehiclesActivity.class, new Intent());
		ListView list = (ListView) vehicles.findViewById(R.id.curing_select_vehicles_listview);
		// A long click on the first row asks to unbind, and the dialog's sure button confirms.
		list.getAdapter().getView(0, null, list).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sureButton).performClick();
		waitUntil("the failure", new Callable<Boolean>() {
			public Boolean call() {
				return latestDialogMessage().equals("解除绑定失败");
			}
		});
		// After the refused unbind, the adapter still holds the one car.
		assertEquals(1, list.getAdapter().getCount());
	}

	private static ServiceItem item(int type, float ordinary, float vip, float group) {
		// The type serves both as the item's id argument and as its type id, and the name is built
		// from it.
		ServiceItem item = new ServiceItem(type, "item" + type);
		item.setTypeId(type);
		item.setOrdinaryUserPrice(ordinary).setVipPrice(vip).setGroupPurchasePrice(group);
		return item;
	}

	/** VIP levels 1–3 pay VIP prices, 5 group prices, 4 ordinary ones with a note; a voucher never takes the amount below 0. */
	@Test
	public void paymentPricesFollowTheLevelAndVoucher() throws Exception {
		logIn();
		SaleServiceInfo service = new SaleServiceInfo(2001, "小保养套餐", "机油+机滤+工时").setStoreId(201)
				.setCanOnlinePay(true).setCanOfflinePay(true).setMi("4");
		Intent intent = new Intent().putExtra("serviceInfo", service).putExtra("saleStore", new StoreInfo(201, "安车养护中心"))
				.putExtra("serviceItems", (Serializable) Arrays.asList(item(6, 168, 148, 155), item(7, 50, 45, 48), item(8, 80, 65, 65)));
		final CuringPaymentActivity payment = start(CuringPaymentActivity.class, intent);
		waitUntil("loaded", new Callable<Boolean>() {
			public Boolean call() {
				// A non-empty voucher text is taken as the sign that the screen has loaded.
				return payment.voucherText.getText().length() > 0;
			}
		});
		// After each priceLevel change, the test posts what 3 to uiHandler and waits for the
		// redrawn total.
		payment.priceLevel = 1;
		payment.uiHandler.sendEmptyMessage(3);
		waitUntil("VIP prices", new Callable<Boolean>() {
			public Boolean call() {
				// Level 1 uses VIP prices: 148 + 45 + 65 = 258.
				return payment.totalPriceText.getText().toString().equals("258");
			}
		});
		// The hint shows the VIP saving: 298 − 258 = 40.0.
		assertEquals("   VIP优惠40.0元", payment.vipHintText.getText().toString());
		assertEquals("148", payment.oilMoneyText.getText().toString());

		payment.priceLevel = 5;
		// Level 5 uses group prices, read straight from getTotalPrice without a redraw: 155 + 48 +
		// 65 = 268.
		assertEquals(268f, payment.getTotalPrice(), 0f);
		payment.priceLevel = 4;
		payment.uiHandler.sendEmptyMessage(3);
		waitUntil("ordinary prices", new Callable<Boolean>() {
			public Boolean call() {
				// Level 4 uses ordinary prices: 168 + 50 + 80 = 298.
				return payment.totalPriceText.getText().toString().equals("298");
			}
		});
		assertEquals("临时VIP用户不享受VIP价格", payment.vipHintText.getText().toString());

		payment.voucherDiscount = 50;
		payment.recalculateTotal();
		// The voucher is subtracted from the total: 298 − 50 = 248.
		assertEquals("248", payment.payAmountText.getText().toString());
		payment.voucherDiscount = 500;
		payment.recalculateTotal();
		// A voucher above the total, 500 against 298, brings the payable amount down to 0 and not
		// below.
		assertEquals("0", payment.payAmountText.getText().toString());
	}

	/** Brands from the assets, sorted by letter with one heading per letter; the letter bar jumps to its section; the common strip opens a brand's series. */
	@Test
	public void brandListIsIndexedByLetter() throws Exception {
		CuringSelectBrandActivity brands = start(CuringSelectBrandActivity.class, new Intent());
		ListView list = brands.countryList;
		StringBuilder order = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			order.append(((CarBrand) list.getAdapter().getItem(i)).getName());
		}
		// Sorted by the pinyin of each name: 奥迪 (A), 宝马 and 本田 (B), 大众 (D), 丰田 and 福特 (F).
		assertEquals("奥迪宝马本田大众丰田福特", order.toString());
		// Only the first brand of each letter shows the letter heading: 宝马 at position 1 does, and
		// 本田 at position 2 keeps its heading invisible.
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.curing_select_brand_item_cucatalog).getVisibility());
		assertEquals(View.INVISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.curing_select_brand_item_cucatalog).getVisibility());

		View bar = brands.findViewById(R.id.curing_select_brand_sidrbar);
		// The bar is split into 27 equal slots; F is the sixth, so 5.5/27 of the height lands in
		// the middle of its slot.
		float yOfF = bar.getHeight() * 5.5f / 27; // A B C D E [F]
		bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, yOfF, 0));
		assertEquals("F", ((TextView) brands.findViewById(R.id.curing_select_brand_dialog)).getText().toString());
		// The touch on F shows F in the letter dialog and selects position 4, 丰田, the first F
		// brand.
		assertEquals(4, list.getSelectedItemPosition());

		android.view.ViewGroup strip = (android.view.ViewGroup) ((android.view.ViewGroup) brands.findViewById(R.id.curing_select_brand_horizontalScrollView)).getChildAt(0);
		// The strip of common brands holds three entries, the first being 本田.
		assertEquals(3, strip.getChildCount());
		strip.getChildAt(0).performClick();
		Intent series = shadowOf(brands).getNextStartedActivity();
		assertEquals(CuringSelectCarsActivity.class.getName(), series.getComponent().getClassName());
		assertEquals("本田", ((CarBrand) series.getSerializableExtra("carBrand")).getName());
	}

	/** A car screen left with back is dropped from the application's list of screens to finish. */
	@Test
	public void aClosedCarScreenIsReleased() throws Exception {
		ActivityController<CuringSelectBrandActivity> brands = Robolectric.buildActivity(CuringSelectBrandActivity.class, new Intent()).setup();
		brands.get().onBackPressed();
		brands.pause().stop().destroy();
		// activities is a private field of CwbApplication, read by reflection after the screen was
		// destroyed.
		Field activities = CwbApplication.class.getDeclaredField("activities");
		activities.setAccessible(true);
		assertFalse(((List<?>) activities.get(CwbApplication.getInstance())).contains(brands.get()));
	}
}
