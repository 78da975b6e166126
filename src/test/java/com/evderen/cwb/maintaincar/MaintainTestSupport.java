/*
 * Helpers shared by the maintenance tests. waitUntil pumps the main looper while polling a
 * condition, and logIn drives the real login screen until a customer is stored. start and next
 * build activities through their whole startup, while latestDialogMessage and texts read what is
 * shown. The class has only static members and cannot be instantiated.
 */
package com.evderen.cwb.maintaincar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evderen.cwb.R;
import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.mine.ActivityLogin;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import data.CustomerUtils;

/** Waiting on the app's worker threads, and logging in through the login screen. */
final class MaintainTestSupport {

	static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
		// The deadline is fifteen seconds from now, and the condition is checked once more after
		// each idle before the deadline is asserted.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Runs whatever worker threads have posted to the main thread, so that results
			// delivered there are visible to the condition.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			// A short sleep gives background threads time to post before the next pass.
			Thread.sleep(30);
		}
	}

	/** A customer of these tests alone, so their cars, orders and points touch no other suite's. */
	static final String MOBILE = "13907919901";

	/** The customer is registered on first use, then logs in on ActivityLogin. */
	static void logIn() throws Exception {
		// Called on every login, and the test goes on to log in whatever register returns.
		CarWashApi.register(MOBILE, "123456");
		final ActivityLogin login = Robolectric.setupActivity(ActivityLogin.class);
		((EditText) login.findViewById(R.id.etPhoneNumber)).setText(MOBILE);
		((EditText) login.findViewById(R.id.etPasswd)).setText("123456");
		// Success is seen only once a customer is stored, so the test polls for it instead of
		// checking right after the click.
		login.onClick(login.findViewById(R.id.btnLogin));
		waitUntil("login", new Callable<Boolean>() {
			public Boolean call() {
				return CustomerUtils.getCustomer(login) != null;
			}
		});
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		// setup takes the activity through create, start and resume, so its views exist and its
		// listeners are set.
		return controller.setup().get();
	}

	/** The activity the given one started last, built and shown. */
	static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started from " + from.getClass().getSimpleName(), intent != null);
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The message of the loading dialog shown last, or "" when the last dialog is another one. */
	static String latestDialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a dialog with the loading message view counts, and any other gives "", so a polling
		// equals just stays false.
		TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.loading_message);
		return message == null ? "" : message.getText().toString();
	}

	/** Every text shown in the view and its children. */
	static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		if (view instanceof TextView) {
			// Each TextView, EditText and Button included, adds its text and a newline, with
			// parents before their children.
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	private MaintainTestSupport() {
	}
}
