/*
 * Keeps a debug log of events, page views and activity sessions through static methods, and times
 * each page and session itself. onPageStart and onPageEnd share pageStarts, keyed by page name.
 * onResume and onPause share sessionStarts, keyed by the context's simple class name, so two live
 * instances of one activity class share one slot. A start stamps the current time, and the
 * matching end removes it and logs the elapsed milliseconds. Times are recorded even while debug
 * is off; only the log line is suppressed.
 */
package analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's event log: events, page views and sessions go to the Android log
 * (when debug is on); nothing is sent anywhere.
 */
public class Analytics {
	private static final String TAG = "Analytics";

	/**
	 * False until setDebug(true), so by default nothing reaches the Android log.
	 */
	private static boolean debug;
	private static final HashMap<String, Long> pageStarts = new HashMap<String, Long>();
	private static final HashMap<String, Long> sessionStarts = new HashMap<String, Long>();

	public static void setDebug(boolean debug) {
		Analytics.debug = debug;
	}

	public static void init(Context context) {
		log("init " + context.getPackageName());
	}

	public static void onEvent(Context context, String eventId) {
		log("event " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> params) {
		log("event " + eventId + " " + params);
	}

	public static synchronized void onPageStart(String page) {
		// A second start for the same page before its end overwrites the first stamp, so the later
		// start is the one timed.
		pageStarts.put(page, System.currentTimeMillis());
		log("page start " + page);
	}

	public static synchronized void onPageEnd(String page) {
		Long start = pageStarts.remove(page);
		// An end with no recorded start, or a repeated end, logs without a duration; a start at
		// 1000 ms and an end at 3500 ms logs "after 2500 ms".
		log("page end " + page + (start == null ? "" : " after " + (System.currentTimeMillis() - start) + " ms"));
	}

	public static synchronized void onResume(Context context) {
		String name = context.getClass().getSimpleName();
		sessionStarts.put(name, System.currentTimeMillis());
		log("resume " + name);
	}

	public static synchronized void onPause(Context context) {
		String name = context.getClass().getSimpleName();
		Long start = sessionStarts.remove(name);
		log("pause " + name + (start == null ? "" : " after " + (System.currentTimeMillis() - start) + " ms"));
	}

	private static void log(String msg) {
		if (debug) {
			Log.d(TAG, msg);
		}
	}
}
