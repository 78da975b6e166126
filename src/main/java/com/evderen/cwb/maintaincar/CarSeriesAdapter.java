/*
 * Lists the series names of one brand, one row per name. The brand and a map from series name to
 * its cars are kept only for CarSeriesClickListener, which builds the next screen's car and car
 * list from them when a row is tapped. insertItem and removeItem change the shown list and redraw
 * it.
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
import com.evderen.cwb.model.CarBrand;

import java.util.List;
import java.util.Map;

public class CarSeriesAdapter extends BaseAdapter {
    private List<String> seriesNames;
    private LayoutInflater inflater;
    CarBrand brand;
    Context context;
    /**
     * Keyed by the same strings as seriesNames; a name with no entry here gives a null car list on
     * tap.
     */
    Map<String, List<Car>> carsBySeries;

    public CarSeriesAdapter(Context context, List<String> seriesNames, Map<String, List<Car>> carsBySeries, CarBrand brand)
    {
        this.context = context;

        this.seriesNames = seriesNames;
        this.inflater = LayoutInflater.from(context);
        this.brand = brand;
        this.carsBySeries = carsBySeries;
    }

    public int getCount()
    {
        return this.seriesNames.size();
    }

    public Object getItem(int i)
    {
        return this.seriesNames.get(i);
    }

    public long getItemId(int i)
    {
        return i;
    }

    public void removeItem(String item)
    {
        this.seriesNames.remove(item);

        notifyDataSetChanged();
    }

    /**
     * Changes the caller's list in place, because the list is held by reference; position must lie
     * between 0 and the size.
     */
    public void insertItem(String item, int position)
    {
        this.seriesNames.add(position, item);

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SeriesViewHolder holder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.curing_select_cars_item, null);
            holder = new SeriesViewHolder();
            holder.name = ((TextView)view.findViewById(R.id.curing_select_cars_item_name));
            view.setTag(holder);
        } else {
            holder = (SeriesViewHolder)view.getTag();
        }

        String series = this.seriesNames.get(position);

        holder.name.setText(series);

        // A fresh listener on every bind keeps recycled rows from opening the series they showed
        // before.
        view.setOnClickListener(new CarSeriesClickListener(this, series));

        return view;
    }

    static class SeriesViewHolder {
        public TextView name;
    }
}
