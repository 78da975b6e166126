/*
 * Takes the date chosen in the calendar dialog and shows it in selectTimeView. It closes the
 * dialog and asks the activity to list the rounds for that date.
 */
package com.evderen.cwb.carchecknew;

import android.content.DialogInterface;

import com.evderen.cwb.widget.timessquare.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

class DatePickerConfirmListener implements DialogInterface.OnClickListener {
    final CarcheckRoundActivity activity;
    private final CalendarPickerView picker;

    DatePickerConfirmListener(CarcheckRoundActivity activity, CalendarPickerView pickerView) {
        this.activity = activity;
        this.picker = pickerView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        long milliseconds = picker.getSelectedDate().getTime();
        Date sinDate = new Date(milliseconds);
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(sinDate);

        // The pattern ends with a space, so the output is the yyyy-MM-dd text plus a trailing
        // space. That same string, space included, is passed to showRoundsOnDate.
        SimpleDateFormat formator = new SimpleDateFormat("yyyy-MM-dd ");
        String data = formator.format(cal.getTime());
        System.out.println(data);
        activity.selectTimeView.setText(data);

        // The picker dialog is closed before the rounds for the new date are loaded.
        dialog.dismiss();
        activity.showRoundsOnDate(data);
    }
}
