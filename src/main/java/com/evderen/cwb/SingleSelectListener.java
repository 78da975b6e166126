/*
 * Switches the main calendar to single-select over one year back to one year ahead, with today
 * selected. Each click runs init again, which drops any earlier selection.
 */
package com.evderen.cwb;

import android.view.View;
import android.widget.Button;

import com.evderen.cwb.widget.timessquare.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 单选：去年今天到明年今天，选中今天。
 */
class SingleSelectListener implements View.OnClickListener {
	final SampleTimesSquareActivity	activity;
	private final Button			single, multi, range, displayOnly;
	private final Calendar			prevYear, nextYear;

	SingleSelectListener(SampleTimesSquareActivity activity, Button single, Button multi, Button range, Button displayOnly, Calendar prevYear, Calendar nextYear) {
		this.activity = activity;
		this.single = single;
		this.multi = multi;
		this.range = range;
		this.displayOnly = displayOnly;
		this.prevYear = prevYear;
		this.nextYear = nextYear;
	}

	@Override
	public void onClick(View v) {
		// Only this button is disabled, marking single-select as the active mode.
		single.setEnabled(false);
		multi.setEnabled(true);
		range.setEnabled(true);
		displayOnly.setEnabled(true);

		// Unlike the other modes, this one starts from prevYear, so past dates can be chosen.
		activity.calendarView.init(prevYear.getTime(), nextYear.getTime())
				.inMode(CalendarPickerView.SelectionMode.SINGLE)
				.withSelectedDate(new Date());
	}
}
