/*
 * Checks the rules under the car-wash screens, mostly by calling CarWashApi's fetch and parse
 * methods directly, and reuses CarWashJobsTest's login, browse, open and waitFor helpers. It
 * covers ad targeting by customer id, the points and package filters on the main list, the RSA
 * signature on Alipay order info, the refusal of an empty comment, and the pay button of an unpaid
 * order.
 */
package com.evderen.cwb.carwash;

import static com.evderen.cwb.carwash.CarWashJobsTest.browse;
import static com.evderen.cwb.carwash.CarWashJobsTest.login;
import static com.evderen.cwb.carwash.CarWashJobsTest.open;
import static com.evderen.cwb.carwash.CarWashJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evderen.cwb.R;
import com.evderen.cwb.model.AdInfo;
import com.evderen.cwb.model.AlipayInfo;
import com.evderen.cwb.model.Order;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import standin.StandInServer;

/** The rules the car-wash jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CarWashRulesTest {

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	/** An ad limited to customers shows to the logged-in customer only where his id is listed. */
	@Test
	public void aCustomersOwnAdShowsToHimAlone() throws Exception {
		login(); // customer 1002, of user type 1
		// Builds a reply with two ads: one lists 1002 among its customers and the other lists only
		// 1.
		String ads = "{\"adInfos\":[" + ad("我的", "1001,1002") + "," + ad("别人的", "1") + "]}";
		// The second argument, "1", is the logged-in customer's user type.
		List<AdInfo> shown = CarWashApi.parseAdInfos(ads, "1");
		assertEquals(1, shown.size());
		// The link field tells the two ads apart.
		assertEquals("我的", shown.get(0).getLink());
	}

	private static String ad(String link, String customers) {
		// Both ads have status 1, position 1 and limitVip "0", so limitCustomer is the only field
		// that differs between them.
		return "{\"adInfo\":{\"link\":\"" + link + "\",\"status\":1,\"position\":1,\"limitVip\":\"0\",\"limitCustomer\":\"" + customers + "\"}}";
	}

	@Test
	public void integralFilterHidesStoresWhoseServicesTakeNoPoints_packageFilterKeepsFineWashes() throws Exception {
		Activity_01_Main a = browse();
		a.filterLayout.performClick();
		CheckBox integral = (CheckBox) a.filterPopup.getContentView().findViewById(R.id.cbIsFilterCanIntegral);
		// Ticks the points filter; the finish button below applies it.
		integral.performClick();
		a.filterPopup.getContentView().findViewById(R.id.btnFinishFilter).performClick();
		org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, a.shopGroups.size()); // 102's only service takes no points
		// Unticking and applying again restores both stores before the package filter is tried.
		integral.performClick();
		a.filterPopup.getContentView().findViewById(R.id.btnFinishFilter).performClick();

		a.packageLayout.performClick();
		((ListView) a.packagePopup.getContentView().findViewById(R.id.listView1)).performItemClick(null, 1, 1); // 精洗
		org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("精洗", a.packageText.getText().toString());
		// The package filter keeps both stores but trims each one to its single 精洗 service.
		assertEquals(2, a.shopGroups.size());
		for (Activity_01_Main.ShopGroup group : a.shopGroups) {
			assertEquals(1, group.services.size());
			assertTrue(group.services.get(0).getTitle().contains("精洗"));
		}
	}

	@Test
	public void orderInfoIsSignedWithTheMerchantKeyThatAlipaysPublicKeyVerifies() throws Exception {
		// Loads the merchant keys from the server into the AlipayInfo singleton before order info
		// is built and signed.
		CarWashApi.parseAlipayInfo(CarWashApi.getAlipayInfo());
		String info = AlipaySignUtils.buildOrderInfo("240301100000001", "普洗套餐", "", "25.0", "1d");
		assertTrue(info.contains("&notify_url=\"http://api.carwash.example:11000/api/alipay/notify.action\""));
		// Verifies with SHA1withRSA over the UTF-8 bytes, using the Base64 X.509 public key; sign
		// returns URL-encoded Base64, so its output is decoded twice before verify.
		Signature rsa = Signature.getInstance("SHA1WithRSA");
		rsa.initVerify(KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64.getDecoder().decode(AlipayInfo.getInstance().getPublicKey()))));
		rsa.update(info.getBytes("UTF-8"));
		assertTrue(rsa.verify(Base64.getDecoder().decode(URLDecoder.decode(AlipaySignUtils.sign(info), "UTF-8"))));
	}

	@Test
	public void emptyCommentIsRefused_unpaidOrderDetailOffersPaymentThatTheStandInLeavesUnpaid() throws Exception {
		login();
		Order order = null;
		// Keeps the last order returned for these arguments; an empty result leaves order null,
		// and the next line then fails.
		for (com.evderen.cwb.model.OrderAllInfo o : CarWashApi.parseSaleOrders(CarWashApi.getSaleOrders("3", "0"))) {
			order = o.getOrder();
		}
		List<com.evderen.cwb.model.ServiceItem> items = new ArrayList<com.evderen.cwb.model.ServiceItem>(
				CarWashApi.parseServiceItems(CarWashApi.getSaleServiceItemById(order.getServiceItems())));
		// Takes the first store left after filtering the stores of area 360100.
		StoreInfo store = CarWashApi.filterSaleStores(CarWashApi.getSaleStores("360100"), 1, 360100).get(0);
		Intent intent = new Intent().putExtra("OrderInfo", order).putExtra("StoreInfo", store)
				.putExtra("ServiceInfo", CarWashApi.parseSaleServices(CarWashApi.getSaleServicesByType(1, "360100")).get(0))
				.putExtra("ServiceItemInfo", (java.io.Serializable) items);
		final Activity_05_Successful_Payment detail = open(Activity_05_Successful_Payment.class, intent);
		// Submitting with no comment text brings up the refusal dialog instead of sending
		// anything.
		detail.btnSubmit.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
		assertEquals("请填写评论内容！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_title)).getText().toString());

		CarWashApi.addSaleOrder(store.getStoreId(), 1002, "普洗套餐", 3004, 1, 0, 0f, "", 25f, 25f);
		// The new order is the first one that getSaleOrders("1", "0") returns.
		Order unpaid = CarWashApi.parseSaleOrders(CarWashApi.getSaleOrders("1", "0")).get(0).getOrder();
		final Activity_09_OrderDetails pay = open(Activity_09_OrderDetails.class, intent.putExtra("OrderInfo", unpaid));
		assertEquals("立即支付", ((TextView) pay.findViewById(R.id.curing_order_details_see_btn)).getText().toString());
		// Clears the recorded dialogs, so the wait below can only match a dialog shown by this
		// payment.
		ShadowDialog.reset();
		pay.findViewById(R.id.curing_order_details_see_btn).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
		assertEquals("支付失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_title)).getText().toString());
		// After the failure, the order keeps status 10 and the screen stays open.
		assertEquals(10, CarWashApi.parseSaleOrder(CarWashApi.getSaleOrderByCode(unpaid.getOrderCode())).getStatus());
		assertFalse(pay.isFinishing());
	}
}
