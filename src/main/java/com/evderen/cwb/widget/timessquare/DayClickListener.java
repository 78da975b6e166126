/*
 * Forwards a click on a day cell to the picker, together with the date fixed when the cell was
 * bound.
 */
package com.evderen.cwb.widget.timessquare;

import android.view.View;

import java.util.Date;

/**
 * 日历单元格点击：交给日历按选择模式处理。
 */
class DayClickListener implements View.OnClickListener {

	final CalendarPickerView	picker;
	private final Date			date;

	DayClickListener(CalendarPickerView picker, Date date) {
		this.picker = picker;
		this.date = date;
	}

	@Override
	public void onClick(View v) {
		picker.onDayClicked(date);
	}
}
