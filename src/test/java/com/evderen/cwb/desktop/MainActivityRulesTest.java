/*
 * Opens MainActivity under Robolectric, with StandInServer running, and drives two of its rules
 * directly: the update dialog for a forced version, and switchFragment's choice of the fragment in
 * the third tab.
 */
package com.evderen.cwb.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evderen.cwb.R;
import com.evderen.cwb.model.VersionMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import vip.VipFragment;
import vip.VipOrderFragment;
import vip.VipServiceFragment;

/** The rules of the main screen: a forced update leaves the app either way; callback codes 2/3/4 pick the VIP tab's screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRulesTest {

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	static VersionMessage forced() {
		VersionMessage version = new VersionMessage();
		version.setDescribe("必须更新");
		version.setUrl("http://api.service.example:11000/download/cwb.apk");
		version.setForcedUpdate(true);
		return version;
	}

	@Test
	public void aForcedUpdateClosesTheAppOnEitherButton() {
		for (int button : new int[] { R.id.dialog_cancelButton, R.id.dialog_sureButton }) {
			// A new MainActivity is built for each button, because the first click finishes the
			// activity.
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			main.versionMessage = forced();
			main.showUpdateDialog(main.versionMessage);
			ShadowDialog.getLatestDialog().findViewById(button).performClick();
			assertTrue(main.isFinishing());
		}
	}

	@Test
	public void callbackCodesSwapTheVipTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Class<?>[] screens = { VipFragment.class, VipOrderFragment.class, VipServiceFragment.class };
		// Each code maps to index code − 2 of screens, so 3 gives VipOrderFragment and 4 gives
		// VipServiceFragment; ending on 2 shows the swap back to VipFragment.
		for (int code : new int[] { 3, 4, 2 }) {
			main.switchFragment(code, null, null);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(screens[code - 2], main.tabs[2].getClass());
			// The pager adapter must hand out the same instance that the tabs array holds.
			assertEquals(main.tabs[2], main.pagerAdapter.getItem(2));
		}
	}
}
