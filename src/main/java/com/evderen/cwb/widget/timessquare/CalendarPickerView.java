/*
 * The picker is a ListView whose adapter builds one row per month: a title, a weekday header and
 * week rows of seven TextView cells. init fills the month list and the selectable range and resets
 * all state, and the FluentInitializer it returns then sets the mode, the preselected dates and
 * read-only, in that order, because withSelectedDates checks its input against the current mode.
 * Day clicks reach onDayClicked through DayClickListener and go through pick, the same
 * mode-dependent rule used for preselection, and then the rows are redrawn. selectedCals, minCal,
 * maxCal, selectionMode, displayOnly and decorators are read by the adapter on every bind, so each
 * setter calls notifyDataSetChanged.
 */
package com.evderen.cwb.widget.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 日历控件：按月排列的日期网格，一个月一行列表项。
 * init(minDate, maxDate) 定出可选日期 [minDate, maxDate)，之后可设选择模式、已选日期、只读。
 * 单选：点一天即选中该天；多选：点一天选中或取消；区间：先点起始日，再点其后的一天为结束日，
 * 已有区间或点在起始日之前时重新开始。
 */
public class CalendarPickerView extends ListView {

	public enum SelectionMode {
		SINGLE, MULTIPLE, RANGE
	}

	/**
	 * Selected cells get this background; days strictly inside a range get COLOR_IN_RANGE; days
	 * outside [minCal, maxCal) get COLOR_DISABLED text; today's text gets COLOR_TODAY unless it is
	 * selected.
	 */
	private static final int	COLOR_SELECTED		= 0xFFFF6633;
	private static final int	COLOR_IN_RANGE		= 0xFFFFD2BF;
	private static final int	COLOR_DISABLED		= 0xFFCCCCCC;
	private static final int	COLOR_TODAY			= 0xFFFF6633;

	/* 各月的第一天 */
	final List<Calendar>		months				= new ArrayList<Calendar>();
	/* 已选日期，按先后排序 */
	final List<Calendar>		selectedCals		= new ArrayList<Calendar>();
	/* 可选范围：minCal 当天起，maxCal 当天前 */
	Calendar					minCal;
	/**
	 * maxCal is exclusive, because isSelectable uses before(maxCal), so its own day can't be
	 * picked; dayOf sets both to midnight, and minCal stays null until init, which leaves every
	 * day unselectable.
	 */
	Calendar					maxCal;
	/**
	 * Changing the mode after dates are chosen leaves selectedCals as it is; only later picks and
	 * getSelectedDates follow the new mode.
	 */
	SelectionMode				selectionMode		= SelectionMode.SINGLE;
	/**
	 * When true, bindDay attaches no click listeners and onDayClicked ignores any click that still
	 * arrives.
	 */
	boolean						displayOnly			= false;
	/**
	 * Null means no decorators; they run after the built-in styling, so they can override it.
	 */
	private List<CalendarCellDecorator>	decorators;
	private final MonthAdapter	adapter;

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapter = new MonthAdapter();
		setDivider(null);
		setDividerHeight(0);
		setCacheColorHint(Color.TRANSPARENT);
		setAdapter(adapter);
	}

	/**
	 * 设定可选日期范围 [minDate, maxDate)，清空已选日期，回到单选、可点选。
	 */
	public FluentInitializer init(Date minDate, Date maxDate) {
		// Both ends must be present, and min must be strictly earlier than max; equal dates are
		// rejected too.
		if (minDate == null || maxDate == null) {
			throw new IllegalArgumentException("minDate and maxDate must be non-null.");
		}
		if (!minDate.before(maxDate)) {
			throw new IllegalArgumentException("minDate must be before maxDate.");
		}
		// Times of day are dropped so that all later comparisons are by whole days.
		minCal = dayOf(minDate);
		maxCal = dayOf(maxDate);
		selectionMode = SelectionMode.SINGLE;
		displayOnly = false;
		selectedCals.clear();
		months.clear();

		// lastDay is the last selectable day. For example, a min on the 15th of one month and a
		// max on the 1st of the month after next give only two month rows, because lastDay falls
		// in the middle month.
		Calendar lastDay = (Calendar) maxCal.clone();
		lastDay.add(Calendar.DAY_OF_MONTH, -1);
		Calendar month = (Calendar) minCal.clone();
		month.set(Calendar.DAY_OF_MONTH, 1);
		// year*12+month is one increasing month index, so the loop also runs across a year's end,
		// from December of one year to January of the next.
		while (month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH) <= lastDay.get(Calendar.YEAR) * 12 + lastDay.get(Calendar.MONTH)) {
			months.add((Calendar) month.clone());
			month.add(Calendar.MONTH, 1);
		}
		adapter.notifyDataSetChanged();
		// Shows the current month if it lies in range; otherwise scrollToDate finds no row and the
		// list keeps its position.
		scrollToDate(Calendar.getInstance());
		// A new initializer each time; its methods change the picker itself, not the initializer.
		return new FluentInitializer();
	}

	public class FluentInitializer {

		/**
		 * Call this before withSelectedDates, which checks the number of dates and picks them by
		 * the mode set at that moment.
		 */
		public FluentInitializer inMode(SelectionMode mode) {
			selectionMode = mode;
			adapter.notifyDataSetChanged();
			return this;
		}

		public FluentInitializer withSelectedDate(Date selectedDate) {
			return withSelectedDates(Collections.singletonList(selectedDate));
		}

		public FluentInitializer withSelectedDates(Collection<Date> selectedDates) {
			// In RANGE, two dates give a range only if the second is later; otherwise pick
			// restarts from the second alone. In MULTIPLE, a date passed twice toggles itself off
			// again.
			if (selectionMode == SelectionMode.SINGLE && selectedDates.size() > 1) {
				throw new IllegalArgumentException("SINGLE mode can't be used with multiple selectedDates");
			}
			if (selectionMode == SelectionMode.RANGE && selectedDates.size() > 2) {
				throw new IllegalArgumentException("RANGE mode only allows two selectedDates.  You tried to pass " + selectedDates.size());
			}
			for (Date date : selectedDates) {
				Calendar cal = dayOf(date);
				// Dates are checked one at a time, so dates picked earlier in the loop stay
				// selected when a later one throws.
				if (!isSelectable(cal)) {
					throw new IllegalArgumentException("SelectedDate must be between minDate and maxDate.");
				}
				pick(cal);
			}
			if (!selectedCals.isEmpty()) {
				// selectedCals.get(0) is the earliest day in MULTIPLE, where the list is kept
				// sorted, and the start in RANGE.
				scrollToDate(selectedCals.get(0));
			}
			adapter.notifyDataSetChanged();
			return this;
		}

		/**
		 * Rows are rebuilt without click listeners on their cells.
		 */
		public FluentInitializer displayOnly() {
			displayOnly = true;
			adapter.notifyDataSetChanged();
			return this;
		}
	}

	/**
	 * The list is stored as given and read each time a cell is bound.
	 */
	public void setDecorators(List<CalendarCellDecorator> decorators) {
		this.decorators = decorators;
		adapter.notifyDataSetChanged();
	}

	/**
	 * 第一个已选日期，没有则为 null。
	 */
	public Date getSelectedDate() {
		// In RANGE this is the start day, and in MULTIPLE the earliest day.
		return selectedCals.isEmpty() ? null : selectedCals.get(0).getTime();
	}

	/**
	 * 已选的日期；区间模式下为起止两天及其间的每一天。
	 */
	public List<Date> getSelectedDates() {
		List<Date> dates = new ArrayList<Date>();
		// Expands a finished range to every day: a start on the 3rd and an end on the 5th give the
		// 3rd, 4th and 5th. With only a start chosen, the else branch returns that one day.
		if (selectionMode == SelectionMode.RANGE && selectedCals.size() == 2) {
			Calendar day = (Calendar) selectedCals.get(0).clone();
			while (!day.after(selectedCals.get(1))) {
				dates.add(day.getTime());
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
		} else {
			for (Calendar cal : selectedCals) {
				dates.add(cal.getTime());
			}
		}
		return dates;
	}

	/**
	 * 在对话框里固定当前的宽高，对话框不会随内容跳动。
	 */
	public void fixDialogDimens() {
		// Uses the last measured size, so call it after the view has been laid out; without layout
		// params nothing changes.
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null) {
			lp.width = getMeasuredWidth();
			lp.height = getMeasuredHeight();
			setLayoutParams(lp);
		}
	}

	/**
	 * 取消固定的宽高（例如屏幕旋转前），让控件重新测量。
	 */
	public void unfixDialogDimens() {
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null) {
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			setLayoutParams(lp);
		}
	}

	/* 点中一天：按选择模式改变已选日期 */
	final void onDayClicked(Date date) {
		Calendar cal = dayOf(date);
		// Clicks in read-only mode or outside [minCal, maxCal) change nothing and trigger no
		// redraw.
		if (displayOnly || !isSelectable(cal)) {
			return;
		}
		pick(cal);
		adapter.notifyDataSetChanged();
	}

	private void pick(Calendar cal) {
		switch (selectionMode) {
		// Toggles the day: it is removed if present, otherwise added and the list re-sorted by
		// time, which keeps get(0) the earliest.
		case MULTIPLE:
			int index = indexOfDay(cal);
			if (index >= 0) {
				selectedCals.remove(index);
			} else {
				selectedCals.add(cal);
				Collections.sort(selectedCals);
			}
			break;
		case RANGE:
			// A second pick becomes the end only when exactly one day is chosen and the new day is
			// strictly later. Otherwise the new day starts over: with a start on the 10th,
			// clicking the 8th makes the 8th the new start.
			if (selectedCals.size() == 1 && cal.after(selectedCals.get(0))) {
				selectedCals.add(cal);
			} else {
				selectedCals.clear();
				selectedCals.add(cal);
			}
			break;
		// SINGLE, and any other mode, keeps only the newest day.
		default:
			selectedCals.clear();
			selectedCals.add(cal);
			break;
		}
	}

	boolean isSelectable(Calendar day) {
		return minCal != null && !day.before(minCal) && day.before(maxCal);
	}

	private int indexOfDay(Calendar day) {
		for (int i = 0; i < selectedCals.size(); i++) {
			// Compares milliseconds; both sides come from dayOf at midnight, so two instances of
			// the same day match.
			if (selectedCals.get(i).getTimeInMillis() == day.getTimeInMillis()) {
				return i;
			}
		}
		return -1;
	}

	private boolean isInRange(Calendar day) {
		// Strictly between the ends; the ends themselves are drawn as selected.
		return selectionMode == SelectionMode.RANGE && selectedCals.size() == 2
				&& day.after(selectedCals.get(0)) && day.before(selectedCals.get(1));
	}

	private void scrollToDate(Calendar day) {
		for (int i = 0; i < months.size(); i++) {
			Calendar month = months.get(i);
			// Matches by year and month only, since months holds the first day of each month.
			if (month.get(Calendar.YEAR) == day.get(Calendar.YEAR) && month.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
				setSelection(i);
				return;
			}
		}
	}

	/* 当天零点 */
	static Calendar dayOf(Date date) {
		// Uses the default time zone, so Dates on the same local day give equal calendars.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

	/**
	 * 每个列表项是一个月：月份标题、星期行、各周一行七格。
	 */
	class MonthAdapter extends BaseAdapter {

		/**
		 * The names start on Sunday, matching DAY_OF_WEEK - 1 with SUNDAY equal to 1.
		 */
		private final String[]	weekdayNames	= { "日", "一", "二", "三", "四", "五", "六" };

		@Override
		public int getCount() {
			return months.size();
		}

		@Override
		public Object getItem(int position) {
			return months.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			// Month rows themselves never take clicks; only day cells react, through their own
			// listeners.
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Context context = getContext();
			float density = context.getResources().getDisplayMetrics().density;
			Calendar month = months.get(position);
			// today is recomputed for each row and compared with each day in bindDay.
			Calendar today = dayOf(new Date());

			LinearLayout monthView = new LinearLayout(context);
			monthView.setOrientation(LinearLayout.VERTICAL);
			monthView.setPadding(0, (int) (8 * density), 0, (int) (8 * density));

			TextView titleView = new TextView(context);
			titleView.setGravity(Gravity.CENTER);
			titleView.setTextSize(16);
			titleView.setTextColor(Color.BLACK);
			titleView.setText(new SimpleDateFormat("yyyy年M月").format(month.getTime()));
			monthView.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (32 * density)));

			// The week's first day comes from the calendar's locale, and both the header and the
			// grid start from it.
			int firstDayOfWeek = month.getFirstDayOfWeek();
			LinearLayout headerRow = newRow(context);
			for (int i = 0; i < 7; i++) {
				TextView header = newCell(context);
				// With Monday first (2), i=0 gives index 1 and i=6 gives (1+6)%7=0, the Sunday
				// name.
				header.setText(weekdayNames[(firstDayOfWeek - 1 + i) % 7]);
				header.setTextColor(Color.GRAY);
				headerRow.addView(header, new LinearLayout.LayoutParams(0, (int) (28 * density), 1));
			}
			monthView.addView(headerRow);

			Calendar day = (Calendar) month.clone();
			// offset counts the days from the week's first day to the 1st: a 1st on a Wednesday
			// (4) in a Monday-first week (2) gives 2, so the grid starts two days earlier.
			int offset = (day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
			day.add(Calendar.DAY_OF_MONTH, -offset);
			// Rows continue while the day lies in the month or before it; the loop ends at the
			// first row that would start after the month, so rows are always seven cells long.
			while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH) || day.before(month)) {
				LinearLayout weekRow = newRow(context);
				for (int i = 0; i < 7; i++) {
					TextView cell = newCell(context);
					// Cells from neighbouring months stay blank, with no tag or listener.
					if (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
						bindDay(cell, (Calendar) day.clone(), today);
					}
					// Zero width with weight 1 splits each row into seven equal columns.
					weekRow.addView(cell, new LinearLayout.LayoutParams(0, (int) (40 * density), 1));
					day.add(Calendar.DAY_OF_MONTH, 1);
				}
				monthView.addView(weekRow);
			}
			return monthView;
		}

		private void bindDay(TextView cell, Calendar day, Calendar today) {
			// The selected style takes priority over the in-range style, which takes priority over
			// the plain style; today is then made bold and, unless selected, recolored, even when
			// disabled.
			boolean selectable = isSelectable(day);
			boolean selected = indexOfDay(day) >= 0;
			cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
			// The tag holds the cell's date.
			cell.setTag(day.getTime());
			cell.setEnabled(selectable);
			cell.setSelected(selected);
			if (selected) {
				cell.setBackgroundColor(COLOR_SELECTED);
				cell.setTextColor(Color.WHITE);
			} else if (isInRange(day)) {
				cell.setBackgroundColor(COLOR_IN_RANGE);
				cell.setTextColor(Color.BLACK);
			} else {
				cell.setBackgroundColor(Color.TRANSPARENT);
				cell.setTextColor(selectable ? Color.BLACK : COLOR_DISABLED);
			}
			if (day.getTimeInMillis() == today.getTimeInMillis()) {
				cell.setTypeface(Typeface.DEFAULT_BOLD);
				if (!selected) {
					cell.setTextColor(COLOR_TODAY);
				}
			}
			if (selectable && !displayOnly) {
				// Each listener gets its own Date from getTime.
				cell.setOnClickListener(new DayClickListener(CalendarPickerView.this, day.getTime()));
			}
			if (decorators != null) {
				// Decorators run after isEnabled and isSelected have been set, so they can read
				// both.
				for (CalendarCellDecorator decorator : decorators) {
					decorator.decorate(cell, day.getTime());
				}
			}
		}

		private LinearLayout newRow(Context context) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			return row;
		}

		private TextView newCell(Context context) {
			TextView cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setTextSize(15);
			return cell;
		}
	}
}
