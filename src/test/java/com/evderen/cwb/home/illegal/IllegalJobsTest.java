/*
 * Tests the violation screens for fresh users against the server that StandInServer.start() starts
 * for the class. newUser registers and logs in an unused number, add binds a car through the
 * add-vehicle screen the way a user does, and vehicles opens the vehicle list and waits for an
 * exact count. The tests then read rows built straight from the adapter, which show counts, points
 * and fines. They also open a vehicle's records, unbind and add cars, and check that the add row
 * hides at three cars.
 */
package com.evderen.cwb.home.illegal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evderen.cwb.R;
import com.evderen.cwb.carchecknew.Await;
import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.mine.MineAddVehicleActivity;
import com.evderen.cwb.mine.MineVehicleDetailActivity;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import standin.StandInServer;

/** Violations: my vehicles with their totals, the records of one, unbinding and adding. */
@RunWith(RobolectricTestRunner.class)
public class IllegalJobsTest {

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	static String text(View row, int id) {
		// The view must be a TextView, or the cast throws.
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** A new user, logged in: a number that another test registered is drawn again. */
	static void newUser() {
		String mobile;
		do {
			// Seven fixed digits plus a random 1000 to 9999 suffix; a collision with a number
			// already registered shows as 已注册 in the answer, and the loop draws again.
			mobile = "1397910" + (1000 + new Random().nextInt(9000));
		} while (CarWashApi.register(mobile, "123456").contains("已注册"));
		Await.login(mobile);
	}

	/** Binds a small car on the add-vehicle screen, as the user does. */
	static void add(MineAddVehicleActivity add, String plate, String engineCode) {
		((EditText) add.findViewById(R.id.et_car_num)).setText(plate);
		add.findViewById(R.id.tv_car_type).performClick();
		// The car-type picker is the latest AlertDialog; item 1 is chosen and then confirmed with
		// the positive button.
		AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
		Shadows.shadowOf(types).clickOnItem(1);
		types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the chosen type reach the screen before the engine code is typed.
		Await.idle();
		((EditText) add.findViewById(R.id.et_engine_code)).setText(engineCode);
		add.findViewById(R.id.btn_bind_vehicle).performClick();
		// The screen finishes once the binding succeeds, so any later reload sees the new car.
		Await.until(add::isFinishing);
	}

	static void add(String plate, String engineCode) {
		add(Robolectric.setupActivity(MineAddVehicleActivity.class), plate, engineCode);
	}

	static HomeVehicleIllegalActivity vehicles(final int count) {
		final HomeVehicleIllegalActivity a = Robolectric.setupActivity(HomeVehicleIllegalActivity.class);
		// The list is ready only when its layout is visible and the adapter holds exactly the
		// expected number of cars, so a partial or stale list keeps the wait going.
		Await.until(() -> a.illegalLayout.getVisibility() == View.VISIBLE && a.adapter.getCount() == count);
		return a;
	}

	static View row(HomeVehicleIllegalActivity a, int position) {
		// Builds the row with no view to reuse, as the ListView would for that position.
		return a.adapter.getView(position, null, (ListView) a.findViewById(R.id.lv_vehicle));
	}

	@Test
	public void twoPlatesOneWithViolationsShowsItsCountPointsAndFine() {
		newUser();
		add("赣A12345", "A123456");
		add("赣A88888", "654321");
		HomeVehicleIllegalActivity a = vehicles(2);
		View first = row(a, 0);
		assertEquals("赣A12345", text(first, R.id.tv_flapper_id));
		// The first plate has 2 records worth 6 points and 350 in fines; the second has none.
		assertEquals("2", text(first, R.id.tv_detail));
		assertEquals("6", text(first, R.id.tv_score));
		assertEquals("350", text(first, R.id.tv_money));
		View second = row(a, 1);
		assertEquals("赣A88888", text(second, R.id.tv_flapper_id));
		assertEquals("0", text(second, R.id.tv_detail));
	}

	@Test
	public void theRecordsOfAVehicleAndItsDetail() {
		newUser();
		add("赣A12345", "A123456");
		HomeVehicleIllegalActivity a = vehicles(1);
		((ListView) a.findViewById(R.id.lv_vehicle)).performItemClick(null, 0, 0);
		HomeIllegalActivity records = Await.next(a, HomeIllegalActivity.class);
		ExpandableListView list = (ExpandableListView) records.findViewById(R.id.vehicle_elvListView);
		// The first group holds the plate's two records.
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
		View record = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		assertEquals("2024-03-12 08:15:00", text(record, R.id.tv_time));
		assertEquals("违法代码：1625", text(record, R.id.tv_code));
		assertEquals("200", text(record, R.id.tv_money));
		// The group header's tvDistance view opens the vehicle's detail screen.
		list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.tvDistance).performClick();
		Activity detail = Await.next(records, MineVehicleDetailActivity.class);
		assertEquals("赣A12345", ((TextView) detail.findViewById(R.id.tv_hphm)).getText().toString());
		assertEquals("张三", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void unbindAndAddReloadTheList() throws Exception {
		newUser();
		add("赣A12345", "A123456");
		add("赣A88888", "654321");
		HomeVehicleIllegalActivity a = vehicles(2);
		row(a, 1).findViewById(R.id.iv_detele).performClick();
		// Toasts are cleared before confirming, so the count below counts only toasts from the
		// unbind.
		ShadowToast.reset();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_points_sureButton).performClick();
		Await.until(() -> ShadowToast.shownToastCount() > 0); // unbound: the reload has started
		// Joins every VehicleLoadThread that is running, so the reload's background work has ended
		// before the views are compared.
		for (Thread load : Thread.getAllStackTraces().keySet()) {
			if (load instanceof VehicleLoadThread) {
				load.join();
			}
		}
		// Until the UI thread takes the reloaded list, the list view and its adapter agree.
		assertEquals(((ListView) a.findViewById(R.id.lv_vehicle)).getCount(), a.adapter.getCount());
		// Once the UI thread applies the reload, only the first plate remains.
		Await.until(() -> a.adapter.getCount() == 1 && a.vehicles.get(0).getCarNumber().equals("赣A12345"));

		a.findViewById(R.id.layout_add_vehicle).performClick();
		add(Await.next(a, MineAddVehicleActivity.class), "赣A54321", "7777777");
		// Adding through the list's own add row brings the count back to 2 without reopening the
		// list.
		Await.until(() -> a.adapter.getCount() == 2);

		((ListView) a.findViewById(R.id.lv_vehicle)).performItemClick(null, 1, 1);
		// The new car has no records, so tapping it shows a SweetAlertDialog instead of opening a
		// records screen.
		assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog); // no records to show
	}

	@Test
	public void theAddRowHidesAtThreeVehiclesAndShowsAgainAfterAnUnbind() {
		newUser();
		add("赣A12345", "A123456");
		add("赣A88888", "654321");
		add("赣A54321", "7777777");
		HomeVehicleIllegalActivity a = vehicles(3);
		// With three cars the add row is hidden; after an unbind it must show again as the count
		// falls to two.
		assertEquals(View.GONE, a.addVehicleLayout.getVisibility());
		row(a, 2).findViewById(R.id.iv_detele).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_points_sureButton).performClick();
		Await.until(() -> a.adapter.getCount() == 2 && a.addVehicleLayout.getVisibility() == View.VISIBLE);
	}
}
