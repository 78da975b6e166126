/*
 * Walks the coupon purchase flow against StandInServer: the buy list and my-coupons tabs, a
 * coupon's details, and the order screen where points are capped before paying. Before each test a
 * new user is registered, logged in through Await and given points; after each test the Alipay
 * PayTask is reset to unpaid. coupons and order follow the screens in order, waiting each time for
 * the leftLoading view to hide, so a test sees loaded data. Results are read from the latest
 * dialog's loading_message and from the first entry of the my-coupons list, opened in a fresh
 * activity.
 */
package com.evderen.cwb.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evderen.cwb.R;
import com.evderen.cwb.carchecknew.Await;
import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.maintaincar.CouponDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Random;

import standin.StandInServer;

/** Buy / my coupons, the coupon order with points capped, paid through Alipay or by nothing at all. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	/** A new user with the 5 points of a daily sign-in. */
	@Before
	public void newUser() {
		// A fixed prefix plus 1000 to 9999 gives an 11-digit number; only 9000 values exist, so a
		// repeat across tests is possible.
		String mobile = "1387920" + (1000 + new Random().nextInt(9000));
		CarWashApi.register(mobile, "123456");
		Await.login(mobile);
		CarWashApi.addIntegralDetails("1", "");
	}

	@After
	public void unpaid() {
		// PayTask's paid flag outlives the test, so it is reset here; otherwise a later order
		// would be paid without asking.
		PayTask.setPaidForTest(false);
	}

	static SaleConpanActivity coupons() {
		final SaleConpanActivity a = Robolectric.setupActivity(SaleConpanActivity.class);
		Await.until(() -> a.leftLoading.getVisibility() != View.VISIBLE);
		return a;
	}

	/** From the buy list through the coupon's details to its order screen, points loaded. */
	static SaleConpanFirmOrder order(SaleConpanActivity a, int position) {
		// The row view is built straight from the adapter with no recycled view and clicked, which
		// is how the list opens the details screen.
		a.buyCouponList.getAdapter().getView(position, null, a.buyCouponList).performClick();
		CouponDetailsActivity details = Await.next(a, CouponDetailsActivity.class);
		details.findViewById(R.id.coupon_details_addBtn).performClick();
		final SaleConpanFirmOrder order = Await.next(details, SaleConpanFirmOrder.class);
		// The order screen loads the user's points; the hint and the cap are only valid once
		// leftLoading is hidden.
		Await.until(() -> order.leftLoading.getVisibility() != View.VISIBLE);
		return order;
	}

	static String shown() {
		// Assumes the latest dialog is the loading dialog; it throws if that dialog has no
		// loading_message view.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.loading_message)).getText().toString();
	}

	static String myFirstCoupon() {
		// A new activity is built so the list reflects coupons bought since the test's first one
		// was created.
		SaleConpanActivity a = coupons();
		// Switching to the my-coupons tab; the first row's title is the coupon just bought.
		a.couponLayout.performClick();
		ListView mine = a.myCouponList;
		assertEquals(View.VISIBLE, mine.getVisibility());
		return ((TextView) mine.getAdapter().getView(0, null, mine).findViewById(R.id.tvTitle)).getText().toString();
	}

	@Test
	public void buyListMyCouponsAndDetails() {
		SaleConpanActivity a = coupons();
		// The buy list is expected to hold three coupons; positions 0 to 2 are the ones the order
		// tests pick.
		assertEquals(3, a.buyCouponList.getAdapter().getCount());
		a.couponLayout.performClick();
		assertEquals(View.GONE, a.buyCouponList.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.llOnData).getVisibility()); // a new user has none
		// Switching back to the buy tab before clicking its first row.
		a.merchantServiceLayout.performClick();
		a.buyCouponList.getAdapter().getView(0, null, a.buyCouponList).performClick();
		CouponDetailsActivity details = Await.next(a, CouponDetailsActivity.class);
		assertEquals("至2030年06月30日止", ((TextView) details.findViewById(R.id.coupon_details_deadline)).getText().toString());
	}

	@Test
	public void pointsCappedThenPaidThroughAlipayTheCouponIsMine() {
		final SaleConpanFirmOrder order = order(coupons(), 0); // 洗车代金券, 8 yuan
		assertEquals("当前有5积分可用", order.integralEdit.getHint().toString());
		// Anything above the points available is cut back to 5 as it is typed, even an 11-digit
		// number.
		order.integralEdit.setText("99999999999");
		assertEquals("5", order.integralEdit.getText().toString());
		order.integralEdit.setText("50");
		assertEquals("5", order.integralEdit.getText().toString());
		// 8 yuan less 5 points comes to 7.95, so each point is worth 0.01 yuan here.
		assertEquals("7.95", order.payCashText.getText().toString());
		// The Alipay PayTask will now report success.
		PayTask.setPaidForTest(true);
		order.findViewById(R.id.btnConfirmPayment).performClick();
		Await.until(order::isFinishing);
		assertEquals("支付成功", shown());
		assertEquals("洗车代金券", myFirstCoupon());
	}

	@Test
	public void aFreeCouponNeedsNoPaymentAndTakesNoPoints() {
		final SaleConpanFirmOrder order = order(coupons(), 2); // 通用体验券, 0 yuan
		order.integralEdit.setText("3");
		// The user has 5 points, yet the field drops to 0, so the cap is the smaller of the user's
		// points and the order's own limit.
		assertEquals("0", order.integralEdit.getText().toString()); // the order's own cap
		// No PayTask flag is set here: a zero-price order finishes without payment.
		order.findViewById(R.id.btnConfirmPayment).performClick();
		Await.until(order::isFinishing);
		assertEquals("订单成功", shown());
		assertEquals("通用体验券", myFirstCoupon());
	}

	@Test
	public void anUnpaidCouponOrderSaysSoAndStays() {
		final SaleConpanFirmOrder order = order(coupons(), 1); // 保养代金券, 40 yuan
		// The paid flag is false, so the payment comes back failed.
		order.findViewById(R.id.btnConfirmPayment).performClick();
		// The null check comes first because the latest dialog may not have a loading_message view
		// yet, and shown would then throw.
		Await.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.loading_message) != null && "支付失败".equals(shown()));
		assertFalse(order.isFinishing());
	}
}
