/*
 * Shows a list of year labels, each row a TextView wired to a YearClickListener that reads this
 * adapter's context, car and carsByYear map. removeYear and insertYear edit the list in place and
 * then refresh the view.
 */
package com.evderen.cwb.maintaincar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evderen.cwb.R;
import com.evderen.cwb.model.Car;

import java.util.List;
import java.util.Map;

public class YearListAdapter extends BaseAdapter {

	private List<String> years;

	private LayoutInflater inflater;
	Context context;
	/**
	 * Maps each year label to its cars; YearClickListener forwards the list for the chosen year.
	 */
	Map<String, List<Car>> carsByYear;
	/**
	 * The car being built up across screens. YearClickListener sets its series directly on this
	 * shared object before passing it on.
	 */
	Car car;

	public YearListAdapter(Context context, List<String> years,
			Map<String, List<Car>> carsByYear, Car car) {
		super();
		this.context = context;
		this.years = years;
		inflater = LayoutInflater.from(context);
		this.car = car;
		this.carsByYear = carsByYear;
	}

	@Override
	public int getCount() {
		return years.size();
	}

	@Override
	public Object getItem(int position) {
		return years.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void removeYear(String string) {
		// Removes only the first equal string. A string that is not in the list leaves it
		// unchanged but still triggers a refresh.
		years.remove(string);
		notifyDataSetChanged();
	}

	public void insertYear(String string, int index) {
		// index must be between 0 and the current size inclusive, or List.add throws.
		years.add(index, string);
		notifyDataSetChanged();
	}

	static class ViewHolder {
		public TextView label;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.curing_select_years_item, null);

			holder = new ViewHolder();

			holder.label = (TextView) convertView
					.findViewById(R.id.curing_select_years_item_name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String year = years.get(position);
		holder.label.setText(year);

		// A new listener is set on every bind, so a recycled row always opens its current year.
		convertView.setOnClickListener(new YearClickListener(this, year));

		return convertView;
	}
}
