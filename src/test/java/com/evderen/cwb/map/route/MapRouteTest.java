package com.evderen.cwb.map.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.carchecknew.Await;
import com.evderen.cwb.carchecknew.CarcheckStationActivity;
import com.evderen.cwb.carwash.ActivityShowLocation;
import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.carwash.StoreInfo;
import com.evderen.cwb.map.navi.BNavigatorActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.location.LocationInfo;
import app.location.RequestSession;

/** Route planning (reached from 开始导航 without a fix), a point picked on the map, the navigation screen. */
@RunWith(RobolectricTestRunner.class)
public class MapRouteTest {

	@BeforeClass
	public static void server() {
		// Started once for the class, before any activity or API call in these tests.
		standin.StandInServer.start();
	}

	@Before
	public void emptyRoute() {
		// Start, end and the tertiary entry are cleared so no route carries over between tests,
		// while quaternary, my position, is left as it was.
		store().setPrimary(null);
		store().setSecondary(null);
		store().setTertiary(null);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static RequestSession store() {
		return CwbApplication.getLocationStore(CwbApplication.getInstance());
	}

	private static LocationInfo point(String name, double lat, double lng) {
		LocationInfo p = new LocationInfo();
		p.setName(name);
		p.setLatitude(lat);
		p.setLongitude(lng);
		return p;
	}

	private static ActivityController<MapRouteActivity> openRoute() {
		idle(); // the application's location fix
		ActivityController<MapRouteActivity> route = Robolectric.buildActivity(MapRouteActivity.class).setup();
		// A second idle runs whatever the screen posted during setup.
		idle();
		return route;
	}

	private static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down, then up 50 ms later at the same spot, so the map sees a tap rather than a drag.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Picks a point on the map for the field whose button is given: the map opens on my position,
	 * or on the city without one, and a tap a quarter up and right of the centre picks a point
	 * north-east of it. Returns its address, the route screen resumed.
	 */
	private static String pickOnMap(ActivityController<MapRouteActivity> route, int field) {
		MapRouteActivity activity = route.get();
		activity.findViewById(field).performClick();
		// The field's button opens a dialog whose map icon launches MapChooseActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_map_location).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(MapChooseActivity.class.getName(), pick.getComponent().getClassName());

		ActivityController<MapChooseActivity> choose = Robolectric.buildActivity(MapChooseActivity.class, pick).setup();
		idle();
		MapChooseActivity chooser = choose.get();
		View map = chooser.findViewById(R.id.mapView);
		// Screen y grows downwards, so three quarters across and a quarter down is right of and
		// above the centre, which is north-east of where the map opened.
		tap(map, map.getWidth() * 0.75f, map.getHeight() * 0.25f);
		idle();
		String address = chooser.messageText.getText().toString();
		// The address is expected to start with 北纬, and the address itself is the assertion
		// message if it does not.
		assertTrue(address, address.startsWith("北纬"));
		// Confirming in the completion popup finishes the chooser.
		chooser.completePopup.getContentView().findViewById(R.id.btn_ok).performClick();
		assertTrue(chooser.isFinishing());
		// The route screen goes through pause and resume, as on return from the chooser, before
		// the picked address is compared.
		route.pause().resume();
		return address;
	}

	/**
	 * A device with no position yet (the stand-in's location.properties has no latitude and
	 * longitude): a store map's and a car-check station's 开始导航 open the route screen to the place.
	 */
	@Test
	public void withoutAFixNavigationOpensTheRouteToPlan() throws Exception {
		File dir = Files.createTempDirectory("stubs").toFile();
		// Only a city is written, with no latitude or longitude, so the location fix yields no
		// position.
		Files.write(new File(dir, "location.properties").toPath(), "city=南昌市\n".getBytes(StandardCharsets.UTF_8));
		// The previous stubs.dir is kept and restored in finally, so later tests read the usual
		// stubs.
		String stubs = System.getProperty("stubs.dir");
		System.setProperty("stubs.dir", dir.getPath());
		try {
			// Clears the my-position entry carried over from earlier tests, so after idling the
			// store must hold no location.
			store().setQuaternary(null); // the store outlives each test's application
			idle();
			assertNull(store().getLocation());
			// The first sale store of city 360100, after filtering, is the place to navigate to.
			StoreInfo shop = CarWashApi.filterSaleStores(CarWashApi.getSaleStores("360100"), 1, 360100).get(0);
			ActivityShowLocation storeMap = Robolectric.buildActivity(ActivityShowLocation.class, new Intent().putExtra("StoreInfo", shop)).setup().get();
			storeMap.findViewById(R.id.btnStartNavigation).performClick();
			Intent next = shadowOf(storeMap).getNextStartedActivity();
			assertEquals(MapRouteActivity.class.getName(), next.getComponent().getClassName());
			// The route screen opens with the store's address as its end.
			assertEquals(shop.getAddress(), Robolectric.buildActivity(MapRouteActivity.class, next).setup().get().endEdit.getText().toString());

			Bundle param = new Bundle();
			param.putString("stationId", "1");
			CarcheckStationActivity station = Robolectric.buildActivity(CarcheckStationActivity.class, new Intent().putExtra("param", param)).setup().get();
			// The test waits until the navigate button has a listener, since clicking before then
			// would do nothing.
			Await.until(() -> station.findViewById(R.id.btn_onekeynavi).hasOnClickListeners());
			station.findViewById(R.id.btn_onekeynavi).performClick();
			ActivityController<MapRouteActivity> route = Robolectric.buildActivity(MapRouteActivity.class, shadowOf(station).getNextStartedActivity()).setup();
			assertEquals("南昌市青山湖区昌东大道666号", route.get().endEdit.getText().toString());
			// With no fix, the start is picked on the map, and the start field then shows the
			// picked address.
			assertEquals(pickOnMap(route, R.id.ib_start_direction), route.get().startEdit.getText().toString());
			route.get().routeButton.performClick();
			Intent navi = shadowOf(route.get()).getNextStartedActivity();
			assertEquals(BNavigatorActivity.class.getName(), navi.getComponent().getClassName());
			// end_x carries the end's longitude, and start_x carries the start's, the point just
			// picked and now held as primary.
			assertEquals(115.9801, navi.getDoubleExtra("end_x", 0), 1e-9);
			assertEquals(store().getPrimary().getLongitude(), navi.getDoubleExtra("start_x", 0), 1e-9);
			// With a route in the intent the navigator stays open, unlike the empty one in
			// aNavigatorWithoutRouteCloses.
			assertFalse(Robolectric.buildActivity(BNavigatorActivity.class, navi).setup().get().isFinishing());
		} finally {
			System.setProperty("stubs.dir", stubs);
		}
	}

	@Test
	public void aPointPickedOnTheMapBecomesTheRouteEnd() {
		ActivityController<MapRouteActivity> route = openRoute();
		MapRouteActivity activity = route.get();
		String address = pickOnMap(route, R.id.ib_end_direction);
		LocationInfo end = store().getSecondary();
		LocationInfo me = store().getQuaternary();
		assertEquals(address, end.getName());
		// The map opened on my position, so a north-east pick has both a greater latitude and a
		// greater longitude.
		assertTrue(end.getLatitude() > me.getLatitude() && end.getLongitude() > me.getLongitude());
		assertEquals(address, activity.endEdit.getText().toString());
		// Once an end is set, the route button is enabled.
		assertTrue(activity.routeButton.isEnabled());
	}

	@Test
	public void routeOpensTheNavigatorThatEndsOnBack() {
		store().setSecondary(point("八一广场", 28.6746, 115.9098));
		// With no start set, the start field shows 我的位置.
		MapRouteActivity activity = openRoute().get();
		assertEquals("我的位置", activity.startEdit.getText().toString());
		activity.routeButton.performClick();
		Intent navi = shadowOf(activity).getNextStartedActivity();
		assertEquals(BNavigatorActivity.class.getName(), navi.getComponent().getClassName());
		assertEquals(115.9098, navi.getDoubleExtra("end_x", 0), 1e-9);

		BNavigatorActivity navigator = Robolectric.buildActivity(BNavigatorActivity.class, navi).setup().get();
		// The second view in the navigator layout's first child shows the end's name.
		TextView end = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) navigator.findViewById(R.id.layout_navigator)).getChildAt(0)).getChildAt(1);
		assertEquals("终点：八一广场", end.getText().toString());
		navigator.onBackPressed();
		// Back ends the navigator rather than leaving it open.
		assertTrue(navigator.isFinishing());
	}

	@Test
	public void swapExchangesStartAndEnd() {
		store().setSecondary(point("八一广场", 28.6746, 115.9098));
		MapRouteActivity activity = openRoute().get();
		activity.findViewById(R.id.ib_input_change).performClick();
		assertEquals("八一广场", activity.startEdit.getText().toString());
		assertEquals("我的位置", activity.endEdit.getText().toString());
		// The swap is written to the store, so the old end is now primary, the start.
		assertEquals("八一广场", store().getPrimary().getName());
	}

	@Test
	public void myLocationMovesToTheChosenField() {
		MapRouteActivity activity = openRoute().get();
		activity.findViewById(R.id.ib_end_direction).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_my_location).performClick();
		// Choosing my location for the end fills only the end, so the start, cleared before the
		// test, stays empty and null.
		assertEquals("我的位置", activity.endEdit.getText().toString());
		assertEquals("", activity.startEdit.getText().toString());
		assertEquals(null, store().getPrimary());
		// The end is the very entry held as my position.
		assertEquals(store().getQuaternary(), store().getSecondary());
	}

	@Test
	public void aNavigatorWithoutRouteCloses() {
		BNavigatorActivity navigator = Robolectric.buildActivity(BNavigatorActivity.class, new Intent()).setup().get();
		// Built with an empty intent, the navigator finishes during setup.
		assertTrue(navigator.isFinishing());
	}
}
