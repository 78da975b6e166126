/*
 * Adapter for a list of AreaInfo group names that highlights one selected row. getView paints the
 * row at selectedPosition with the pressed text and background colours, and every other row with
 * black text on the normal background. setSelectedPosition only stores the index, so the caller
 * must refresh the list for the new highlight to appear. Row 0 starts selected.
 */
package com.evderen.cwb.carwash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evderen.cwb.R;
import com.evderen.cwb.model.AreaInfo;

import java.util.List;

public class AreaGroupAdapter extends BaseAdapter {

	Context context;

	private List<AreaInfo> areas;
	
	int selectedPosition = 0;

	public AreaGroupAdapter(Context context, List<AreaInfo> areas) {
		this.context = context;
		this.areas = areas;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupAreaViewHolder holder;
		if(convertView == null) {
			holder = new GroupAreaViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.group_item_layout, null);
			holder.textView = (TextView) convertView.findViewById(R.id.group_textView);
			convertView.setTag(holder);
		} else {
			holder = (GroupAreaViewHolder) convertView.getTag();
		}
		
		holder.textView.setText(areas.get(position).getName());
		
		// Both branches set colours because rows are recycled, so a row highlighted earlier must
		// be reset when it is reused for another position.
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
		// The list given to the constructor must be non-null, because it is used as is.
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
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

	static class GroupAreaViewHolder {
		TextView textView;
	}
}
