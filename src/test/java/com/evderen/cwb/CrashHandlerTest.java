/*
 * Drives CwbApplication's uncaught-exception handler end to end. A thread dies with a known
 * message while the network is off, and the test checks that exactly one log holding that message
 * lands in the handler's folder. It then restores the network, re-inits the handler and polls
 * until the folder is empty. The crash helper installs a SecurityManager that refuses any exitVM
 * permission, so the handler's exit cannot end the test JVM, and it always removes that manager in
 * the finally block.
 */
package com.evderen.cwb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import standin.StandInServer;

/** An uncaught crash writes a log on the card; the log server takes it as soon as there is a network. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	/** A thread dies of ex under the handler CwbApplication installed; the handler's exit is held back. */
	private static void crash(final RuntimeException ex) throws InterruptedException {
		// Only exit checks are refused; every other permission passes, because the override
		// neither calls super nor throws for them.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
				if (perm.getName().startsWith("exitVM")) {
					throw new SecurityException("the test keeps the JVM");
				}
			}
		});
		try {
			Thread thread = new Thread() {
				@Override
				public void run() {
					throw ex;
				}
			};
			thread.start();
			// join returns only after the dying thread has finished its uncaught-exception
			// handling, so the log exists before the assertions read it.
			thread.join();
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	public void anUncaughtCrashWritesALogThatIsUploaded() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// As on a phone that never granted the number: the handler must still write its log.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		// The current network info is saved before being cleared, so it can be restored for the
		// upload step.
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);

		crash(new IllegalStateException("洗车订单解析失败"));
		// The handler is a singleton: its folder stays on the card it was made with (Robolectric gives each test a new one).
		File dir = new File(CrashHandler.getInstance().logDirectory);
		assertTrue(dir.getPath().endsWith("Android/data/" + app.getPackageName()));
		File[] logs = dir.listFiles();
		// Exactly one file: the folder must hold only this crash's log.
		assertEquals(1, logs.length);
		String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(log.contains("洗车订单解析失败"));

		// The next start, online, uploads the log and removes it once the server has taken it.
		shadowOf(cm).setActiveNetworkInfo(online);
		CrashHandler.getInstance().init(app);
		// The upload runs off the test thread; up to 50 polls of 100 ms give it about five seconds
		// to empty the folder.
		for (int i = 0; i < 50 && dir.listFiles().length > 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(0, dir.listFiles().length);
	}
}
