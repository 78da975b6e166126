/*
 * Lists car names as plain strings, one text row each, and recycles rows through a ViewHolder
 * stored as the row's tag. removeItem and insertItem change the caller's list in place and notify
 * the view. Each row gets a new SelectCarClickListener that holds this adapter.
 */
package com.evderen.cwb.maintaincar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evderen.cwb.R;

import java.util.List;

public class SelectCarAdapter extends BaseAdapter {
    private List<String> items;

    private LayoutInflater inflater;
    private Context context;

    public SelectCarAdapter(Context context, List<String> items) {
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
        // The position doubles as the id, so ids shift after inserts or removals ahead of a row.
        return position;
    }

    /**
     * Removes the first entry equal to item. If nothing matches, the view still refreshes.
     */
    public void removeItem(String item) {
        items.remove(item);
        this.notifyDataSetChanged();
    }

    /**
     * index must be from 0 to getCount() inclusive, or List.add throws IndexOutOfBoundsException.
     */
    public void insertItem(String item, int index) {
        items.add(index, item);
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and its text view looked up only when no recycled row is offered.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.curing_select_cars_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.curing_select_cars_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String item = items.get(position);
        holder.nameView.setText(item);

        convertView.setOnClickListener(new SelectCarClickListener(this));
        return convertView;
    }

    static class ViewHolder {
        public TextView nameView;
    }
}
