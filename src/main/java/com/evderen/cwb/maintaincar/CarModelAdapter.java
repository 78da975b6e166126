/*
 * Lists the cars of one series as rows of engine capacity, transmission and type, with the last
 * row showing only its make name. The car passed to the constructor is kept for the skip case.
 * Each row's CarModelClickListener reads that car along with the row's own car to decide which
 * screen comes next.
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

public class CarModelAdapter extends BaseAdapter {
    Car car;
    Context context;
    private List<Car> cars;
    private LayoutInflater inflater;

    public CarModelAdapter(Context context, List<Car> cars, Car car)
    {
        this.context = context;

        this.cars = cars;
        this.inflater = LayoutInflater.from(context);
        this.car = car;
    }

    public int getCount()
    {
        return this.cars.size();
    }

    public Object getItem(int i)
    {
        return this.cars.get(i);
    }

    public long getItemId(int i)
    {
        return i;
    }

    public void removeItem(String item)
    {
        this.cars.remove(item);

        notifyDataSetChanged();
    }

    /**
     * Position must lie between 0 and the list size, or the list's add throws.
     */
    public void insertItem(Car item, int position)
    {
        this.cars.add(position, item);

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ModelViewHolder holder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.curing_select_model_item, null);
            holder = new ModelViewHolder();
            holder.name = ((TextView)view.findViewById(R.id.curing_select_model_item_name));
            view.setTag(holder);
        } else {
            holder = (ModelViewHolder)view.getTag();
        }

        Car car = this.cars.get(position);
        StringBuilder sb = new StringBuilder();
        // Example: capacity 1.6, transmission AT and type X give the label "1.6 AT X".
        sb.append(car.getEngineCapacity()).append(" ").append(car.getTransmission()).append(" ").append(car.getTypeName());
        String name = sb.toString();
        // The last row is labelled with its make name only; the click listener sends a make name
        // of 跳过 down the skip path.
        if (this.cars.size() - 1 == position) {
            name = car.getMakeName();
        }

        holder.name.setText(name);

        view.setOnClickListener(new CarModelClickListener(this, car));

        return view;
    }

    static class ModelViewHolder {
        public TextView name;
    }
}
