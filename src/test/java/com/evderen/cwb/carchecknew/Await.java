/*
 * Helpers shared by the car-check tests. until is the polling core that the others build on. login
 * fills in and submits ActivityLogin and then waits for the customer row and the user info to
 * appear. next turns the intent an activity last started into a set-up activity of the expected
 * class.
 */
package com.evderen.cwb.carchecknew;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.mine.ActivityLogin;
import com.evderen.cwb.model.Customer;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

/** Test support: run the main looper until the app's worker threads have answered; log in through ActivityLogin. */
public final class Await {

	private Await() {
	}

	/**
	 * Alternates idling the main looper with 20 ms sleeps until the condition holds or 15 seconds
	 * pass. An exception thrown by the condition becomes an AssertionError, and running out of
	 * time fails with "timed out".
	 */
	public static void until(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				Shadows.shadowOf(Looper.getMainLooper()).idle();
				// The condition is checked after idling, so results that workers posted to the
				// main thread are handled before each check.
				if (condition.call()) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("timed out");
	}

	/** Runs what the main looper has queued (dialog button clicks, handler messages). */
	public static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs the seeded user 13807910001 in, as the login screen does. */
	public static void login() {
		login("13807910001");
	}

	/** Logs the user in with password 123456, as the login screen does. */
	public static void login(String mobile) {
		// Stored user info is cleared first, so the wait below proves a new login rather than a
		// leftover one.
		CwbApplication.clearUserInfo();
		final ActivityLogin login = Robolectric.setupActivity(ActivityLogin.class);
		((EditText) login.findViewById(R.id.etPhoneNumber)).setText(mobile);
		((EditText) login.findViewById(R.id.etPasswd)).setText("123456");
		login.findViewById(R.id.btnLogin).performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				// Success needs three things at once: a stored Customer, the first stored Customer
				// having this mobile, and user info available for the login activity.
				return CwbApplication.getDatabase().queryAll(Customer.class).size() > 0
						&& CwbApplication.getDatabase().queryAll(Customer.class).get(0).getMobile().equals(mobile)
						&& CwbApplication.getUserInfo(login) != null;
			}
		});
	}

	/** Starts the activity the given one started last, as Android would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent, so each started activity can be taken only
		// once.
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			fail("expected " + type.getSimpleName() + ", got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
