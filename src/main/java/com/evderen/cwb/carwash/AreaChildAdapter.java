/*
 * Adapter that shows the names of a list of AreaInfo items, one text row each, and reuses recycled
 * rows through a view holder kept in the row's tag. The list is supplied after construction with
 * setAreas, and until then the adapter reports zero rows.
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

public class AreaChildAdapter extends BaseAdapter {

	private Context context;
	private List<AreaInfo> areas;

	public AreaChildAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Only swaps the list reference and does not call notifyDataSetChanged, so the caller must
	 * trigger the refresh.
	 */
	public void setAreas(List<AreaInfo> areas) {
		this.areas = areas;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaChildViewHolder holder;
		// A new row is inflated and its text view looked up once. A recycled row already carries
		// its holder in the tag.
		if(convertView == null) {
			holder = new AreaChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.child_item_layout, null);
			holder.textView = (TextView) convertView.findViewById(R.id.child_textView);
			convertView.setTag(holder);
		} else {
			holder = (AreaChildViewHolder) convertView.getTag();
		}
		
		holder.textView.setText(areas.get(position).getName());
		return convertView;
	}

	@Override
	public int getCount() {
		return areas == null ? 0 : areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class AreaChildViewHolder {
		TextView textView;
	}
}
