/*
 * Tests the app's start-up against StandInServer: CwbApplication's background loads, and the
 * choice SplashActivity makes from the guide_activity preference in cwb_pref. settle alternates
 * advancing the main looper's clock by 100 ms with a real 100 ms sleep, so both delayed handler
 * messages and worker threads get time, and the number of rounds sets the wait. launch checks that
 * the manifest's launcher is SplashActivity before building it.
 */
package com.evderen.cwb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.evderen.cwb.desktop.GuideActivity;
import com.evderen.cwb.desktop.MainActivity;
import com.evderen.cwb.desktop.SplashActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The application's start, the splash and the guide, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	/**
	 * Each round is 100 ms of looper time plus 100 ms of wall time, so settle(30) gives three
	 * seconds of each.
	 */
	static void settle(int rounds) throws InterruptedException {
		for (int i = 0; i < rounds; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	private static Intent launch(Application app) {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(SplashActivity.class, intent).setup();
		return intent;
	}

	@Test
	public void applicationStartLoadsOpenCitiesWeatherAdsAndMyPosition() throws Exception {
		CwbApplication app = CwbApplication.getInstance();
		// Thirty rounds give the application's start-up requests time to answer before their
		// results are read.
		settle(30);
		assertTrue(app.getOpenCities().size() > 0);
		assertTrue(app.getAreasByCity("南昌市").size() > 0);
		assertNotNull(app.getWeather().getWeather());
		assertTrue(app.getAdList().size() > 0);
		assertEquals("我的位置", CwbApplication.getLocationStore(app).getQuaternary().getName());
		assertEquals(360100, app.getDefaultCityCode());
	}

	@Test
	public void firstRunSplashLeadsToGuideWhoseLastPageOpensMain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		launch(app);
		// Twelve rounds give about 1.2 seconds of looper time before reading which activity the
		// splash started.
		settle(12);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePages);
		// Selecting the last page alone must start MainActivity, with no button tap, and must
		// store "false" for guide_activity.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("false", app.getSharedPreferences("cwb_pref", Context.MODE_PRIVATE).getString("guide_activity", ""));
	}

	@Test
	public void splashGoesStraightToMainOnceTheGuideWasShown() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// commit writes the preference synchronously, so it is already stored when the splash
		// reads it on launch.
		app.getSharedPreferences("cwb_pref", Context.MODE_PRIVATE).edit().putString("guide_activity", "false").commit();
		launch(app);
		settle(12);
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
