/*
 * Click handler that opens a decorated calendar in a dialog. Each click inflates a new picker,
 * attaches a DayDecorator, and stores both the picker and the dialog on the activity, replacing
 * any earlier ones. The same object is also the dialog's show listener, so the picker is sized
 * only after the dialog is on screen.
 */
package com.evderen.cwb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.evderen.cwb.widget.timessquare.CalendarCellDecorator;
import com.evderen.cwb.widget.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 装饰过的日历：对话框中的日历加上 DayDecorator。
 */
class CustomizedListener implements View.OnClickListener, DialogInterface.OnShowListener {
	final SampleTimesSquareActivity	activity;
	private final Calendar			prevYear, nextYear;

	CustomizedListener(SampleTimesSquareActivity activity, Calendar prevYear, Calendar nextYear) {
		this.activity = activity;
		this.prevYear = prevYear;
		this.nextYear = nextYear;
	}

	@Override
	public void onClick(View v) {
		// Inflated without a parent, since the dialog becomes its parent through setView.
		activity.dialogCalendarView = (CalendarPickerView) activity.getLayoutInflater().inflate(R.layout.dialog, null, false);
		List<CalendarCellDecorator> decorators = new ArrayList<CalendarCellDecorator>();
		// A fresh list for each dialog; only this dialog's picker gets the weekend styling.
		decorators.add(new DayDecorator());
		activity.dialogCalendarView.setDecorators(decorators);
		// Range is one year before to one year after, with today selected at first.
		activity.dialogCalendarView.init(prevYear.getTime(), nextYear.getTime()).withSelectedDate(new Date());
		activity.dialog = new AlertDialog.Builder(activity)
				.setTitle("装饰过的日历")
				.setView(activity.dialogCalendarView)
				.setNeutralButton("关闭", null)
				.create();
		// The listener is set before show so that the first onShow is not missed.
		activity.dialog.setOnShowListener(this);
		activity.dialog.show();
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		// Reads the field on the activity, so it acts on the picker of the dialog that was opened
		// last.
		activity.dialogCalendarView.fixDialogDimens();
	}
}
