/*
 * Shows a toast that sums up the main calendar's current selection, in one of three forms: no
 * dates, one date, or a count with the first and last entries.
 */
package com.evderen.cwb;

import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 完成：提示所选的日期。
 */
class DoneListener implements View.OnClickListener {
	final SampleTimesSquareActivity	activity;

	DoneListener(SampleTimesSquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		List<Date> dates = activity.calendarView.getSelectedDates();
		// A new format on each click; dates are shown as year-month-day.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String text;
		if (dates.isEmpty()) {
			text = "没有选择日期";
		} else if (dates.size() == 1) {
			text = "已选择 " + format.format(dates.get(0));
		} else {
			// For five dates, the toast shows the count 5 and the list's first and last entries,
			// joined by an ellipsis.
			text = "已选择 " + dates.size() + " 天：" + format.format(dates.get(0)) + " … " + format.format(dates.get(dates.size() - 1));
		}
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
