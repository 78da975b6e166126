/*
 * Demo screen for CalendarPickerView. onCreate shows a calendar that spans one year back to one
 * year ahead, in single-selection mode with today selected and cells passed through DayDecorator.
 * setupButtons then wires each demo button to its own listener, all given this activity. While the
 * dialog calendar is showing, a configuration change unfixes its dimensions before the framework
 * handles the change, then posts DimensRefixRunnable to fix them again afterward.
 */
package com.evderen.cwb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import com.evderen.cwb.widget.timessquare.CalendarCellDecorator;
import com.evderen.cwb.widget.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SampleTimesSquareActivity extends Activity {
    private static final String TAG = "SampleTimesSquareActivity";

    /**
     * Package-private so that helper classes in this package can reach them; DimensRefixRunnable
     * reads dialogCalendarView.
     */
    AlertDialog dialog;
    CalendarPickerView dialogCalendarView;
    CalendarPickerView calendarView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timessquare_sample_calendar_picker);

        // Both bounds come from the current time, so the range runs from now minus one year to now
        // plus one year.
        final Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);

        final Calendar prevYear = Calendar.getInstance();
        prevYear.add(Calendar.YEAR, -1);

        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
        List<CalendarCellDecorator> decorators = new ArrayList<>();
        decorators.add(new DayDecorator());
        calendarView.setDecorators(decorators);
        calendarView.init(prevYear.getTime(), nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE)
                .withSelectedDate(new Date());

        setupButtons(nextYear, prevYear);
    }

    /**
     * Each mode listener gets the four mode buttons it may need to update. The dialog and
     * customized listeners get only the date bounds.
     */
    private void setupButtons(Calendar nextYear, Calendar prevYear) {
        final Button single = (Button) findViewById(R.id.button_single);
        final Button multi = (Button) findViewById(R.id.button_multi);
        final Button range = (Button) findViewById(R.id.button_range);
        final Button displayOnly = (Button) findViewById(R.id.button_display_only);
        final Button inDialog = (Button) findViewById(R.id.button_dialog);
        final Button customizedView = (Button) findViewById(R.id.button_customized);

        single.setOnClickListener(
                new SingleSelectListener(this, single, multi, range, displayOnly, prevYear, nextYear));
        multi.setOnClickListener(
                new MultiSelectListener(this, single, multi, range, displayOnly, nextYear));
        range.setOnClickListener(
                new RangeSelectListener(this, single, multi, range, displayOnly, nextYear));
        displayOnly.setOnClickListener(
                new DisplayOnlyListener(this, single, multi, range, displayOnly, nextYear));
        inDialog.setOnClickListener(new DialogListener(this, prevYear, nextYear));
        customizedView.setOnClickListener(new CustomizedListener(this, prevYear, nextYear));

        findViewById(R.id.done_button).setOnClickListener(new DoneListener(this));
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        // Computed once, so the unfix step and the refix step follow the same decision even if the
        // dialog state changes during super.
        final boolean isDialogVisible = dialog != null && dialog.isShowing();
        if (isDialogVisible) {
            Log.d(TAG, "Config change: unfix the dimens so I'll get remeasured!");
            // Unfixed before super so that the dialog calendar is remeasured for the new
            // configuration.
            dialogCalendarView.unfixDialogDimens();
        }
        super.onConfigurationChanged(newConfig);
        if (isDialogVisible) {
            // Posted rather than run directly, so the dimensions are fixed after the view has
            // handled the change.
            dialogCalendarView.post(new DimensRefixRunnable(this));
        }
    }
}
