/*
 * Adapter over a mutable list of order strings, drawn with the curing_myorder_item layout.
 * removeOrder and insertOrder change the very list the caller passed in and then notify the view,
 * which keeps the data and the screen in step. getView binds the view holder for a new row and
 * attaches a MyOrderItemClickListener to every row it returns.
 */
package com.evderen.cwb.carwash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evderen.cwb.R;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {

	private Context context;
	private List<String> orders;
	private LayoutInflater inflater;

	public MyOrderAdapter(Context context, List<String> orders) {
		this.context = context;
		this.orders = orders;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * List.remove drops only the first element equal to order. If nothing matches, the list is
	 * unchanged but the view is still notified.
	 */
	public void removeOrder(String order) {
		orders.remove(order);
		notifyDataSetChanged();
	}

	/**
	 * index must lie between 0 and size inclusive. Any other value makes List.add throw
	 * IndexOutOfBoundsException before the notify call.
	 */
	public void insertOrder(String order, int index) {
		orders.add(index, order);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyOrderViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.curing_myorder_item, null);

			holder = new MyOrderViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.curing_myorder_item_img);
			holder.vipImage = (ImageView) convertView
					.findViewById(R.id.curing_myorder_item_vip);
			holder.details = (TextView) convertView
					.findViewById(R.id.curing_myorder_item_details);
			holder.presentText = (TextView) convertView
					.findViewById(R.id.curing_myorder_item_present);
			holder.originalPriceText = (TextView) convertView
					.findViewById(R.id.curing_myorder_item_original);
			holder.discount = (TextView) convertView
					.findViewById(R.id.curing_myorder_item_discount);
			convertView.setTag(holder);
		} else {
			holder = (MyOrderViewHolder) convertView.getTag();
		}

		String order = orders.get(position);

		
		// A new listener is created on every bind, and each one holds a reference to this adapter.
		convertView.setOnClickListener(new MyOrderItemClickListener(this));
		return convertView;
	}

	/**
	 * Caches the row's views in the tag so that recycled rows skip the findViewById lookups.
	 */
	static class MyOrderViewHolder {

		public TextView title;
		public TextView details;
		public TextView presentText;
		public TextView originalPriceText;
		public ImageView image;
		public ImageView vipImage;
		public TextView discount;

	}
}
