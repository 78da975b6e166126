/*
 * Adapter for a fixed array of group names that highlights one selected row. getView paints the
 * row at selectedPosition with the pressed text and background colours, and all other rows with
 * black text on the normal background. setSelectedPosition only stores the index, so the caller
 * must refresh the list to repaint it. Row 0 starts selected.
 */
package com.evderen.cwb.carwash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evderen.cwb.R;

public class GroupStringAdapter extends BaseAdapter {

	Context context;

	String[] groups;
	
	int selectedPosition = 0;

	public GroupStringAdapter(Context context, String[] groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupStringViewHolder holder;
		if(convertView == null) {
			holder = new GroupStringViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.group_item_layout, null);
			holder.textView = (TextView) convertView.findViewById(R.id.group_textView);
			convertView.setTag(holder);
		} else {
			holder = (GroupStringViewHolder) convertView.getTag();
		}
		
		holder.textView.setText(groups[position]);
		
		// Both branches set colours, because a recycled row that was highlighted must be reset
		// when it shows a different position.
		if(selectedPosition == position) {
			holder.textView.setTextColor(context.getResources().getColor(R.color.list_item_text_pressed_bg));
			convertView.setBackgroundColor(context.getResources().getColor(R.color.group_item_pressed_bg));
		} else {
			holder.textView.setTextColor(context.getResources().getColor(android.R.color.black));
			convertView.setBackgroundColor(context.getResources().getColor(R.color.group_item_bg));
		}
		
		return convertView;
	}

	@Override
	public int getCount() {
		// The groups array must be non-null, because the constructor stores it without a check.
		return groups.length;
	}

	@Override
	public Object getItem(int position) {
		return groups[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}

	static class GroupStringViewHolder {
		TextView textView;
	}
}
