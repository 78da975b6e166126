/*
 * Puts the main calendar in read-only mode from today to one year ahead, with today selected.
 */
package com.evderen.cwb;

import android.view.View;
import android.widget.Button;

import java.util.Date;
import java.util.Calendar;

/**
 * 只读：显示今天到明年今天并选中今天，点日期不再改变选择。
 */
class DisplayOnlyListener implements View.OnClickListener {
	final SampleTimesSquareActivity	activity;
	private final Button			single, multi, range, displayOnly;
	private final Calendar			nextYear;

	DisplayOnlyListener(SampleTimesSquareActivity activity, Button single, Button multi, Button range, Button displayOnly, Calendar nextYear) {
		this.activity = activity;
		this.single = single;
		this.multi = multi;
		this.range = range;
		this.displayOnly = displayOnly;
		this.nextYear = nextYear;
	}

	@Override
	public void onClick(View v) {
		// All mode buttons are re-enabled except this one, so the active mode's button is the one
		// greyed out.
		single.setEnabled(true);
		multi.setEnabled(true);
		range.setEnabled(true);
		displayOnly.setEnabled(false);

		// The range starts today rather than a year back, so past dates are not shown.
		activity.calendarView.init(new Date(), nextYear.getTime())
				.displayOnly()
				.withSelectedDate(new Date());
	}
}
