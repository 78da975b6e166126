/*
 * Shows a list of engine oil ServiceItems, one row per item with picture, title, spec and
 * formatted price. Rows are recycled through a ViewHolder kept in the row's tag. Each picture is
 * fetched by the ImageLoader from the item's picture path appended to a fixed server base.
 * removeItem and insertItem change the caller's list in place and notify the view. Each row is
 * given a new EngineoilClickListener that holds this adapter.
 */
package com.evderen.cwb.maintaincar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.CommonUtils;
import imageloader.ImageLoader;

import com.evderen.cwb.R;
import com.evderen.cwb.model.ServiceItem;

import java.util.List;

public class EngineoilAdapter extends BaseAdapter {
    private List<ServiceItem> items;

    private LayoutInflater inflater;
    private Context context;
    private ImageLoader imageLoader;

    public EngineoilAdapter(Context context, List<ServiceItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        // The loader is obtained once here and reused for every row.
        imageLoader = ImageLoader.getInstance(context);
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
        // The position doubles as the id, so ids shift when items are inserted or removed ahead of
        // a row.
        return position;
    }

    public void removeItem(String item) {
        items.remove(item);
        this.notifyDataSetChanged();
    }

    /**
     * index must be from 0 to getCount() inclusive, or List.add throws. For example, with 2 items
     * an index of 2 appends.
     */
    public void insertItem(ServiceItem item, int index) {
        items.add(index, item);
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are cached in a new holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.curing_details_engineoil_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.curing_details_engineoil_item_img);
            holder.name = (TextView) convertView.findViewById(R.id.curing_details_engineoil_item_name);
            holder.details = (TextView) convertView.findViewById(R.id.curing_details_engineoil_item_details);
            holder.price = (TextView) convertView.findViewById(R.id.curing_details_engineoil_item_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ServiceItem item = items.get(position);
        // When the picture path is null or empty, no image request is made and the icon is left as
        // it was.
        if (item.getConPic() != null && !item.getConPic().equals("")) {
        	imageLoader.display(holder.icon, "http://api.carservice.example:11000/" +item.getConPic());
        }
        holder.name.setText(item.getTitle());
        holder.details.setText(item.GetConSpec());
        // The price goes through CommonUtils.formatNumber and is joined with an empty string to
        // become the row's text.
        holder.price.setText(CommonUtils.formatNumber(item.getOrdinaryUserPrice()) +"");

        // A fresh listener replaces any listener left on a recycled row.
        convertView.setOnClickListener(new EngineoilClickListener(this));
        return convertView;
    }

    /**
     * Caches a row's child views so that findViewById runs only once per inflated row.
     */
    static class ViewHolder {
        public ImageView icon;
        public TextView details;
        public TextView name;
        public TextView price;
    }
}
