/*
 * Switches the main calendar to range mode from today to one year ahead, with a short span
 * selected in advance. Each click runs init again and drops the earlier selection, and every mode
 * button is enabled except this one.
 */
package com.evderen.cwb;

import android.view.View;
import android.widget.Button;

import com.evderen.cwb.widget.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 区间：今天到明年今天，先选中三天后到五天后。
 */
class RangeSelectListener implements View.OnClickListener {
	final SampleTimesSquareActivity	activity;
	private final Button			single, multi, range, displayOnly;
	private final Calendar			nextYear;

	RangeSelectListener(SampleTimesSquareActivity activity, Button single, Button multi, Button range, Button displayOnly, Calendar nextYear) {
		this.activity = activity;
		this.single = single;
		this.multi = multi;
		this.range = range;
		this.displayOnly = displayOnly;
		this.nextYear = nextYear;
	}

	@Override
	public void onClick(View v) {
		single.setEnabled(true);
		multi.setEnabled(true);
		range.setEnabled(false);
		displayOnly.setEnabled(true);

		// One Calendar moves forward twice, so the second date builds on the first.
		Calendar day = Calendar.getInstance();
		ArrayList<Date> dates = new ArrayList<Date>();
		// With today the 10th, the first date is the 13th.
		day.add(Calendar.DAY_OF_MONTH, 3);
		dates.add(day.getTime());
		// Two more days gives the 15th, five days after today, as the second date.
		day.add(Calendar.DAY_OF_MONTH, 2);
		dates.add(day.getTime());
		// The two dates are passed as the selection of a range-mode calendar.
		activity.calendarView.init(new Date(), nextYear.getTime())
				.inMode(CalendarPickerView.SelectionMode.RANGE)
				.withSelectedDates(dates);
	}
}
