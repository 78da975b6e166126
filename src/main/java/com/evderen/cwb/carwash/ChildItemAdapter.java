/*
 * Adapter that shows an array of strings, one per row, and reuses recycled rows through a view
 * holder kept in the tag. The array is set after construction with setItems. While it is null the
 * adapter has zero rows, and getItem returns the string at a position.
 */
package com.evderen.cwb.carwash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evderen.cwb.R;

public class ChildItemAdapter extends BaseAdapter {
	
	Context context;
	String[] items;

	public ChildItemAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Stores the array reference only, so the caller must call notifyDataSetChanged to redraw the
	 * list.
	 */
	public void setItems(String[] items) {
		this.items = items;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildItemViewHolder holder;
		if(convertView == null) {
			holder = new ChildItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.child_item_layout, null);
			holder.textView = (TextView) convertView.findViewById(R.id.child_textView);
			convertView.setTag(holder);
		} else {
			holder = (ChildItemViewHolder) convertView.getTag();
		}
		
		holder.textView.setText(items[position]);
		return convertView;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ChildItemViewHolder {
		TextView textView;
	}
}
