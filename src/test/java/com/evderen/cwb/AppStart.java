/*
 * Walks the app screen by screen from its launcher intent. Each pass builds and sets up the
 * activity named by the current intent, lets queued and delayed work run, reports the screen, and
 * takes the next activity the application recorded as started. The loop ends when no activity was
 * started or after ten screens, and the guide screen is driven to its closing button so the walk
 * continues past it. settle, show and collect are the helpers called in that order for every
 * screen.
 */
package com.evderen.cwb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The app's start (README): not a test. Starts the stand-in server, launches the manifest's launcher
 * intent under Robolectric (CwbApplication, then SplashActivity), follows every activity a screen
 * starts, swipes the guide to its last page and taps its button as a user would, and prints each screen reached with its
 * visible texts, writing a PNG of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		File dir = new File("target/screens");
		dir.mkdirs();
		// n numbers the screens for the output names; the guide pass increments it once more, so
		// the guide's second shot and the screen after it get consecutive numbers.
		for (int n = 1; intent != null && n <= 10; n++) {
			// The class is loaded by name so any activity the app starts can be built; asSubclass
			// throws if the named class is not an Activity.
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			settle();
			show(n, activity, dir);
			if (activity instanceof com.evderen.cwb.desktop.GuideActivity) {
				ViewPager pager = (ViewPager) activity.findViewById(R.id.guidePages);
				// Pages are moved through without animation from 2 up to but not including the
				// last, so the pager stops on the next-to-last page: with 5 pages it visits 2 and
				// 3 and stays on 3.
				for (int page = 2; page < pager.getAdapter().getCount() - 1; page++) {
					pager.setCurrentItem(page, false);
				}
				settle();
				show(++n, activity, dir);
				// Only the children the pager currently holds are searched, and only a close
				// button that is visible gets clicked.
				for (int i = 0; i < pager.getChildCount(); i++) {
					View close = pager.getChildAt(i).findViewById(R.id.btn_close_guide);
					if (close.getVisibility() == View.VISIBLE) {
						close.performClick();
					}
				}
			}
			// getNextStartedActivity consumes the intent, so each started activity is visited
			// once, and null ends the walk.
			intent = shadowOf(app).getNextStartedActivity();
		}
	}

	/**
	 * Twenty rounds of 100 ms advance the looper's clock by two seconds while giving real
	 * background threads the same wall time to post their results.
	 */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	private static void show(int n, Activity activity, File dir) throws Exception {
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("SCREEN " + n + ": " + activity.getClass().getName() + texts);
		// The decor view is measured and laid out at a fixed 480 by 800, so every picture has the
		// same known size regardless of the emulated display.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Names sort in visit order: screen 3 showing SplashActivity gives 03-SplashActivity.png.
		File png = new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  picture: " + png.getPath());
	}

	private static void collect(View view, StringBuilder texts) {
		// isShown is false when this view or any ancestor is not visible, so whole hidden subtrees
		// add no texts.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
