/*
 * Clicks through SampleTimesSquareActivity's mode buttons in one sequence, each step relying on
 * the state the previous one left. The done toast reports today's date as yyyy-MM-dd, multi mode
 * preselects five dates and disables its own button, range mode leaves three, display-only ignores
 * a tap on another day, and the customized button opens a dialog whose neutral button closes it.
 * The plain android.app.Application replaces the manifest's application class, so the app's own
 * start-up work does not run.
 */
package com.evderen.cwb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Looper;

import com.evderen.cwb.widget.timessquare.CalendarPickerView;
import com.evderen.cwb.widget.timessquare.CalendarPickerViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The calendar sample: single, multi, range, display-only, dialog, decorated, done. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class SampleTimesSquareActivityTest {

	@Test
	public void modesDialogsAndDone() {
		SampleTimesSquareActivity activity = Robolectric.setupActivity(SampleTimesSquareActivity.class);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

		// Before any mode button is pressed, the selection is today's date only.
		activity.findViewById(R.id.done_button).performClick();
		assertEquals("已选择 " + today, ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.button_multi).performClick();
		assertEquals(5, activity.calendarView.getSelectedDates().size());
		assertFalse(activity.findViewById(R.id.button_multi).isEnabled());

		activity.findViewById(R.id.button_range).performClick();
		assertEquals(3, activity.calendarView.getSelectedDates().size());

		activity.findViewById(R.id.button_display_only).performClick();
		CalendarPickerViewTest.click(activity.calendarView, CalendarPickerViewTest.day(2));
		// In display-only mode the click on day(2) must not change the selection, which stays on
		// day(0).
		assertEquals(CalendarPickerViewTest.day(0), activity.calendarView.getSelectedDate());

		activity.findViewById(R.id.button_customized).performClick();
		assertTrue(activity.dialog.isShowing());
		assertTrue(activity.dialogCalendarView instanceof CalendarPickerView);
		activity.dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// The dialog's dismissal goes through the main looper, so the looper is idled before
		// isShowing is checked.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.dialog.isShowing());
	}
}
