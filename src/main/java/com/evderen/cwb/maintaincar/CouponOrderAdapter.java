/*
 * Backs a list of coupon orders with a list of strings and inflates one row layout per entry.
 * Recycled rows are reused through a ViewHolder stored as the row's tag. removeItem and insertItem
 * change the shared list in place and then call notifyDataSetChanged, so the attached list view
 * redraws. Each row gets a new CouponOrderClickListener that holds this adapter.
 */
package com.evderen.cwb.maintaincar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evderen.cwb.R;

import java.util.List;

public class CouponOrderAdapter extends BaseAdapter {
    /**
     * The list is held by reference, not copied, so the caller and this adapter see each other's
     * changes.
     */
    private List<String> items;

    private LayoutInflater inflater;
    private Context context;

    public CouponOrderAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id shifts whenever an item is inserted or
        // removed ahead of it.
        return position;
    }

    /**
     * Removes the first entry equal to item. If none matches, the list is unchanged but the view
     * is still told to refresh.
     */
    public void removeItem(String item) {
        items.remove(item);
        this.notifyDataSetChanged();
    }

    /**
     * index must be from 0 to getCount() inclusive, or List.add throws IndexOutOfBoundsException.
     * For example, with 3 items an index of 3 appends.
     */
    public void insertItem(String item, int index) {
        items.add(index, item);
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once and cached in the holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.curing_myorder_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.curing_myorder_item_img);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.curing_myorder_item_vip);
            holder.details = (TextView) convertView.findViewById(R.id.curing_myorder_item_details);
            holder.present = (TextView) convertView.findViewById(R.id.curing_myorder_item_present);
            holder.originalPrice = (TextView) convertView.findViewById(R.id.curing_myorder_item_original);
            holder.discount = (TextView) convertView.findViewById(R.id.curing_myorder_item_discount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String item = items.get(position);

        // A fresh listener replaces any listener left on a recycled row, so each row keeps exactly
        // one.
        convertView.setOnClickListener(new CouponOrderClickListener(this));
        return convertView;
    }

    /**
     * Caches a row's child views so that findViewById runs only when the row is first inflated.
     */
    static class ViewHolder {
        public ImageView icon;
        public ImageView vipIcon;
        public TextView details;
        public TextView present;
        public TextView originalPrice;
        public TextView discount;
        public TextView nameView;
    }
}
