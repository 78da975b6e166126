/*
 * Runs for each calendar cell with its date and restyles it. Only weekend cells that are enabled
 * and not selected change. All other cells keep the style the calendar gave them.
 */
package com.evderen.cwb;

import android.graphics.Typeface;
import android.widget.TextView;

import com.evderen.cwb.widget.timessquare.CalendarCellDecorator;

import java.util.Calendar;
import java.util.Date;

/**
 * 周末的可选日期显示为红色粗体（已选中的保持日历本身的样式）。
 */
class DayDecorator implements CalendarCellDecorator {

	@Override
	public void decorate(TextView cellView, Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int weekday = cal.get(Calendar.DAY_OF_WEEK);
		// A Saturday inside the allowed range and not selected turns red; the same Saturday once
		// selected, or outside the range, does not.
		if ((weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY) && cellView.isEnabled() && !cellView.isSelected()) {
			cellView.setTextColor(0xFFE53935);
			cellView.setTypeface(Typeface.DEFAULT_BOLD);
		}
	}
}
