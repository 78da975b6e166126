/*
 * List adapter showing each car as one text row and highlighting the row at selectedPosition. Rows
 * are recycled through a ViewHolder kept in the view tag, and callers move the highlight with
 * setSelectedPosition followed by notifyDataSetChanged, as CarSelectClickListener does.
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

public class CarListAdapter extends BaseAdapter {

	List<Car> cars;
	Context context;
	/**
	 * Starts at 0, so the first car is highlighted before any pick is made.
	 */
	int selectedPosition = 0;

	public CarListAdapter(Context context, List<Car> cars) {
		this.context = context;
		this.cars = cars;
	}

	@Override
	public int getCount() {
		return cars.size();
	}

	@Override
	public Object getItem(int position) {
		return cars.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an item's id changes when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.group_item_layout, null);
			holder.label = (TextView) view.findViewById(R.id.group_textView);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Car car = cars.get(position);
		// A car with model A, capacity 1.6 and class B shows as "A 1.6 B".
		String name = car.getModelName() + " " + car.getEngineCapacity() + " " + car.getVehicleClass();
		holder.label.setText(name);
		// Both branches set the text and background colours because a recycled view keeps the
		// colours of the row it last showed.
		if (selectedPosition == position) {
			holder.label.setTextColor(context.getResources().getColor(R.color.list_item_text_pressed_bg));
			view.setBackgroundColor(context.getResources().getColor(R.color.group_item_pressed_bg));
		} else {
			holder.label.setTextColor(context.getResources().getColor(android.R.color.black));
			view.setBackgroundColor(context.getResources().getColor(R.color.group_item_bg));
		}
		return view;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}
	
	static class ViewHolder{
		TextView label;
	}
}
