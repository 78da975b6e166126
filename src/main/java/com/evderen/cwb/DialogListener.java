/*
 * Click handler that opens a plain calendar in a dialog. Each click inflates a new picker, which
 * starts one year back and ends one year ahead with today selected. Each click also stores the
 * picker and the dialog on the activity, replacing the earlier ones. As the show listener, it
 * sizes the picker once the dialog appears.
 */
package com.evderen.cwb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.evderen.cwb.widget.timessquare.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 对话框中的日历：打开后固定其宽高（屏幕旋转时由 onConfigurationChanged 取消再固定）。
 */
class DialogListener implements View.OnClickListener, DialogInterface.OnShowListener {
	final SampleTimesSquareActivity	activity;
	private final Calendar			prevYear, nextYear;

	DialogListener(SampleTimesSquareActivity activity, Calendar prevYear, Calendar nextYear) {
		this.activity = activity;
		this.prevYear = prevYear;
		this.nextYear = nextYear;
	}

	@Override
	public void onClick(View v) {
		// Inflated without a parent; setView attaches it to the dialog.
		activity.dialogCalendarView = (CalendarPickerView) activity.getLayoutInflater().inflate(R.layout.dialog, null, false);
		activity.dialogCalendarView.init(prevYear.getTime(), nextYear.getTime()).withSelectedDate(new Date());
		activity.dialog = new AlertDialog.Builder(activity)
				.setTitle("对话框中的日历")
				.setView(activity.dialogCalendarView)
				.setNeutralButton("关闭", null)
				.create();
		// Registered before show so that the first showing triggers onShow.
		activity.dialog.setOnShowListener(this);
		activity.dialog.show();
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		// Uses the activity's field, so a later click's picker is the one that gets sized.
		activity.dialogCalendarView.fixDialogDimens();
	}
}
