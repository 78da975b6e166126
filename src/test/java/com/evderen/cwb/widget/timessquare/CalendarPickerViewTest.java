/*
 * Tests CalendarPickerView's selection rules by building month views from its adapter and clicking
 * the day cell whose tag is the wanted Date, as a user would. day turns an offset from today into
 * the Date the picker uses, and click and find search the rendered views depth-first for the cell.
 * Each test initialises the picker on a range from today to 30 days ahead and sets a mode before
 * clicking. The tests then compare the selected dates with equals.
 */
package com.evderen.cwb.widget.timessquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/** The selection rules of the calendar: range bounds, single / multiple / range clicks, display-only. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class CalendarPickerViewTest {

	private CalendarPickerView picker;

	@Before
	public void setUp() {
		// A fresh picker per test, so no selection or mode carries over.
		picker = new CalendarPickerView(RuntimeEnvironment.getApplication(), null);
	}

	/**
	 * Offsets from the Calendar that CalendarPickerView.dayOf gives for today; the tests compare
	 * results with equals, so two calls with the same offset must give equal Dates.
	 */
	public static Date day(int offset) {
		Calendar cal = CalendarPickerView.dayOf(new Date());
		cal.add(Calendar.DAY_OF_MONTH, offset);
		return cal.getTime();
	}

	/** Clicks the cell of that day, as the user would; false when the day has no cell. */
	public static boolean click(CalendarPickerView picker, Date date) {
		// Each adapter position is rendered anew with no recycled view, and the first one holding
		// a cell tagged with the date is clicked.
		for (int i = 0; i < picker.getAdapter().getCount(); i++) {
			TextView cell = find(picker.getAdapter().getView(i, null, picker), date);
			if (cell != null) {
				cell.performClick();
				return true;
			}
		}
		return false;
	}

	private static TextView find(View view, Date date) {
		// Cells are matched by their tag equalling the Date, not by their text.
		if (view instanceof TextView && date.equals(view.getTag())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			// Depth-first: the first matching cell in child order wins.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), date);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void singleModeKeepsTheLastClickedDayAndIgnoresDaysOutOfRange() {
		// The range runs from today to day(30); the initial selection of day(1) must be reported
		// before any click.
		picker.init(new Date(), day(30)).withSelectedDate(day(1));
		assertEquals(day(1), picker.getSelectedDate());
		assertTrue(click(picker, day(5)));
		assertEquals(Arrays.asList(day(5)), picker.getSelectedDates());
		// Neither click is asserted on its own; only the unchanged selection afterwards shows both
		// were ignored.
		click(picker, day(-1));
		click(picker, day(30));
		assertEquals(Arrays.asList(day(5)), picker.getSelectedDates());
	}

	@Test
	public void multipleModeTogglesDays() {
		// The two dates are given out of order.
		picker.init(new Date(), day(30)).inMode(CalendarPickerView.SelectionMode.MULTIPLE)
				.withSelectedDates(Arrays.asList(day(8), day(2)));
		click(picker, day(4));
		click(picker, day(8));
		// Clicking day(8) again removed it, and the result comes back in ascending order however
		// the dates were added.
		assertEquals(Arrays.asList(day(2), day(4)), picker.getSelectedDates());
	}

	@Test
	public void rangeModeSpansStartToEndAndRestartsOnAThirdClick() {
		picker.init(new Date(), day(30)).inMode(CalendarPickerView.SelectionMode.RANGE);
		click(picker, day(3));
		click(picker, day(5));
		// The range includes both ends and every day between.
		assertEquals(Arrays.asList(day(3), day(4), day(5)), picker.getSelectedDates());
		// After a full range, a third click starts a new selection with only that day.
		click(picker, day(9));
		assertEquals(Arrays.asList(day(9)), picker.getSelectedDates());
		// A click before the current start leaves day(7) as the selected date.
		click(picker, day(7));
		assertEquals(day(7), picker.getSelectedDate());
	}

	@Test
	public void displayOnlyIgnoresClicks() {
		// A display-only picker still shows the selection set in code.
		picker.init(new Date(), day(30)).displayOnly().withSelectedDate(day(0));
		click(picker, day(2));
		assertEquals(Arrays.asList(day(0)), picker.getSelectedDates());
	}
}
