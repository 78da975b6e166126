/*
 * Interface that lets callers restyle each in-month day cell after the calendar has bound it.
 */
package com.evderen.cwb.widget.timessquare;

import android.widget.TextView;

import java.util.Date;

/**
 * 日历单元格装饰器：CalendarPickerView 画完一天的单元格后调用，可改变其外观。
 * 单元格的 isEnabled() 表示可选，isSelected() 表示已选中。
 */
public interface CalendarCellDecorator {
	void decorate(TextView cellView, Date date);
}
